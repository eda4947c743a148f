package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

// Retry action handed to the error handler when the duration-time request fails.
internal class DtFailedRetry(
    private val model: ShoppingLiveViewerShortClipViewModel,
) : () -> Unit {

    override fun invoke() {
        retryDtRequest()
    }

    fun retryDtRequest() {
        // This class holds no request of its own, so a retry sends whatever requestDt builds when
        // it runs.
        model.requestDt()
    }
}
