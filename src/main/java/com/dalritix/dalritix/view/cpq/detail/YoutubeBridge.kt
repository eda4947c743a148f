/*
 * Gives JavaScript a hideLoadingView call that runs the optional Kotlin callback; it does nothing
 * when the callback is null.
 */
package com.dalritix.dalritix.view.cpq.detail

import android.webkit.JavascriptInterface

class YoutubeBridge(private val hideLoadingView: (() -> Unit)? = null) {

    @JavascriptInterface
    fun hideLoadingView() {
        hideLoadingView?.invoke()
    }
}
