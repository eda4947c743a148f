/*
 * Binds one shortcut cell to the app at its position, showing the app's icon and name and
 * reporting taps on the cell with that app.
 */
package com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.shortcuts

import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemNewsTypeShortcutsItemBinding
import com.dalritix.dalritix.model.AppInfo
import com.dalritix.dalritix.v2.view.lockscreen.news.NewsAdapter

class NewsShortcutsItemViewHolder(
    private val binding: ListitemNewsTypeShortcutsItemBinding,
    private val clickListener: NewsAdapter.OnShortcutsClickListener?,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(position: Int, apps: ArrayList<AppInfo>) {
        // For a position past the end of the list, the view keeps whatever icon, name and click
        // handler it had before.
        apps.getOrNull(position)?.let { info ->
            binding.clShortcutsParent.setOnClickListener {
                clickListener?.onClick(info)
            }

            // A null icon clears whatever drawable the recycled view already shows.
            binding.ivShortcutsIcon.setImageDrawable(info.appIcon)

            binding.tvShortcutsName.text = info.appName
        }
    }
}
