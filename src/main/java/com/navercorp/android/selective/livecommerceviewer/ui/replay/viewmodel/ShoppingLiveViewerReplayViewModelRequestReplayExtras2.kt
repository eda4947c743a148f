/*
 * Success handler for the replay extras request: it logs the request data and the full response as
 * JSON, stores the response in the view model's replayProducer, then marks the extras request as
 * answered.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.replay.model.extraresult.ShoppingLiveReplayExtraResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

internal class ShoppingLiveViewerReplayViewModelRequestReplayExtras2(
    private val requestData: String,
    private val viewModel: ShoppingLiveViewerReplayViewModel,
) : (ShoppingLiveReplayExtraResult) -> Unit {

    override operator fun invoke(response: ShoppingLiveReplayExtraResult) {
        ShoppingLiveViewerLogger.info(
            tag = ShoppingLiveViewerReplayViewModel.TAG,
            message = "API 응답(성공) : v2/broadcast/{broadcastId}/replays/extras - ${ShoppingLiveViewerReplayViewModel.TAG} > requestReplayExtras() : " +
                    "\n(1) 요청데이터 : $requestData" +
                    " \n(2) 응답데이터 : response=${response.toJsonObject()}",
        )
        viewModel.replayProducer.updateReplayExtraResult(response)
        // Set after the update, so by the time the flag reads true the extras have already been
        // handed to the producer.
        viewModel.replayExtrasResponded = true
    }
}
