/*
 * Success handler for the view event request: the response carries no data (Unit), so it only logs
 * the request data at info level and changes no state.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

internal class ShoppingLiveViewerReplayViewModelRequestPv2(
    private val requestData: String
) : (Unit) -> Unit {

    override operator fun invoke(result: Unit) {
        ShoppingLiveViewerLogger.info(
            tag = ShoppingLiveViewerReplayViewModel.TAG,
            message = "API 응답(성공) : v1/broadcast/{id}/events/view " +
                    "데이터확인 - ${ShoppingLiveViewerReplayViewModel.TAG} > requestPv() : " +
                    "\n(1) 요청데이터 : $requestData"
        )
    }
}
