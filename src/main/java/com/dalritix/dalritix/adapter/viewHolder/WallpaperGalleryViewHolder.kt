/*
 * Holds the gallery entry row of the wallpaper list and forwards taps on it to the callback given
 * at construction.
 */
package com.dalritix.dalritix.adapter.viewHolder

import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemWallpaperGalleryBinding

/**
 * 갤러리 버튼 ViewHolder
 */
class WallpaperGalleryViewHolder(
    private val binding: ListitemWallpaperGalleryBinding,
    private val onGalleryClick: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * 갤러리 버튼 바인딩
     */
    fun bind() {
        // Each bind sets a new listener, replacing any earlier one.
        itemView.setOnClickListener {
            onGalleryClick()
        }
    }
}
