/*
 * Shows one sticker's preview image and reports taps on the row, passing that sticker to the
 * listener the adapter supplied.
 */
package com.dalritix.dalritix.adapter.friend.cheer

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dalritix.dalritix.R
import com.dalritix.dalritix.model.MogitokTagSticker

class CheerStickerViewHolder(private var holderView: View, private var onItemClickListener: OnItemClickListener):
    RecyclerView.ViewHolder(holderView) {

    fun bind(data: MogitokTagSticker) {

        // The Glide request is tied to this view, and loading into the same ImageView replaces any
        // earlier request when the row is recycled.
        Glide.with(holderView)
            .load(data.preView)
            .into(holderView.findViewById<ImageView>(R.id.iv_cheer_sticker))

        // Set again on every bind so a recycled row reports the sticker it now shows.
        holderView.setOnClickListener {
            onItemClickListener.onClickItem(data)
        }
    }

    interface OnItemClickListener {
        fun onClickItem(info: MogitokTagSticker)
    }
}
