/*
 * Exposes two methods that page scripts can call, each forwarding to an optional callback. If a
 * callback is left null, its method does nothing.
 */
package com.dalritix.dalritix.v2.view.geniet.community

import android.webkit.JavascriptInterface

class GenietCommunityBridge(private val moveAccountIntegration: ((link: String) -> Unit)? = null, private val destoryAction: (() -> Unit)? = null) {
    @JavascriptInterface
    fun moveAccountIntegration(link: String) {
        moveAccountIntegration?.invoke(link)
    }

    @JavascriptInterface
    fun destoryView() {
        destoryAction?.invoke()
    }
}
