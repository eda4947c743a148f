/*
 * Exposes five methods to JavaScript in a WebView, and each one passes its arguments to the
 * matching optional callback given to the constructor. When a callback is left null, that call
 * does nothing. The WebView runs these methods on its own background thread, so the callbacks may
 * need to switch to the main thread before touching views.
 */
package com.dalritix.dalritix.v2.view.geniet.home

import android.webkit.JavascriptInterface

class GenietHomeBridge(
    private val goToMergeAction: (() -> Unit)? = null,
    private val openDalritixWebviewAction: ((url: String) -> Unit)? = null,
    private val ignoreBackButtonAction: ((isIgnore: Boolean) -> Unit)? = null,
    private val destroyAction: (() -> Unit)? = null,
    private val openModalAction: ((date: String, type: String) -> Unit)? = null,
) {

    @JavascriptInterface
    fun goToMergeGeniet() {
        goToMergeAction?.invoke()
    }

    @JavascriptInterface
    fun openDalritixWebview(url: String) {
        openDalritixWebviewAction?.invoke(url)
    }

    @JavascriptInterface
    fun ignoreBackButton(isIgnore: Boolean) {
        ignoreBackButtonAction?.invoke(isIgnore)
    }

    @JavascriptInterface
    fun destroyViews() {
        destroyAction?.invoke()
    }

    @JavascriptInterface
    fun openModal(date: String, type: String) {
        openModalAction?.invoke(date, type)
    }
}
