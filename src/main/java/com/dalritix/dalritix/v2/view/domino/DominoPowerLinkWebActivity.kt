/*
 * A power-link web screen that loads the URL from the EXTRA_URL intent extra and redirects pop-up
 * windows into its own WebView. When a page asks for a new window, onCreateWindow builds a
 * throwaway CommonWebView and returns it through the WebViewTransport message. That view's client
 * sends any http or https URL into the activity's main webView, so no separate window is shown.
 */
package com.dalritix.dalritix.v2.view.domino

import android.os.Message
import android.webkit.WebView

import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.view.ad.PowerLinkWebActivity

class DominoPowerLinkWebActivity : PowerLinkWebActivity() {

    private val baseWebViewClient = BaseWebViewClient()

    override fun setWebChromeClient(): BaseWebChromeClient {
        // Captured because inside the nested anonymous objects `this` means the client or the new
        // WebView, not the activity.
        val activity = this

        return object : BaseWebChromeClient(this) {
            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                // With no view or context, the request falls through to the superclass handling.
                view?.context?.let { context ->
                    val newWebView = CommonWebView(context).apply {
                        webChromeClient = BaseWebChromeClient(this.context)
                        webViewClient = object : BaseWebViewClient() {
                            override fun handleUrl(view: WebView, url: String): Boolean {
                                if (url.startsWith("https://") || url.startsWith("http://")) {
                                    activity.webView.loadUrl(url)

                                    return true
                                }
                                return false
                            }
                        }
                    }

                    // Returning true means this method must supply the new WebView through the
                    // transport and send the message, or the window request is left unanswered.
                    val transport = resultMsg?.obj as? WebView.WebViewTransport
                    transport?.webView = newWebView

                    resultMsg?.sendToTarget()

                    return true
                }

                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
            }
        }
    }

    override fun initWebView() {
        val url = intent.getStringExtra("EXTRA_URL")

        webView.apply {
            webViewClient = baseWebViewClient
            // The qualifier is needed because inside apply a bare webChromeClient would mean the
            // WebView's own property.
            webChromeClient = this@DominoPowerLinkWebActivity.webChromeClient
        }

        // A missing extra gives null, which is passed on unchanged.
        loadUrl(url)
    }
}
