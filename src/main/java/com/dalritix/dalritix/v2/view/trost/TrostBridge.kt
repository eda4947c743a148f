/*
 * Exposes one method that JavaScript can call, and passes a Firebase event name and its
 * JSON-encoded parameters unchanged to a FirebaseEventBridgeDelegate.
 */
package com.dalritix.dalritix.v2.view.trost

import android.webkit.JavascriptInterface
import com.dalritix.dalritix.v2.base.webview.bridge.FirebaseEventBridge
import com.dalritix.dalritix.v2.base.webview.bridge.FirebaseEventBridgeDelegate

class TrostBridge : FirebaseEventBridge {
    private val delegate = FirebaseEventBridgeDelegate()
        
    @JavascriptInterface
    override fun fireBaseEvent(name:String,jsonParams:String) {
        delegate.fireBaseEvent(name, jsonParams)
    }
}
