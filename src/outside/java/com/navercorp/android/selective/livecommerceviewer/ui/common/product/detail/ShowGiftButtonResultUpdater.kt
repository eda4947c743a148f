/*
 * On each product detail result, sets the Boolean MediatorLiveData to the view model's current
 * isShowGiftButton.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import androidx.lifecycle.MediatorLiveData

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response.ShoppingLiveProductDetailResult

internal class ShowGiftButtonResultUpdater(
    private val data: MediatorLiveData<Boolean>,
    private val model: ShoppingLiveViewerProductOptionSelectViewModel,
) : (ShoppingLiveProductDetailResult) -> Unit {

    private fun updateShowGiftButton(result: ShoppingLiveProductDetailResult) {
        // Observers are notified on every call, even if the flag did not change.
        data.value = model.isShowGiftButton
    }

    override fun invoke(result: ShoppingLiveProductDetailResult) {
        updateShowGiftButton(result)
    }
}
