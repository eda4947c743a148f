/*
 * Supplies option item rows to a nested list, inflating the item layout per holder and binding
 * each item together with one shared click callback.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.ShoppingLiveProductDetailDisplayOptionItemInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutLiveViewerProductDetailOptionItemBinding

/**
 * Updates submitted through submitList are diffed with productDetailDiffCallback, and the click
 * callback defaults to null, so rows are clickable but report nothing.
 */
class ShoppingLiveViewerProductOptionAdapter(
    private val onItemClick: ((ShoppingLiveProductDetailDisplayOptionItemInfo) -> Unit)? = null
) : ListAdapter<ShoppingLiveProductDetailDisplayOptionItemInfo, ShoppingLiveViewerProductDetailOptionItemViewHolder>(productDetailDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShoppingLiveViewerProductDetailOptionItemViewHolder {
        return ShoppingLiveViewerProductDetailOptionItemViewHolder(
            LayoutLiveViewerProductDetailOptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ShoppingLiveViewerProductDetailOptionItemViewHolder, position: Int) {
        // Every row receives the same callback instance given to the constructor.
        holder.bind(getItem(position), onItemClick)
    }
}
