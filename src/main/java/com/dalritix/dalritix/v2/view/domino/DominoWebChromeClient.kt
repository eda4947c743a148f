/*
 * Serves pages that ask to open a new window: it creates a hidden CommonWebView, hands it to the
 * caller through the message's WebViewTransport, and sends the message. When that child view is
 * asked to load an http or https URL, it starts DominoPowerLinkWebActivity with the URL as
 * "EXTRA_URL" instead. Without a host view context, the base class decides.
 */
package com.dalritix.dalritix.v2.view.domino

import android.content.Context
import android.content.Intent
import android.os.Message
import android.webkit.WebView
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.util.view.CommonWebView

/**
 * 파워링크 ChromeClient
 */
class DominoWebChromeClient(context: Context) : BaseWebChromeClient(context) {

    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        // Here the bare "context" names this lambda parameter, the host view's context, which
        // launches the activity.
        view?.context?.let { context ->
            val webView = CommonWebView(context).apply {
                webChromeClient = BaseWebChromeClient(this.context)
                webViewClient = object : BaseWebViewClient() {
                    override fun handleUrl(view: WebView, url: String): Boolean {
                        return if (
                            url.startsWith("https://") || url.startsWith("http://")
                        ) {
                            Intent(
                                context,
                                DominoPowerLinkWebActivity::class.java
                            ).apply {
                                putExtra(
                                    "EXTRA_URL",
                                    url
                                )
                            }.also {
                                context.startActivity(it)
                            }
                            // True claims the URL, so the child view does not load it itself.
                            true
                        } else false
                    }
                }
            }
            // A message without a transport still gets sent, with no view attached.
            val transport: WebView.WebViewTransport? =
                when (val obj = resultMsg?.obj) {
                    is WebView.WebViewTransport -> obj
                    else -> null
                }
            transport?.webView = webView
            // Sending the message delivers the child view so the new window's URL loads into it,
            // which reaches handleUrl.
            resultMsg?.sendToTarget()
            // True reports that a new window was created.
            return true
        }
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
    }
}
