/*
 * Republishes isShowCartButton from the view model into a Boolean MediatorLiveData whenever a
 * product detail result is delivered.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import androidx.lifecycle.MediatorLiveData

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response.ShoppingLiveProductDetailResult

internal class ShowCartButtonResultUpdater(
    private val data: MediatorLiveData<Boolean>,
    private val model: ShoppingLiveViewerProductOptionSelectViewModel,
) : (ShoppingLiveProductDetailResult) -> Unit {

    private fun updateShowCartButton(result: ShoppingLiveProductDetailResult) {
        // Reads the flag at call time; this write must happen on the main thread.
        data.value = model.isShowCartButton
    }

    override fun invoke(result: ShoppingLiveProductDetailResult) {
        updateShowCartButton(result)
    }
}
