/*
 * Handles one JSON string sent from the web layer. It logs the raw text, parses it with Gson into
 * a web data result, and hands that result to the view model for display only when it is flagged
 * as a web message.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.google.gson.Gson
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebDataResult
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

/**
 * 웹으로부터 받은 JSON 데이터를 파싱해 웹 메시지인 경우 ViewModel로 전달하는 수신 전용 클래스.
 */
class WebDataReceiver(
    private val webJsonString: String,
    private val model: ShoppingLiveViewerShortClipViewModel,
) {

    /**
     * Each call parses the stored string again; nothing is cached between calls.
     */
    suspend fun receive() {
        ShoppingLiveViewerLogger.logger.logDebug(
            ShoppingLiveViewerShortClipViewModel.TAG,
            "${ShoppingLiveViewerShortClipViewModel.TAG} > onReceiveDataFromWeb > webJsonString : $webJsonString",
        )
        // Malformed JSON makes Gson throw, and the exception leaves receive unhandled.
        val result: ShoppingLiveViewerWebDataResult = Gson().fromJson(
            webJsonString,
            ShoppingLiveViewerWebDataResult::class.java,
        )

        // Results without the web message flag are dropped after logging, with no further action.
        if (result.isWebMessage) {
            ShoppingLiveViewerShortClipViewModel.showWebMessage(model, result)
        }
    }
}
