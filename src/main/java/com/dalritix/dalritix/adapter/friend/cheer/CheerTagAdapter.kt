/*
 * Runs a single-choice list of cheer tags. clickPosition is shared state: view holders read it to
 * disable the chosen row and write it on tap, and then every row is redrawn. setList clears the
 * choice, and getClickMessage returns the chosen tag's message, or an empty string when nothing
 * valid is chosen.
 */
package com.dalritix.dalritix.adapter.friend.cheer

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.R
import com.dalritix.dalritix.adapter.friend.FriendBaseAdapterContract
import com.dalritix.dalritix.model.MogitokTag

class CheerTagAdapter(var onItemClickListener: CheerTagViewHolder.OnItemClickListener) :
    RecyclerView.Adapter<CheerTagViewHolder>(),
    FriendBaseAdapterContract.Model,
    FriendBaseAdapterContract.View {

    private var list = ArrayList<MogitokTag>()
    /**
     * Index into list of the chosen tag; -1 means none is chosen.
     */
    var clickPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheerTagViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.listitem_friend_cheer_tag, parent, false)
        return CheerTagViewHolder(
            itemView,
            onItemClickListener,
            this
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: CheerTagViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun setList(list: ArrayList<*>?) {
        this.list.clear()
        this.list.addAll(list as ArrayList<MogitokTag>)
        // An old index could point at a different tag, or past the end, in the new list.
        clickPosition = -1
        notifyAdapter()
    }

    /**
     * Lets the caller set the choice directly, for example -1 to clear it. A full redraw
     * re-enables the previously chosen row.
     */
    fun resetClickPosition(position: Int) {
        clickPosition = position
        notifyAdapter()
    }

    fun getClickMessage(): String {
        // Bounds check, for example: clickPosition 3 with 3 tags returns an empty string.
        if(clickPosition > -1 && list.size > clickPosition) {
            return list[clickPosition].message
        }

        return ""
    }

    override fun notifyAdapter() {
        this.notifyDataSetChanged()
    }


}
