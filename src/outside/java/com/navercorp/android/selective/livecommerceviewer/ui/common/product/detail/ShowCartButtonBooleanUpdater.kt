/*
 * Writes the view model's isShowCartButton into a Boolean MediatorLiveData whenever invoked with a
 * Boolean, reading the property afresh each time.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import androidx.lifecycle.MediatorLiveData

internal class ShowCartButtonBooleanUpdater(
    private val data: MediatorLiveData<Boolean>,
    private val model: ShoppingLiveViewerProductOptionSelectViewModel,
) : (Boolean) -> Unit {

    private fun updateShowCartButton(couponLive: Boolean) {
        data.value = model.isShowCartButton
    }

    override fun invoke(couponLive: Boolean) {
        updateShowCartButton(couponLive)
    }
}
