/*
 * Observer for the short-clip status source: on each status change, including null, it stores
 * model.isHidden() in the mediator, so the status serves only as a trigger to re-read the model.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.MediatorLiveData

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipStatus

internal class TitleVisibleFromStatusObserver(
    private val data: MediatorLiveData<Boolean>,
    private val model: ShoppingLiveViewerShortClipViewModel,
) : (ShoppingLiveViewerShortClipStatus?) -> Unit {
    private fun setTitleVisibleFromStatus(it: ShoppingLiveViewerShortClipStatus?) {
        data.value = model.isHidden()
    }

    override fun invoke(p1: ShoppingLiveViewerShortClipStatus?) {
        this.setTitleVisibleFromStatus(p1)
    }
}
