/*
 * Exposes native functions to page JavaScript and forwards each call, after logging, to a
 * ZumWebBridgeListener. The two callback methods are not annotated, so the page cannot call them.
 * Instead, native code uses them to build a script call and pass it back through listener.invoke,
 * which the view model turns into an Invoke event.
 */
package com.dalritix.dalritix.view.zum

import android.webkit.JavascriptInterface
import com.dalritix.dalritix.v2.base.webview.bridge.FirebaseEventBridge
import com.dalritix.dalritix.v2.base.webview.bridge.FirebaseEventBridgeDelegate
import com.dalritix.dalritix.v2.util.CLog
import org.json.JSONObject

class ZumWebBridge(private val listener: ZumWebBridgeListener) : FirebaseEventBridge {
    private val delegate = FirebaseEventBridgeDelegate()

    @JavascriptInterface fun requestAd() { CLog.i("ZumWebBridge", "requestAd"); listener.requestAd() }
    @JavascriptInterface fun destroyAd() { CLog.i("ZumWebBridge", "destroyAd"); listener.destroyAd() }
    @JavascriptInterface fun goBack() { CLog.i("ZumWebBridge", "goBack"); listener.goBack() }
    @JavascriptInterface fun isBackward() { CLog.i("ZumWebBridge", "isBackward"); listener.isBackward() }
    /**
     * With true, the listener receives the prefix and "('isBackwardCallback', { isBackward: true
     * });", which together form one javascript: URL call.
     */
    fun isBackwardCallback(isBackward : Boolean) { listener.invoke(INVOKE_JAVASCRIPT_PREFIX, "('isBackwardCallback', { isBackward: $isBackward });") }
    @JavascriptInterface fun closeSupple() { CLog.i("ZumWebBridge", "closeSupple"); listener.closeSupple() }
    @JavascriptInterface fun getAppInfo() { CLog.i("ZumWebBridge", "getAppInfo"); listener.getAppInfo() }
    /**
     * The JSONObject's string form is inserted directly as a JavaScript object literal argument.
     */
    fun getAppInfoCallback(data : JSONObject) { CLog.i("ZumWebBridge", "getAppInfoCallback, data: $data"); listener.invoke(INVOKE_JAVASCRIPT_PREFIX, "('getAppInfoCallback', $data);") }
    /**
     * Analytics calls from the page go to the shared delegate and never reach the listener.
     */
    @JavascriptInterface override fun fireBaseEvent(name: String, jsonParams: String)  = delegate.fireBaseEvent(name, jsonParams)

    companion object {
        private const val INVOKE_JAVASCRIPT_PREFIX = "javascript:window.__SUPPLE__.native2web"
    }
}
