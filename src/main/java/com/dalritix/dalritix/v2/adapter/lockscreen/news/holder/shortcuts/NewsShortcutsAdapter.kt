/*
 * Feeds a row of app shortcuts: each app in a copy of the given list becomes a shortcut cell,
 * followed by one extra cell for editing the shortcuts. Call setOnClickListener before any views
 * are created, because each holder receives the listener when it is created and does not read it
 * again on bind.
 */
package com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.shortcuts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemNewsTypeShortcutsAddItemBinding
import com.dalritix.dalritix.databinding.ListitemNewsTypeShortcutsItemBinding
import com.dalritix.dalritix.model.AppInfo
import com.dalritix.dalritix.v2.view.lockscreen.news.NewsAdapter

class NewsShortcutsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_SHORTCUTS_ITEM = 0
        const val TYPE_SHORTCUTS_ADD_ITEM = 1
    }

    private val apps = ArrayList<AppInfo>()
    private var clickListener: NewsAdapter.OnShortcutsClickListener? = null

    /**
     * Replaces the whole list and redraws every row; an empty list still leaves the edit cell.
     */
    fun setList(list: List<AppInfo>) {
        apps.clear()
        apps.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnClickListener(clickListener: NewsAdapter.OnShortcutsClickListener?) {
        this.clickListener = clickListener
    }

    /**
     * Any view type other than the shortcut type builds the edit cell.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LayoutInflater.from(parent.context).let {
            if (viewType == TYPE_SHORTCUTS_ITEM) {
                NewsShortcutsItemViewHolder(
                    ListitemNewsTypeShortcutsItemBinding.inflate(it, parent, false), clickListener,
                )
            } else {
                NewsShortcutsAddItemViewHolder(
                    ListitemNewsTypeShortcutsAddItemBinding.inflate(it, parent, false),
                    clickListener,
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Shortcut holders look up their app by position; the edit cell needs no data.
        when (holder) {
            is NewsShortcutsItemViewHolder -> holder.bind(position, apps)
            is NewsShortcutsAddItemViewHolder -> holder.bind()
        }
    }

    // The last position is always the "add" item
    override fun getItemViewType(position: Int): Int {
        return if (position != itemCount - 1) TYPE_SHORTCUTS_ITEM
        else TYPE_SHORTCUTS_ADD_ITEM
    }

    /**
     * This is one more than the app count, for the trailing edit cell; for example, 3 apps give 4
     * rows, with position 3 as the edit cell.
     */
    override fun getItemCount(): Int {
        return apps.size + 1
    }
}
