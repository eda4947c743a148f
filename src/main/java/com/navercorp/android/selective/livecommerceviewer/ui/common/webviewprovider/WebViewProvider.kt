/*
 * Contract for opening a URL as a standalone web view, inheriting the base blocking and empty-URL
 * checks.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.webviewprovider

import android.content.Context

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo

interface WebViewProvider : BaseWebViewProvider {
    fun openWebView(context: Context, requestInfo: ShoppingLiveViewerWebViewRequestInfo)
}
