/*
 * Receives a winning-check result from the page's script as a JSON string, parses it with Gson
 * into ShinhanWinningInfoData, converts it with toShinhanWinningInfo and passes it to the callback
 * given at construction.
 */
package com.dalritix.dalritix.view.raffle.lotto.webview.shinhan

import android.webkit.JavascriptInterface

import com.dalritix.dalritix.v2.data.model.lotto.shinhan.ShinhanWinningInfo
import com.dalritix.dalritix.v2.data.model.lotto.shinhan.ShinhanWinningInfoData
import com.dalritix.dalritix.v2.data.model.lotto.shinhan.toShinhanWinningInfo
import com.dalritix.dalritix.v2.util.CLog
import com.google.gson.Gson

/**
 * The callback defaults to null, and then a result is still parsed and logged but goes nowhere.
 */
class ShinhanEventBridge(private val showShinhanLottoDialog: ((ShinhanWinningInfo) -> Unit)? = null) {
    /**
     * 웹에서 전달한 당첨확인 결과 JSON을 파싱해 콜백으로 전달한다.
     * 파싱에 실패하면 로그만 남긴다.
     */
    @JavascriptInterface
    fun webViewSendWinningResponse(jsonString:String?) {
        CLog.d("webViewSendWinningResponse -> " + jsonString)

        // A null string does nothing, and a parse failure, a conversion failure or an exception
        // from the callback is only logged.
        try {
            jsonString?.let {
                val shinhanEventData = Gson().fromJson(it, ShinhanWinningInfoData::class.java)
                showShinhanLottoDialog?.invoke(shinhanEventData.toShinhanWinningInfo())
            }
        } catch (e: Exception) {
            CLog.e(e.message, e)
        }
    }
}
