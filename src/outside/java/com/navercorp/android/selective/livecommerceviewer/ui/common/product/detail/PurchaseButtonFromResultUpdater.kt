/*
 * MediatorLiveData source observer for product detail results that recomputes purchase-button
 * visibility from the view model's isShowPurchaseButton.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response.ShoppingLiveProductDetailResult

internal class PurchaseButtonFromResultUpdater(
    private val liveData: MediatorLiveData<Boolean>,
    private val viewModel: ShoppingLiveViewerProductOptionSelectViewModel,
) : Observer<ShoppingLiveProductDetailResult?> {

    /**
     * The incoming result is ignored and may be null, so each emission, null included, triggers a
     * recompute.
     */
    override fun onChanged(result: ShoppingLiveProductDetailResult?) {
        liveData.value = viewModel.isShowPurchaseButton
    }
}
