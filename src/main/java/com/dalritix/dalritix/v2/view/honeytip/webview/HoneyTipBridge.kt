/*
 * Exposes one JavaScript-callable method to the honey tip page, which only logs the event name and
 * parameters.
 */
package com.dalritix.dalritix.v2.view.honeytip.webview

import android.webkit.JavascriptInterface
import com.dalritix.dalritix.v2.util.CLog

/**
 * 꿀팁 WebView에서 사용할 Javascript Interface
 */
class HoneyTipBridge {

    @JavascriptInterface
    fun fireBaseEvent(name: String, jsonParams: String) {
        CLog.i("fireBaseEvent = $name / $jsonParams")
    }
}
