/*
 * Exposes methods that a WebView page calls through @JavascriptInterface and hands each one to a
 * callback supplied by the host. getAppInfo only starts a request. The answer arrives later, when
 * the host calls getAppInfoCallback, which pushes the JSON into the page through invokeJavaScript.
 * Firebase events go to a shared delegate.
 */
package com.dalritix.dalritix.v2.view.unpa

import android.webkit.JavascriptInterface
import com.dalritix.dalritix.v2.base.webview.bridge.FirebaseEventBridge
import com.dalritix.dalritix.v2.base.webview.bridge.FirebaseEventBridgeDelegate
import com.dalritix.dalritix.v2.util.CLog
import org.json.JSONObject

class UnpaBridge(
    private val setTabBottomAdShowOrHideAd: ((String) -> Unit)? = null, // 광고 표시 or 숨김 브릿지
    private val goBack: () -> Unit,
    private val requestAppInfo: () -> Unit,
    private val invokeJavaScript: (javaScript: String) -> Unit,
) : FirebaseEventBridge {
    private val delegate: FirebaseEventBridgeDelegate = FirebaseEventBridgeDelegate()

    @JavascriptInterface
    fun isTabBarVisible(isTabVisible: String) {
        // When no callback was supplied, the call from the page is silently ignored.
        setTabBottomAdShowOrHideAd?.invoke(isTabVisible)
    }

    @JavascriptInterface
    fun goBack() {
        goBack.invoke()
    }

    @JavascriptInterface
    fun getAppInfo() {
        CLog.i(TAG, "getAppInfo")
        requestAppInfo.invoke()
    }

    fun getAppInfoCallback(data: JSONObject) {
        CLog.i(TAG, "getAppInfoCallback, data: $data")
        // $data uses JSONObject.toString(), so the object is inlined as a JavaScript object
        // literal rather than a quoted string.
        val javaScript = "window.__UNPA_APP__.native2web('getAppInfoCallback', $data);"
        invokeJavaScript.invoke(javaScript)
    }

    @JavascriptInterface
    override fun fireBaseEvent(name: String, jsonParams: String) {
        delegate.fireBaseEvent(name, jsonParams)
    }

    companion object {
        private const val TAG: String = "UnpaBridge"
    }
}
