/*
 * Count-source observer that stores model.isEmpty() in the mediator on each count change; the Long
 * it receives is not part of the result.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.MediatorLiveData

internal class ViewerCountVisibleFromCountObserver(
    private val data: MediatorLiveData<Boolean>,
    private val model: ShoppingLiveViewerShortClipViewModel,
) : (Long?) -> Unit {
    private fun setViewerCountVisibleFromCount(it: Long?) {
        data.value = model.isEmpty()
    }

    override fun invoke(p1: Long?) {
        this.setViewerCountVisibleFromCount(p1)
    }
}
