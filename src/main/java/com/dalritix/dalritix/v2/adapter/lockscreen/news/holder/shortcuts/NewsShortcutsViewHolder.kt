/*
 * Hosts the shortcut row inside a larger list. bind wires the edit button and attaches the
 * supplied layout manager and inner adapter, passing the click listener to the adapter first so
 * the cells it creates receive it. The decoration methods add or remove spacing on the inner list.
 */
package com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.shortcuts

import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemNewsTypeShortcutsBinding
import com.dalritix.dalritix.v2.view.lockscreen.news.NewsAdapter

class NewsShortcutsViewHolder(
    private val binding: ListitemNewsTypeShortcutsBinding,
    private val adapter: NewsShortcutsAdapter,
    private val layoutManager: RecyclerView.LayoutManager,
    private val clickListener: NewsAdapter.OnShortcutsClickListener?,
) : RecyclerView.ViewHolder(binding.root) {

    private var itemDecoration: RecyclerView.ItemDecoration? = null

    fun bind() {
        binding.llShortcutsEdit.setOnClickListener {
            clickListener?.onEditShortcuts()
        }

        binding.rv.apply {
            this.layoutManager = this@NewsShortcutsViewHolder.layoutManager
            adapter = this@NewsShortcutsViewHolder.adapter.apply {
                setOnClickListener(clickListener)
            }
        }
    }

    fun addItemDecoration() {
        itemDecoration = ShortcutsItemDecoration().also {
            binding.rv.addItemDecoration(it)
        }
    }

    /**
     * Removes only the decoration most recently added here; the field keeps its value afterwards.
     */
    fun removeItemDecoration() {
        itemDecoration?.let {
            binding.rv.removeItemDecoration(it)
        }
    }
}
