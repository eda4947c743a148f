/*
 * Binds the trailing edit cell of the shortcut row: tapping its root layout asks the listener
 * given at creation to edit the shortcuts, and does nothing when that listener is null.
 */
package com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.shortcuts

import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemNewsTypeShortcutsAddItemBinding
import com.dalritix.dalritix.v2.view.lockscreen.news.NewsAdapter

class NewsShortcutsAddItemViewHolder(
    private val binding: ListitemNewsTypeShortcutsAddItemBinding,
    private val clickListener: NewsAdapter.OnShortcutsClickListener?,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind() {
        binding.clShortcutsParent.setOnClickListener {
            clickListener?.onEditShortcuts()
        }
    }
}
