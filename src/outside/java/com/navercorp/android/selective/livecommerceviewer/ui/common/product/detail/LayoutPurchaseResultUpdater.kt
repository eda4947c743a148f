/*
 * Acts as a (ShoppingLiveProductDetailResult) -> Unit callback that republishes the view model's
 * isShowLayoutPurchase into a Boolean MediatorLiveData.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import androidx.lifecycle.MediatorLiveData

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response.ShoppingLiveProductDetailResult

internal class LayoutPurchaseResultUpdater(
    private val data: MediatorLiveData<Boolean>,
    private val model: ShoppingLiveViewerProductOptionSelectViewModel,
) : (ShoppingLiveProductDetailResult) -> Unit {

    private fun updateLayoutPurchaseVisibility(result: ShoppingLiveProductDetailResult) {
        // The flag is read from the model at call time, so it reflects the result only if the
        // model already holds that result's state.
        data.value = model.isShowLayoutPurchase
    }

    override fun invoke(result: ShoppingLiveProductDetailResult) {
        updateLayoutPurchaseVisibility(result)
    }
}
