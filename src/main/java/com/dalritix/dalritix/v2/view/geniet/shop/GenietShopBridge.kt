/*
 * Relays calls from a web page's JavaScript to the optional callbacks passed to the constructor,
 * with the arguments unchanged; a call whose callback is null does nothing.
 */
package com.dalritix.dalritix.v2.view.geniet.shop

import android.webkit.JavascriptInterface

class GenietShopBridge(
    private val destroyView: (() -> Unit)? = null,
    private val ignoreBackButton: ((Boolean) -> Unit)? = null,
    private val overrideBackButton: ((Boolean, String, String) -> Unit)? = null,
    private val goToMergeGeniet: (() -> Unit)? = null
) {
    /**
     * Only annotated methods are reachable from page script, and the WebView runs them on its own
     * background thread, not the main thread.
     */
    @JavascriptInterface
    fun destoryView() {
        destroyView?.invoke()
    }

    @JavascriptInterface
    fun ignoreBackButton(isIgnore: Boolean) {
        ignoreBackButton?.invoke(isIgnore)
    }

    @JavascriptInterface
    fun overrideBackButton(isOveride: Boolean, source: String, param: String) {
        overrideBackButton?.invoke(isOveride, source, param)
    }

    @JavascriptInterface
    fun goToMergeGeniet() {
        goToMergeGeniet?.invoke()
    }
}
