/*
 * Mirrors cartAndGiftPadding from the view model into a MediatorLiveData<Int> whenever called,
 * reading the model's property afresh on each call.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import androidx.lifecycle.MediatorLiveData

internal class CartAndGiftPaddingSecondUpdater(
    private val data: MediatorLiveData<Int>,
    private val model: ShoppingLiveViewerProductOptionSelectViewModel,
) : (Boolean) -> Unit{

    private fun updateCartAndGiftPadding(couponLive: Boolean) {
        // Observers fire even if the padding is unchanged.
        data.value = model.cartAndGiftPadding
    }

    override fun invoke(couponLive: Boolean) {
        updateCartAndGiftPadding(couponLive)
    }
}
