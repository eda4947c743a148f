/*
 * Binds a wallpaper image row: Glide loads the wallpaper's image URL into the row, and a tap
 * reports the bound wallpaper path.
 */
package com.dalritix.dalritix.adapter.viewHolder

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemWallpaperImageBinding
import com.dalritix.dalritix.v2.data.model.wallpaper.Wallpaper

class WallpaperImageViewHolder (
    private val binding: ListitemWallpaperImageBinding,
    private val onImageClick: (Wallpaper.Path) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * 이미지 바인딩
     */
    fun bind(wallpaper: Wallpaper.Path) {
        // The same placeholder drawable shows while loading and on failure. override(200) asks
        // Glide for a 200 by 200 pixel target.
        Glide.with(itemView.context)
            .load(wallpaper.imageUrl)
            .placeholder(R.drawable.img_placeholder_wallpaper)
            .error(R.drawable.img_placeholder_wallpaper)
            .apply(RequestOptions().override(200))  // 적당한 사이즈로 로드
            .into(binding.ivMain)

        // The listener captures this bind's wallpaper, so a recycled row reports its new item.
        itemView.setOnClickListener {
            onImageClick(wallpaper)
        }
    }
}
