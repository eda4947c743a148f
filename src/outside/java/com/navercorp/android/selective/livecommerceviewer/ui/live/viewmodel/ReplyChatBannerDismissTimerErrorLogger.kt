/*
 * Error callback for the reply-chat banner dismiss timer; it logs the throwable, which may be
 * null, under the live view model's tag. The constructor is private, so one shared instance is
 * used.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

internal class ReplyChatBannerDismissTimerErrorLogger private constructor() : (Throwable?) -> Unit {
    companion object {
        val instance = ReplyChatBannerDismissTimerErrorLogger()
    }

    override fun invoke(error: Throwable?) {
        logError(error)
    }

    private fun logError(error: Throwable?) {
        ShoppingLiveViewerLogger.e(
            ShoppingLiveViewerLiveViewModel.tag(),
            "startReplyChatBannerDismissTimer error ==>",
            error
        )
    }
}
