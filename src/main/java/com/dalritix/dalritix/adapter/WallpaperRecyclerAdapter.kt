/*
 * Shows a list of Wallpaper items in which Wallpaper.Gallery entries become a gallery tile and all
 * other entries become image tiles. getItemViewType picks the type from each item's class.
 * onCreateViewHolder builds the matching holder wired to the click callbacks, and onBindViewHolder
 * binds only when holder and item types agree.
 */
package com.dalritix.dalritix.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.activity.backgroundselect.WallpaperDiffUtil
import com.dalritix.dalritix.adapter.viewHolder.WallpaperGalleryViewHolder
import com.dalritix.dalritix.adapter.viewHolder.WallpaperImageViewHolder
import com.dalritix.dalritix.databinding.ListitemWallpaperGalleryBinding
import com.dalritix.dalritix.databinding.ListitemWallpaperImageBinding
import com.dalritix.dalritix.v2.data.model.wallpaper.Wallpaper

class WallpaperRecyclerAdapter(
        private val diffUtil: WallpaperDiffUtil,
        private val onGalleryClick: () -> Unit,
        private val onImageClick: (Wallpaper.Path) -> Unit
) : ListAdapter<Wallpaper, RecyclerView.ViewHolder>(diffUtil) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // TYPE_IMAGE and any other view type fall to the image holder.
            TYPE_GALLERY -> WallpaperGalleryViewHolder(ListitemWallpaperGalleryBinding.inflate(LayoutInflater.from(parent.context), parent, false), onGalleryClick)
            else -> WallpaperImageViewHolder(ListitemWallpaperImageBinding.inflate(LayoutInflater.from(parent.context), parent, false), onImageClick)
        }
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (currentList[position] is Wallpaper.Gallery) TYPE_GALLERY else TYPE_IMAGE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]
        // A pairing that doesn't match, such as an image holder with an item that is neither
        // Gallery nor Path, leaves the holder unbound.
        if (holder is WallpaperGalleryViewHolder && item is Wallpaper.Gallery) {
            // The gallery tile takes no item data.
            holder.bind()
        } else if (holder is WallpaperImageViewHolder && item is Wallpaper.Path) {
            holder.bind(item)
        }
    }

    companion object {
        const val TYPE_GALLERY = 100
        const val TYPE_IMAGE = 101
    }
}
