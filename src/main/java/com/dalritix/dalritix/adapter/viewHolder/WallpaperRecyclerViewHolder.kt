/*
 * Binds one cell of the wallpaper grid: position 0 becomes a photo entry with an icon and a label,
 * while every other position shows its thumbnail bitmap in a square image view, and tapping the
 * cell passes the bound position to the caller's lambda.
 */
package com.dalritix.dalritix.adapter.viewHolder

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.view.SquareImageView

class WallpaperRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(position: Int, thumbNailBitmap: Bitmap, action: (Int) -> Unit) {
        // Both branches set the visibility of all three views, because a recycled view may still
        // hold the other kind of cell; at position 0 the bitmap argument is not shown.
        if (position == 0) {
            itemView.findViewById<ImageView>(R.id.iv_photo_icon).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_photo_text).visibility = View.VISIBLE
            itemView.findViewById<SquareImageView>(R.id.listitem_image).visibility = View.GONE
        } else {
            itemView.findViewById<ImageView>(R.id.iv_photo_icon).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_photo_text).visibility = View.GONE
            itemView.findViewById<SquareImageView>(R.id.listitem_image).visibility = View.VISIBLE
            itemView.findViewById<SquareImageView>(R.id.listitem_image).setImageBitmap(thumbNailBitmap)
        }
        // The listener captures the position given to this bind call, so a click reports the
        // position the cell was bound with.
        itemView.setOnClickListener { action(position) }
    }
}
