/*
 * Wraps a section's own adapter as one row of an outer list, whose view holder root is a
 * RecyclerView. bind gives that root a horizontal layout manager once, and attaches the adapter
 * only when the root holds a different one. diffCallback counts two rows as the same item, with
 * the same contents, exactly when they share one adapter instance. The section's items therefore
 * change through itemsAdapter rather than through this row.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.ViewholderShoppingLiveViewerRecommendItemsWrapperBinding
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerListAdapter
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerViewHolder

/**
 * One row of the contents list that holds a section's items in a horizontal list, so that a
 * recommend live or short clip section scrolls sideways as a single row.
 */
internal data class ShoppingLiveViewerRecommendItemsWrapperItem(
    val itemsAdapter: ShoppingLiveViewerListAdapter,
) : ShoppingLiveViewerItem<ViewholderShoppingLiveViewerRecommendItemsWrapperBinding>(
    R.layout.viewholder_shopping_live_viewer_recommend_items_wrapper,
) {

    override fun createBinding(view: View, viewType: Int) =
        ViewholderShoppingLiveViewerRecommendItemsWrapperBinding.bind(view)

    override fun bind(
        holder: ShoppingLiveViewerViewHolder,
        binding: ViewholderShoppingLiveViewerRecommendItemsWrapperBinding,
        position: Int,
    ) {
        binding.root.run {
            // A recycled holder keeps its layout manager, and a new one would start without the
            // old one's scroll state.
            if (layoutManager == null) {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            }
            // Setting the adapter, even the same one, makes the RecyclerView drop and rebind its
            // rows, so it is set only on first bind or when the holder last showed another
            // adapter.
            if (adapter !== itemsAdapter) {
                adapter = itemsAdapter
            }
        }
    }

    companion object {
        val diffCallback: DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>> =
            object : DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>>() {
                override fun areItemsTheSame(
                    oldItem: ShoppingLiveViewerItem<*>,
                    newItem: ShoppingLiveViewerItem<*>
                ): Boolean {
                    // Compared by identity: a wrapper against any other kind of item gives an
                    // adapter against null, so they never match.
                    return (oldItem as? ShoppingLiveViewerRecommendItemsWrapperItem)?.itemsAdapter ===
                            (newItem as? ShoppingLiveViewerRecommendItemsWrapperItem)?.itemsAdapter
                }

                override fun areContentsTheSame(
                    oldItem: ShoppingLiveViewerItem<*>,
                    newItem: ShoppingLiveViewerItem<*>
                ): Boolean = areItemsTheSame(oldItem, newItem)
            }
    }
}
