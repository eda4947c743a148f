/*
 * Suspending command that waits 16 ms and then, only if the heads-up layer is not showing, logs
 * that state and calls dequeueHeadsUpLayerOf on the view model.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import kotlinx.coroutines.delay

internal class HeadsUpLayerShowingUpdate(
    private val isShowing: Boolean,
    private val model: ShoppingLiveViewerLiveHeadsUpViewModel,
) {
    suspend operator fun invoke() {
        delay(16)

        // When isShowing is true, nothing is logged or dequeued.
        if (isShowing.not()) {
            Logger.log(ShoppingLiveViewerLiveHeadsUpViewModel.TAG, "updateHeadsUpLayerShowing > isShowing=$isShowing")
            model.dequeueHeadsUpLayerOf()
        }
    }
}
