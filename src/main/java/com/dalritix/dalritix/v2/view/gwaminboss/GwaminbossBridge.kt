/*
 * Serves as the JavaScript interface of a WebView page. getAppInfo only forwards to
 * requestAppInfo, and the answer returns later through getAppInfoCallback, which lacks
 * @JavascriptInterface, so native code calls it to run a script in the page. Firebase events pass
 * straight to a FirebaseEventBridgeDelegate.
 */
package com.dalritix.dalritix.v2.view.gwaminboss

import android.webkit.JavascriptInterface
import com.dalritix.dalritix.v2.base.webview.bridge.FirebaseEventBridge
import com.dalritix.dalritix.v2.base.webview.bridge.FirebaseEventBridgeDelegate
import com.dalritix.dalritix.v2.util.CLog
import org.json.JSONObject

class GwaminbossBridge(
    private val requestAppInfo: () -> Unit,
    private val invokeJavaScript: (String) -> Unit
) : FirebaseEventBridge {

    private val delegate = FirebaseEventBridgeDelegate()

    @JavascriptInterface
    fun getAppInfo() {
        CLog.i(TAG, "getAppInfo")
        requestAppInfo()
    }

    /**
     * 앱 정보 전달
     */
    fun getAppInfoCallback(data: JSONObject) {
        CLog.i(TAG, "getAppInfoCallback, data: $data")
        // $data is inserted through JSONObject.toString, so the page receives a JSON object
        // literal, not a quoted string.
        val script = "window.__DALRITIX_APP__.native2web('getAppInfoCallback', $data);"
        invokeJavaScript(script)
    }
    /**
     * FIREBASE EVENT TRACKER
     */
    @JavascriptInterface
    override fun fireBaseEvent(name: String, jsonParams: String) {
        delegate.fireBaseEvent(name, jsonParams)
    }

    companion object {
        private const val TAG = "GwaminbossBridge"
    }
}
