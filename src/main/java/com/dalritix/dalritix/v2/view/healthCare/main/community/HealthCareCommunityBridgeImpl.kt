/*
 * Lets the community web page ask the app to open a URL through a callback, and forwards Firebase
 * event calls to a delegate owned by this bridge.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.community

import android.webkit.JavascriptInterface
import com.dalritix.dalritix.v2.base.webview.bridge.FirebaseEventBridge
import com.dalritix.dalritix.v2.base.webview.bridge.FirebaseEventBridgeDelegate
import com.dalritix.dalritix.v2.extension.toMapArguments
import com.dalritix.dalritix.v2.util.CLog

/**
 * 웹뷰 통신 구현
 */
class HealthCareCommunityBridgeImpl(
    private var moveToGenietCommunity: (String?) -> Unit,
) : FirebaseEventBridge {
    private val delegate = FirebaseEventBridgeDelegate()

    @JavascriptInterface
    fun moveToGenietCommunity(data: String?) {
        CLog.i("moveToGenietCommunity, data: $data")
        // The callback still runs when data is null, parsing fails, or "url" is missing or not a
        // string; it then gets null.
        val url = data?.toMapArguments()?.get("url") as? String
        // invoke the callback property, not this bridge method
        moveToGenietCommunity.invoke(url)
    }

    /**
     * Annotated so JavaScript can reach the delegate's event handling through this bridge.
     */
    @JavascriptInterface
    override fun fireBaseEvent(name: String, jsonParams: String) = delegate.fireBaseEvent(name, jsonParams)
}
