/*
 * Runs a grid or list of cheer stickers. The adapter keeps its own copy of the sticker list, and
 * setList replaces that copy and redraws every row. Each row is inflated from the sticker item
 * layout and given the adapter's single click listener, so any tap on any row reaches the same
 * handler.
 */
package com.dalritix.dalritix.adapter.friend.cheer

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.R
import com.dalritix.dalritix.adapter.friend.FriendBaseAdapterContract
import com.dalritix.dalritix.model.MogitokTagSticker

class CheerStickerAdapter(var onItemClickListener: CheerStickerViewHolder.OnItemClickListener) :
    RecyclerView.Adapter<CheerStickerViewHolder>(),
    FriendBaseAdapterContract.Model,
    FriendBaseAdapterContract.View {

    /**
     * Owned by the adapter; setList copies elements into it instead of keeping the caller's list.
     */
    private var list = ArrayList<MogitokTagSticker>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheerStickerViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.listitem_friend_cheer_sticker, parent, false)
        return CheerStickerViewHolder(
            itemView,
            onItemClickListener
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: CheerStickerViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun setList(list: ArrayList<*>?) {
        this.list.clear()
        // The cast is unchecked, and a null argument throws here because the target type is
        // non-null.
        this.list.addAll(list as ArrayList<MogitokTagSticker>)
        notifyAdapter()
    }

    override fun notifyAdapter() {
        // Redraws every row with no per-item animation, even when only one sticker changed.
        this.notifyDataSetChanged()
    }


}
