/*
 * Shows a tag's message and marks the choice. The chosen row is disabled, and a tap records the
 * row's position in the adapter, tells the listener, then redraws all rows so only the new choice
 * stays disabled.
 */
package com.dalritix.dalritix.adapter.friend.cheer

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.R
import com.dalritix.dalritix.model.MogitokTag

class CheerTagViewHolder(private var holderView: View, private var onItemClickListener: OnItemClickListener, private val adapter: CheerTagAdapter):
    RecyclerView.ViewHolder(holderView) {

    fun bind(data: MogitokTag) {

        holderView.apply {
            findViewById<TextView>(R.id.tv_cheer_tag).apply {
                text = data.message
            }

            // A disabled view performs no click, so tapping the already chosen tag again does
            // nothing.
            isEnabled = (adapter.clickPosition != adapterPosition)

            setOnClickListener {
                // Stored before the listener runs, so a listener calling getClickMessage gets this
                // tag's message.
                adapter.clickPosition = adapterPosition
                onItemClickListener.onClickItem(data)
                adapter.notifyAdapter()
            }
        }
    }

    interface OnItemClickListener {
        fun onClickItem(info: MogitokTag)
    }
}
