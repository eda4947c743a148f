/*
 * Feeds delivery info items into a RecyclerView, inflating one delivery layout per holder and
 * binding each item by position. Item changes are diffed by productDetailDiffCallback. Every
 * holder gets the same prepaid/postpaid callback, so a fee pay-type choice in any row reaches the
 * one lambda passed to the constructor.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutLiveViewerProductDeliveryBinding

internal class ShoppingLiveViewerProductDeliveryAdapter(
    private val onChangeDeliveryFeePayTypeIsPrepaidAction: (Boolean) -> Unit,
) : ListAdapter<ShoppingLiveViewerProductDetailDeliveryInfo, ShoppingLiveViewerProductDetailDeliveryViewHolder>(
    productDetailDiffCallback()
) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ShoppingLiveViewerProductDetailDeliveryViewHolder {
        // attachToRoot is false because RecyclerView adds the holder's view to the parent itself.
        val binding = LayoutLiveViewerProductDeliveryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ShoppingLiveViewerProductDetailDeliveryViewHolder(
            binding = binding,
            onChangeDeliveryFeePayTypeIsPrepaidAction = onChangeDeliveryFeePayTypeIsPrepaidAction
        )
    }

    override fun onBindViewHolder(
        holder: ShoppingLiveViewerProductDetailDeliveryViewHolder,
        position: Int
    ) {
        holder.bind(getItem(position))
    }
}
