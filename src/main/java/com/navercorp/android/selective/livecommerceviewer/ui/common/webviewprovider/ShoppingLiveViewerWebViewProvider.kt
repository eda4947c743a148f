/*
 * Opens a URL in CommonWebViewActivity after the shared empty-URL check and passes along the
 * request's PiP flag.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.webviewprovider

import android.content.Context

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.webview.CommonWebViewActivity

class ShoppingLiveViewerWebViewProvider : WebViewProvider {
    /**
     * Both overrides just delegate to the interface defaults, so blocking stays off and only empty
     * URLs are rejected.
     */
    override fun isBlocked(): Boolean {
        return super.isBlocked()
    }

    override fun isInvalidUrl(url: String): Boolean {
        return super.isInvalidUrl(url)
    }

    override fun openWebView(context: Context, requestInfo: ShoppingLiveViewerWebViewRequestInfo) {
        if (isInvalidUrl(requestInfo.url)) {
            return
        }

        CommonWebViewActivity.start(
            context = context,
            url = requestInfo.url,
            isStartPip = requestInfo.isStartPip
        )
    }
}
