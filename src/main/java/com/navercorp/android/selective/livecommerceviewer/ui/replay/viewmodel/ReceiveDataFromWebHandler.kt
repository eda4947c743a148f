/*
 * Parses a JSON string from the web into a web data result and passes it to the handler for its
 * kind.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.google.gson.Gson
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebDataResult
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

/**
 * 웹 데이터 수신 핸들러
 * */
 suspend fun handleReceivedWebData(
    jsonString: String,
    viewModel: ShoppingLiveViewerReplayViewModel,
    callback: () -> Unit
) {
    ShoppingLiveViewerLogger.logDebug(
        ShoppingLiveViewerReplayViewModel.TAG,
        "ShoppingLiveViewerReplayViewModel > onReceiveDataFromWeb > webJsonString : " + jsonString
    )
    val result = Gson().fromJson(
        jsonString,
        ShoppingLiveViewerWebDataResult::class.java
    )
    // The flags are checked in this order and only the first true one is handled, so a result
    // marked as both agreement and navigation goes only to the agreement helper. A result with
    // none of these flags is dropped.
    when {
        result.isAgreement -> {
            viewModel.getAgreementHelper().onWebDataReceived(result, callback)
        }
        result.isWebMessage -> {
            viewModel.handleWebMessage(result)
        }
        result.isNavigation -> {
            viewModel.handleWebDataResult(result)
        }
        result.isBenefitBanner -> {
            viewModel.replayProducer.updateReplayWebData(result)
        }
    }
}
