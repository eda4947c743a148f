/*
 * Observer callback that, whenever a Boolean source changes, copies the view model's current badge
 * into the mediator LiveData.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.MediatorLiveData

import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerBadge

internal class UpdateBadgeOnBoolean(
    private val data: MediatorLiveData<ShoppingLiveViewerBadge>,
    private val model: ShoppingLiveViewerShortClipViewModel,
) : (Boolean?) -> Unit {
    override fun invoke(p1: Boolean?) {
        updateBadge(p1)
    }

    private fun updateBadge(it: Boolean?) {
        // The Boolean is ignored; setting value must happen on the main thread.
        data.value = model.badge
    }
}
