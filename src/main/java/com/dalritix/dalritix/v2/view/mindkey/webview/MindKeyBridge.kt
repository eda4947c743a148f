/*
 * Exposes methods that page JavaScript can call when this object is added to a WebView, because
 * each one is marked @JavascriptInterface. Each method forwards to an optional callback passed in
 * by the host, and a callback left null turns that call into a no-op apart from logging. The share
 * methods parse a JSON string with Gson into WordShareInfoResponse and convert it before passing
 * it on. Firebase event calls go to FirebaseEventBridgeDelegate. WebView runs these methods on its
 * own background thread, not the main thread.
 */
package com.dalritix.dalritix.v2.view.mindkey.webview

import android.webkit.JavascriptInterface

import com.dalritix.dalritix.v2.base.webview.bridge.FirebaseEventBridge
import com.dalritix.dalritix.v2.base.webview.bridge.FirebaseEventBridgeDelegate
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.WordShareInfoResponse
import com.dalritix.dalritix.v2.data.model.mindkey.wordshare.WordShareInfo
import com.dalritix.dalritix.v2.data.model.mindkey.wordshare.toWordShareInfo
import com.dalritix.dalritix.v2.data.model.mindkey.wordshare.WordShareType
import com.dalritix.dalritix.v2.util.CLog
import com.google.gson.Gson

class MindKeyBridge(
    private val isBackPressedEnabled: ((Boolean) -> Unit)? = null,
    private val showMiniPlayer: (() -> Unit)? = null,
    private val updateMiniPlayerState: ((Boolean?) -> Unit)? = null,
    private val shareWord: ((WordShareType, WordShareInfo?) -> Unit)? = null,
    private val onShowToast: ((msg: String) -> Unit)? = null,
    private val addCommentCount: ((count: Int) -> Unit)? = null,
    private val isHistoryBackEnabled: ((Boolean) -> Unit)? = null,
    private val soundTabChange: ((categoryId: Int) -> Unit)? = null,
): FirebaseEventBridge {
    /**
     * Receives every fireBaseEvent call unchanged.
     */
    private val delegate = FirebaseEventBridgeDelegate()
    @JavascriptInterface
    fun navigationNativeController(flag: Boolean) {
        // 네이게이션 바 사용 여부 전달
        CLog.i("navigationNativeController = $flag")
        // flag 값을 반전하여 isBackPressedEnabled 에 전달
        isBackPressedEnabled?.invoke(flag.not())
    }

    @JavascriptInterface
    fun webViewGetPlayerState() {
        /***
         * 미니플레이어 정보를 전달해주는 함수
         */
        CLog.i("webViewGetPlayerState")
        showMiniPlayer?.invoke()
    }

    @JavascriptInterface
    fun webViewResumePlayer() {
        /***
         * 미니플레이어 재생 요청 함수
         */
        CLog.i("webViewResumePlayer")
        // One updateMiniPlayerState callback covers three requests: true means resume, false means
        // pause and null means close. Receivers must therefore treat null as a separate case and
        // not as false.
        updateMiniPlayerState?.invoke(true)
    }

    @JavascriptInterface
    fun webViewPausePlayer() {
        /***
         * 미니플레이어 일시정지 요청 함수
         */
        CLog.i("webViewPausePlayer")
        updateMiniPlayerState?.invoke(false)
    }

    @JavascriptInterface
    fun webViewClosePlayer() {
        /***
         * 미니플레이어 중단 요청 함수
         */
        CLog.i("webViewClosePlayer")
        updateMiniPlayerState?.invoke(null)
    }

    @JavascriptInterface
    fun webViewShareWiseQuote(value: String?) {
        /***
         * 명언 카드 공유 요청 함수
         */
        CLog.i("webViewShareWiseQuote = $value")

        // A null value skips both parsing and sharing; malformed JSON makes Gson throw out of this
        // method.
        value?.run {
            val response = Gson().fromJson(this, WordShareInfoResponse::class.java)

            // The safe call lets shareWord receive null info when parsing gives no object.
            shareWord?.invoke(WordShareType.WISE_SAYING, response?.toWordShareInfo())
        }
    }

    @JavascriptInterface
    fun webViewShareBible(value: String?) {
        /***
         * 성경 구절 카드 공유 요청 함수
         */
        CLog.i("webViewShareBible = $value")

        value?.run {
            // Parsing is the same as for wise quotes; only the share type passed on differs.
            val response = Gson().fromJson(this, WordShareInfoResponse::class.java)

            shareWord?.invoke(WordShareType.BIBLE_VERSE, response?.toWordShareInfo())
        }
    }

    @JavascriptInterface
    fun webViewShowToast(msg: String?) {
        /***
         * 토스트 보여주기
         */
        CLog.i("webViewShowToast msg = $msg")

        msg?.run {
            onShowToast?.invoke(this)
        }
    }

    @JavascriptInterface
    fun webViewCommentInsert() {
        /***
         * Comment UI 최신화
         */
        addCommentCount?.invoke(1)
    }

    @JavascriptInterface
    fun webViewCommentDelete(minus: Int) {
        /***
         * Comment UI 최신화
         */
        addCommentCount?.invoke(-minus)
    }

    @JavascriptInterface
    fun webViewSetHistoryBack(isEnable: Boolean) {
        /***
         * 뒤로가기 활성화 유무
         */
        CLog.i("webViewSetHistoryBack = $isEnable")

        isHistoryBackEnabled?.invoke(isEnable)
    }

    @JavascriptInterface
    fun soundTabChange(categoryId: Int) {
        // Here soundTabChange refers to the constructor's function property, not to this method,
        // because only a property can be invoked as a value.
        soundTabChange?.invoke(categoryId)
    }

    @JavascriptInterface
    override fun fireBaseEvent(name: String, jsonParams: String) {
        delegate.fireBaseEvent(name, jsonParams)
    }
}
