/*
 * Observer for an enabled-flag source that recomputes the mediator's value from model.isHidden()
 * on each change rather than from the value passed in.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.MediatorLiveData

internal class TitleVisibleFromEnabledObserver(
    private val data: MediatorLiveData<Boolean>,
    private val model: ShoppingLiveViewerShortClipViewModel,
) : (Boolean?) -> Unit {
    private fun setTitleVisibleFromEnabled(it: Boolean?) {
        data.value = model.isHidden()
    }

    override fun invoke(p1: Boolean?) {
        this.setTitleVisibleFromEnabled(p1)
    }
}
