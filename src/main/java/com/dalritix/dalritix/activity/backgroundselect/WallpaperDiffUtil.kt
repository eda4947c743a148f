package com.dalritix.dalritix.activity.backgroundselect

import androidx.recyclerview.widget.DiffUtil
import com.dalritix.dalritix.v2.data.model.wallpaper.Wallpaper

/** Wallpapers are the same item when their ids (image URLs) match, and unchanged when equal. */
class WallpaperDiffUtil : DiffUtil.ItemCallback<Wallpaper>() {
    override fun areItemsTheSame(oldItem: Wallpaper, newItem: Wallpaper): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Wallpaper, newItem: Wallpaper): Boolean = oldItem == newItem
}
