/*
 * Recomputes the layout-purchase visibility flag whenever a new option list arrives, taking the
 * flag from the view model's isShowLayoutPurchase at that moment.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import androidx.lifecycle.MediatorLiveData

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.ShoppingLiveProductOptionCompleteInfo

internal class LayoutPurchaseOptionListUpdater(
    private val data: MediatorLiveData<Boolean>,
    private val model: ShoppingLiveViewerProductOptionSelectViewModel,
) : (List<ShoppingLiveProductOptionCompleteInfo>) -> Unit {

    private fun updateLayoutPurchaseVisibility(list: List<ShoppingLiveProductOptionCompleteInfo>) {
        // Setting value throws IllegalStateException when called off the main thread.
        data.value = model.isShowLayoutPurchase
    }

    override fun invoke(list: List<ShoppingLiveProductOptionCompleteInfo>) {
        updateLayoutPurchaseVisibility(list)
    }
}
