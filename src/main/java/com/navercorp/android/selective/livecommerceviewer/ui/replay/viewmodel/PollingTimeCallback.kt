/*
 * Turns a replay polling tick into a view model update, forwarding the current replay time on
 * duration-time ticks.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.polling.ShoppingLiveViewerReplayPollingType

private suspend fun callBackAtPollingTime(typePollingTime: ShoppingLiveViewerReplayPollingType, model: ShoppingLiveViewerReplayViewModel) {
    // Every other polling type is ignored, so the call does nothing.
    when (typePollingTime) {
        ShoppingLiveViewerReplayPollingType.DURATION_TIME -> model.handleDelayedResult(
            replayTime = model.replayTime,
        )
        else -> {}
    }
}
