/*
 * Each invocation with a Boolean writes the view model's current isPaddingEnabled into the given
 * MediatorLiveData, which must happen on the main thread.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import androidx.lifecycle.MediatorLiveData

internal class ShowGiftCartDividerSecondUpdater(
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
