/*
 * Republishes isShowLayoutPurchase from the view model into a Boolean MediatorLiveData each time a
 * new selected-option info is delivered.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import androidx.lifecycle.MediatorLiveData

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.ShoppingLiveProductDetailDisplayOptionSelectedInfo

internal class LayoutPurchaseSelectedInfoUpdater(
    private val data: MediatorLiveData<Boolean>,
    private val model: ShoppingLiveViewerProductOptionSelectViewModel,
) : (ShoppingLiveProductDetailDisplayOptionSelectedInfo) -> Unit {

    private fun updateLayoutPurchaseVisibility(info: ShoppingLiveProductDetailDisplayOptionSelectedInfo) {
        // The flag reflects whatever state the view model holds when this call runs, and observers
        // are notified even if it is unchanged.
        data.value = model.isShowLayoutPurchase
    }

    override fun invoke(info: ShoppingLiveProductDetailDisplayOptionSelectedInfo) {
        updateLayoutPurchaseVisibility(info)
    }
}
