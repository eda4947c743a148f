/*
 * Observer callback for a status source: on each change it republishes the view model's current
 * badge into the mediator LiveData, so this source and others can drive one badge output.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.MediatorLiveData

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipStatus
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerBadge

internal class UpdateBadgeOnStatus(
    private val data: MediatorLiveData<ShoppingLiveViewerBadge>,
    private val model: ShoppingLiveViewerShortClipViewModel,
) : (ShoppingLiveViewerShortClipStatus?) -> Unit {
    override fun invoke(p1: ShoppingLiveViewerShortClipStatus?) {
        updateBadge(p1)
    }

    private fun updateBadge(it: ShoppingLiveViewerShortClipStatus?) {
        // The status, even when null, is ignored; the badge is read fresh, and setting value must
        // run on the main thread.
        data.value = model.badge
    }
}
