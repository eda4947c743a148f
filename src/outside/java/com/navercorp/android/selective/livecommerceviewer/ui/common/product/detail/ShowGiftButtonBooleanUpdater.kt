/*
 * Copies isShowGiftButton from the view model into a Boolean MediatorLiveData on every invocation
 * with a Boolean value.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import androidx.lifecycle.MediatorLiveData

internal class ShowGiftButtonBooleanUpdater(
    private val data: MediatorLiveData<Boolean>,
    private val model: ShoppingLiveViewerProductOptionSelectViewModel,
) : (Boolean) -> Unit {

    private fun updateShowGiftButton(couponLive: Boolean) {
        data.value = model.isShowGiftButton
    }

    override fun invoke(couponLive: Boolean) {
        updateShowGiftButton(couponLive)
    }
}
