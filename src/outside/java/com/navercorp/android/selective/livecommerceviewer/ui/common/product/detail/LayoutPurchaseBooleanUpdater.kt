/*
 * Refreshes a Boolean MediatorLiveData from the view model's isShowLayoutPurchase whenever invoked
 * with a Boolean, so it can serve as a (Boolean) -> Unit callback.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import androidx.lifecycle.MediatorLiveData

internal class LayoutPurchaseBooleanUpdater(
    private val data: MediatorLiveData<Boolean>,
    private val model: ShoppingLiveViewerProductOptionSelectViewModel,
) : (Boolean) -> Unit {

    private fun updateLayoutPurchaseVisibility(couponLive: Boolean) {
        data.value = model.isShowLayoutPurchase
    }

    override fun invoke(couponLive: Boolean) {
        updateLayoutPurchaseVisibility(couponLive)
    }
}
