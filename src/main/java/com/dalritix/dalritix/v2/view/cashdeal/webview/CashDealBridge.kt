/*
 * Receives calls from web page script and forwards them: back-navigation flags and cart counts go
 * to optional callbacks the host supplies, while analytics events go to a shared delegate.
 */
package com.dalritix.dalritix.v2.view.cashdeal.webview

import android.webkit.JavascriptInterface
import com.dalritix.dalritix.v2.base.webview.bridge.FirebaseEventBridge
import com.dalritix.dalritix.v2.base.webview.bridge.FirebaseEventBridgeDelegate
import com.dalritix.dalritix.v2.util.CLog

class CashDealBridge(
    private val isBackPressedEnabled: ((Boolean) -> Unit)? = null,
    private val cashDealCartBadgeUpdate: ((Int) -> Unit)? = null,
) : FirebaseEventBridge {

    private val delegate = FirebaseEventBridgeDelegate()

    @Suppress("UNUSED")
    @JavascriptInterface
    fun navigationNativeController(flag: Boolean) {
        CLog.i(flag.toString())
        // The flag is inverted, so a page passing true disables native back handling and false
        // re-enables it.
        this.isBackPressedEnabled?.invoke(!flag)
    }

    @Suppress("UNUSED")
    @JavascriptInterface
    fun sendCartCount(count: Int) {
        // Without a callback the count is silently dropped.
        this.cashDealCartBadgeUpdate?.invoke(count)
    }

    @Suppress("UNUSED")
    @JavascriptInterface
    override fun fireBaseEvent(name: String, jsonParams: String) {
        delegate.fireBaseEvent(name, jsonParams)
    }
}
