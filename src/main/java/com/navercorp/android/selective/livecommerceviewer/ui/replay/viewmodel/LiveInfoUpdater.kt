/*
 * Hands each live info result it receives to the view model's updateLiveInfo, so that it can serve
 * directly as a suspend callback for collecting a flow.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult

internal class LiveInfoUpdater(
    private val viewModel: ShoppingLiveViewerReplayProductViewModel,
) : suspend (ShoppingLiveViewerLiveInfoResult) -> Unit {
    override suspend operator fun invoke(liveInfo: ShoppingLiveViewerLiveInfoResult) {
        viewModel.updateLiveInfo(liveInfo)
    }
}
