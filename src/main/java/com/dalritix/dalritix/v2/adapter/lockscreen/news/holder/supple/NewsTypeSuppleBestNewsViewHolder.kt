/*
 * Hosts the best-news list row by wiring a shared BestNewsAdapter into a nested RecyclerView. Each
 * bind resets the adapter to its collapsed state, then picks which of two footer buttons to show
 * from adapter.expanded. Tapping the "more" footer expands the list in place and switches to the
 * other footer.
 */
package com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.supple

import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemSuppleBestNewsBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.listener.OnClickNewListListener
import com.dalritix.util.network.model.ZumNews

class NewsTypeSuppleBestNewsViewHolder(
    private val binding: ListitemSuppleBestNewsBinding,
    private val adapter: BestNewsAdapter,
    private val clickListener: OnClickNewListListener?,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(bestNews: ArrayList<ZumNews.BestResult>) {
        binding.run {
            // The adapter is attached only once, and item animations are turned off for the nested
            // list.
            if (rv.adapter == null) {
                rv.adapter = adapter
                rv.itemAnimator = null
            }

            // Runs before the expanded check, because setItems recomputes expanded for the new
            // list.
            adapter.setItems(bestNews)

            if (!adapter.expanded) {
                clMoveMoreBestNews.gone()
                clMoreBestNews.visible()
            } else {
                clMoveMoreBestNews.visible()
                clMoreBestNews.gone()
            }

            clMoveMoreBestNews.setOnClickListener {
                clickListener?.onClickMoveMoreBestNews()
            }

            // Notifies the listener, swaps the footers, and then expands the list.
            clMoreBestNews.setOnClickListener {
                clickListener?.onClickMoreBestNews()
                clMoreBestNews.gone()
                clMoveMoreBestNews.visible()
                adapter.expand()
            }
        }
    }
}
