/*
 * Sets the given Boolean MediatorLiveData to the view model's isPaddingEnabled each time it is
 * invoked with a Boolean.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import androidx.lifecycle.MediatorLiveData

internal class ShowGiftCartDividerFirstUpdater(
    private val data: MediatorLiveData<Boolean>,
    private val model: ShoppingLiveViewerProductOptionSelectViewModel,
) : (Boolean) -> Unit {

    private fun updateShowGiftCartDivider(couponLive: Boolean) {
        data.value = model.isPaddingEnabled
    }

    override fun invoke(couponLive: Boolean) {
        updateShowGiftCartDivider(couponLive)
    }
}
