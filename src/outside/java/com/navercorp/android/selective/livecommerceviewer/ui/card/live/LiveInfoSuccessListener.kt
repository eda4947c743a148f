/*
 * Handles a successful live-info response: each invoke logs at debug level the request data, the
 * response as JSON, whether playback is null and the view model's state, then passes the response
 * to the view model's applyLiveInfo.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.card.live

import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

internal class LiveInfoSuccessListener(
    private val requestData: String,
    private val viewModel: ShoppingLiveViewerCardLiveViewModel,
) : (ShoppingLiveViewerLiveInfoResult) -> Unit {
    private fun onLiveInfoSuccess(response: ShoppingLiveViewerLiveInfoResult) {
        ShoppingLiveViewerLogger.debug(
            ShoppingLiveViewerCardLiveViewModel.TAG,
            "API 응답(성공) : v1/broadcast/{id}?needTimeMachine=true - ${ShoppingLiveViewerCardLiveViewModel.TAG} > requestLiveInfo() : \n(1) 요청데이터 : ${requestData} \n(2) 응답데이터 : response=${response.toJsonObject("playback")}, (playback==null):${response.playback == null} \n${viewModel.buildStateLog()}"
        )

        // Applied after the debug log, so the state written by buildStateLog is the one from
        // before applyLiveInfo runs.
        viewModel.applyLiveInfo(response)
    }

    override fun invoke(p1: ShoppingLiveViewerLiveInfoResult) {
        onLiveInfoSuccess(p1)
    }
}
