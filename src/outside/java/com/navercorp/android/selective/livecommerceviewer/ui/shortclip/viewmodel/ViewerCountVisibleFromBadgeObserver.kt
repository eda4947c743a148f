/*
 * Observer for the badge source: each badge change, null included, sets the mediator to
 * model.isEmpty(), so the viewer-count value is recomputed from the model rather than taken from
 * the badge.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.MediatorLiveData

import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerBadge

internal class ViewerCountVisibleFromBadgeObserver(
    private val data: MediatorLiveData<Boolean>,
    private val model: ShoppingLiveViewerShortClipViewModel,
) : (ShoppingLiveViewerBadge?) -> Unit {
    private fun setViewerCountVisibleFromBadge(it: ShoppingLiveViewerBadge?) {
        data.value = model.isEmpty()
    }

    override fun invoke(p1: ShoppingLiveViewerBadge?) {
        this.setViewerCountVisibleFromBadge(p1)
    }
}
