package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult

// Retry action handed to the error handler when the page-view request fails.
internal class PvFailedRetry(
    private val model: ShoppingLiveViewerShortClipViewModel,
    private val result: ShoppingLiveViewerShortClipResult,
) : () -> Unit {

    override fun invoke() {
        retryPv()
    }

    fun retryPv() {
        // This replays handleShortClipResult with the saved result rather than issuing a page-view
        // request directly, so that whole handler runs again.
        model.handleShortClipResult(result)
    }
}
