/*
 * Observer that sets the mediator to the model's isOpened() result whenever its source changes;
 * the Boolean it receives is not part of the result.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.MediatorLiveData

internal class ShortClipStatusVisibleObserver(
    private val data: MediatorLiveData<Boolean>,
    private val model: ShoppingLiveViewerShortClipViewModel,
) : (Boolean?) -> Unit {
    private fun setShortClipStatusVisible(it: Boolean?) {
        data.value = model.isOpened()
    }

    override fun invoke(p1: Boolean?) {
        this.setShortClipStatusVisible(p1)
    }
}
