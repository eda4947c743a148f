/*
 * Chrome client for Geniet web pages that answers new-window requests with a fresh CommonWebView.
 * The popup's own client routes every URL it tries to load: Geniet URLs go to the listener set
 * through setWebViewActionListener, and all others open outside through OutLink. The new view
 * reaches WebView through the WebViewTransport carried in the result message.
 */
package com.dalritix.dalritix.v2.view.geniet

import android.content.Context
import android.os.Message
import android.webkit.WebView
import android.webkit.WebView.WebViewTransport
import androidx.fragment.app.Fragment
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.util.view.CommonWebView

class GenietWebChromeClient : BaseWebChromeClient {
    /**
     * Set only through setWebViewActionListener. While it is null, Geniet URLs coming from a popup
     * are dropped.
     */
    private var onWebViewPostLoadAction: ((String) -> Unit)? = null

    constructor(
        context: Context,
        fileChooserMimeType: BaseWebChromeClient.FileChooserMimeType,
    ) : super(context, fileChooserMimeType)

    constructor(context: Context) : super(context)
    constructor(context: Context, fragment: Fragment) : super(context, fragment)

    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?,
    ): Boolean {
        // Without a view or its context no popup can be built, so the base class decides.
        if (view == null || view.context == null) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
        }

        val commonWebView = CommonWebView(view.context)

        commonWebView.webChromeClient = BaseWebChromeClient(commonWebView.context)

        commonWebView.webViewClient =
            object : BaseWebViewClient() {
                override fun handleUrl(
                    view: WebView,
                    url: String,
                ): Boolean {
                    // A substring match decides the route, so any URL containing this domain goes
                    // to the listener.
                    if (url.contains("geniet.co.kr")) {
                        onWebViewPostLoadAction?.invoke(url)
                    } else {
                        OutLink.start(commonWebView.context, url)
                    }
                    // Both branches report the URL as handled, so the popup never loads pages
                    // itself and only forwards them.
                    return true
                }
            }

        (resultMsg?.obj as? WebViewTransport)?.apply {
            setWebView(commonWebView)
        }
        // Sending the message completes the window request, so the transport must already hold the
        // new view at this point.
        resultMsg?.sendToTarget()
        // Returning true tells WebView that this client is providing the new window.
        return true
    }

    fun setWebViewActionListener(onWebViewPostLoadAction: (String) -> Unit) {
        this.onWebViewPostLoadAction = onWebViewPostLoadAction
    }
}
