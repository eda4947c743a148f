package com.dalritix.dalritix.v2.view.fivemingame

import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The five-minute game page's chrome client. The page runs with multiple windows on; a game that
 * it opens in a new window (window.open) is run in the page itself instead, through the page's
 * nativeGameRun, as FiveMinGameActivity starts a game passed in its intent.
 */
class FiveMinWebChromeClient(
    private val invokeJavaScript: (String) -> Unit,
) : WebChromeClient() {

    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        // The new window's first request carries the URL that the page opened.
        val window = WebView(view.context)
        window.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(child: WebView, request: WebResourceRequest): Boolean {
                val escapedUrl = request.url.toString().replace("\\", "\\\\").replace("\"", "\\\"")
                invokeJavaScript("javascript:window.__DALRITIX_APP__.nativeGameRun(\"$escapedUrl\");")
                child.destroy()
                return true
            }
        }
        (resultMsg.obj as WebView.WebViewTransport).webView = window
        resultMsg.sendToTarget()
        return true
    }
}
