/*
 * Shared base for completed option row holders, so one adapter can bind either layout through the
 * same bind call, which takes the item plus optional remove and quantity-change callbacks.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.ShoppingLiveProductOptionCompleteInfo

abstract class ShoppingLiveViewerProductOptionCompleteViewHolder(
    binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root) {
    abstract fun bind(
        data: ShoppingLiveProductOptionCompleteInfo,
        removeCompleteOptionAction: ((List<Long>) -> Unit)? = null,
        changeCompleteOptionQuantityAction: ((List<Long>, Int) -> Unit)? = null
    )
}
