/*
 * Callbacks through which CommonWebView drives its host's footer buttons and reports new windows,
 * page loads, host-mismatch SSL errors and close requests.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.webview

import android.webkit.SslErrorHandler
import android.webkit.WebView

interface CommonWebViewAction {

    fun setPrevButtonEnabled(isEnabled: Boolean)
    fun setNextButtonEnabled(isEnabled: Boolean)
    fun onWebViewAdded(webView: WebView) { }
    fun onSslError(url: String, handler: SslErrorHandler)
    fun onPageLoaded(view: WebView?, url: String)
    fun onClose() { }

}
