/*
 * Success handler for the live-info request: it logs the request data and the response, then hands
 * the result to the view model's applyLiveInfo.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

internal class ShoppingLiveViewerReplayViewModelRequestLiveInfo2(
    private val requestData: String,
    private val viewModel: ShoppingLiveViewerReplayViewModel,
) : (ShoppingLiveViewerLiveInfoResult) -> Unit {
    override operator fun invoke(liveInfoResult: ShoppingLiveViewerLiveInfoResult) {
        // The logged JSON comes from toJsonObject called with "playback", and a separate null
        // check on playback is appended so a missing playback shows in the log.
        ShoppingLiveViewerLogger.info(
            tag = ShoppingLiveViewerReplayViewModel.TAG,
            message = "API 응답(성공) : v1/broadcast/{id}?needTimeMachine=true - ${ShoppingLiveViewerReplayViewModel.TAG} > requestLiveInfo() : " +
                    "\n(1) 요청데이터 : $requestData \n(2) 응답데이터 : response=${liveInfoResult.toJsonObject("playback")}, " +
                    "(playback==null):${liveInfoResult.playback == null}",
        )
        // Logging comes first, so the response is recorded even if applying it fails.
        viewModel.applyLiveInfo(liveInfoResult)
    }
}
