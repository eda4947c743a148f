/*
 * Function object that logs a throwable from the standby countdown check as an error under the
 * live view model's tag.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

private object CheckStandbyCountDownErrorLogger : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        // The text carries only the message; the throwable itself goes in as the third argument.
        ShoppingLiveViewerLogger.error(
            ShoppingLiveViewerLiveViewModel.TAG,
            "checkStandbyCountDown 에러 > message:${e.message}",
            e
        )
    }
}
