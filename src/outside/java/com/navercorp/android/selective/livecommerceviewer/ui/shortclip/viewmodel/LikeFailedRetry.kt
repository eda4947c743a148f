package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

// Retry action handed to the error handler when the like request fails.
internal class LikeFailedRetry(
    private val model: ShoppingLiveViewerShortClipViewModel,
) : () -> Unit {

    override fun invoke() {
        retryLike()
    }

    fun retryLike() {
        // This re-issues the like through the model. No request data is kept here.
        model.requestLike()
    }
}
