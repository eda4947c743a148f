package com.dalritix.dalritix.v2.view.fanmaum.detail.webview

import android.webkit.JavascriptInterface
import com.dalritix.dalritix.v2.view.fanmaum.common.model.FanmaumVoteInfo
import com.google.gson.Gson

/**
 * WebView JavaScript Bridge
 * JavaScript에서 window.Android.methodName()으로 호출 가능
 */
class FanmaumVoteDetailBridge(
    private val onDalritixVoteClick: (FanmaumVoteInfo) -> Unit,
    private val onBackClickAction: () -> Unit, // 뒤로가기 버튼 클릭 시 호출
) {
    companion object {
        /**
         * Must match the window.Android name that scripts call.
         */
        const val BRIDGE_NAME = "Android"
    }

    /**
     * 캐시워크 투표 버튼 클릭 시 호출됨
     * @param data FanmaumVoteInfo를 JSON으로 직렬화한 문자열
     */
    @JavascriptInterface
    fun onDalritixVoteClick(data: String) {
        try {
            val voteInfo = Gson().fromJson(data, FanmaumVoteInfo::class.java)
            // Gson yields null for empty input; !! throws, and the catch below skips the callback,
            // as for malformed JSON.
            onDalritixVoteClick(voteInfo!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 뒤로가기 버튼 클릭 시 호출됨
     */
    @JavascriptInterface
    fun onBackClick() {
        onBackClickAction()
    }
}
