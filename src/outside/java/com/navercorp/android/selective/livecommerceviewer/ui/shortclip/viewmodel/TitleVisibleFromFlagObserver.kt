/*
 * Flag-source observer with the same title logic: each change stores model.isHidden() in the
 * mediator, not the received flag.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.MediatorLiveData

internal class TitleVisibleFromFlagObserver(
    private val data: MediatorLiveData<Boolean>,
    private val model: ShoppingLiveViewerShortClipViewModel,
) : (Boolean?) -> Unit {
    private fun setTitleVisibleFromFlag(it: Boolean?) {
        data.value = model.isHidden()
    }

    override fun invoke(p1: Boolean?) {
        this.setTitleVisibleFromFlag(p1)
    }
}
