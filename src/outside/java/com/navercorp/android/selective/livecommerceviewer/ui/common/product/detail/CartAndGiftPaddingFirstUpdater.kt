/*
 * Copies the view model's cartAndGiftPadding into the supplied MediatorLiveData each time it is
 * invoked with a Boolean.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import androidx.lifecycle.MediatorLiveData

internal class CartAndGiftPaddingFirstUpdater(
    private val data: MediatorLiveData<Int>,
    private val model: ShoppingLiveViewerProductOptionSelectViewModel,
) : (Boolean) -> Unit{

    private fun updateCartAndGiftPadding(couponLive: Boolean) {
        // Assigning value must happen on the main thread, or LiveData throws.
        data.value = model.cartAndGiftPadding
    }

    override fun invoke(couponLive: Boolean) {
        updateCartAndGiftPadding(couponLive)
    }
}
