/*
 * Pages the keyword ranking items in groups of five. Each page view hosts its own vertical list
 * adapter, and positions wrap around so paging never ends.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerListAdapter

class ShoppingLiveViewerSearchStandbyKeywordRankingPagerAdapter(
    keywordRankingItemList: List<ShoppingLiveViewerSearchStandbyKeywordRankingItem>
) : RecyclerView.Adapter<ShoppingLiveViewerSearchStandbyKeywordRankingListViewHolder>() {

    companion object {
        /**
         * With 12 items, chunking gives pages of 5, 5 and 2 entries.
         */
        const val pageSize = 5
    }

    /**
     * Computed once from the constructor list; later changes to that list are not reflected.
     */
    private val pages = keywordRankingItemList.chunked(pageSize)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ShoppingLiveViewerSearchStandbyKeywordRankingListViewHolder {
        // An unattached inflated view is its own rootView, so the setup runs only when the layout
        // root is a RecyclerView.
        return ShoppingLiveViewerSearchStandbyKeywordRankingListViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.viewholder_shopping_live_viewer_search_standby_keyword_ranking_list,
                    parent,
                    false
                )
        ).apply {
            (itemView.rootView as? RecyclerView)?.run {
                // Each page list diffs its rows with the ranking item's callback.
                adapter = ShoppingLiveViewerListAdapter(
                    diffCallback = ShoppingLiveViewerSearchStandbyKeywordRankingItem.getDiffCallback(),
                )
                layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
                // The decoration is added once, at creation, so rebinding does not stack spacing.
                addItemDecoration(KeywordRankingListVerticalSpaceItemDecoration(18))
            }
        }
    }

    override fun getItemCount(): Int {
        // The reported count is effectively endless; onBindViewHolder maps every position back
        // onto the real pages.
        return Int.MAX_VALUE
    }

    /**
     * With two pages, position 7 maps to page 1 and 8 to page 0. Other page counts wrap the same
     * way, and with no pages nothing is submitted.
     */
    override fun onBindViewHolder(
        holder: ShoppingLiveViewerSearchStandbyKeywordRankingListViewHolder,
        position: Int
    ) {
        // Positions wrap around the page list
        if (pages.isEmpty()) return
        val pos = position % pages.size
        (holder.itemView.rootView as? RecyclerView)?.run {
            val adapter = this.adapter as? ShoppingLiveViewerListAdapter
            adapter?.submitList(pages[pos])
        }
    }
}
