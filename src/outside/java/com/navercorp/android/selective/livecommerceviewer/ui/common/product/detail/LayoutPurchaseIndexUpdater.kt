/*
 * Re-reads isShowLayoutPurchase from the view model and writes it into the MediatorLiveData
 * whenever invoked with an Int index.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import androidx.lifecycle.MediatorLiveData

internal class LayoutPurchaseIndexUpdater(
    private val data: MediatorLiveData<Boolean>,
    private val model: ShoppingLiveViewerProductOptionSelectViewModel,
) : (Int) -> Unit {

    private fun updateLayoutPurchaseVisibility(index: Int) {
        // LiveData allows this write only on the main thread.
        data.value = model.isShowLayoutPurchase
    }

    override fun invoke(index: Int) {
        updateLayoutPurchaseVisibility(index)
    }
}
