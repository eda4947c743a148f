/*
 * Serves as a (Throwable) -> Unit callback that logs an error raised while handling the promotion
 * winner result, with the throwable's message and stack trace.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

private object PromotionWinnerErrorLogger : (Throwable) -> Unit {

    override fun invoke(e: Throwable) = logError(e)

    private fun logError(e: Throwable) {
        ShoppingLiveViewerLogger.error(
            ShoppingLiveViewerLivePromotionViewModel.TAG,
            "ShoppingLiveViewerLivePromotionViewModel > onSuccessPromotionIsWinnerResult > onError: ${e.message}",
            e
        )
    }
}
