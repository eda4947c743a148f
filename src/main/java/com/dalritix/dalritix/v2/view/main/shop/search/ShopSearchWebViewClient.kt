package com.dalritix.dalritix.v2.view.main.shop.search

import android.net.Uri
import android.webkit.WebView
import androidx.core.net.toUri
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.util.common.UrlUtils

class ShopSearchWebViewClient : BaseWebViewClient() {
    override fun handleUrl(view: WebView, url: String): Boolean {
        return if (url.startsWith("inner://")) {
            val uri = Uri.parse(url)
            val context = view.context
            val util = LinkUtil(context)
            val (url, webViewLink) = uri.buildUpon().clearQuery().toString() to uri.getQueryParameter("webViewLink")
            if (verifyCashDealHome(webViewLink)) {
                util.startActivityForUrl(url)
            } else {
                util.startActivityForUrl(url, webViewLink = webViewLink)
            }
            true
        } else super.handleUrl(view, url)
    }

    /**
     * True for a missing link, or for one whose host and path match the cash deal home; scheme and
     * query are ignored.
     */
    private fun verifyCashDealHome(webViewLink: String?): Boolean {
        val cashDealHomeUri = UrlUtils.CASH_DEAL_HOME_URL.toUri()
        return webViewLink?.toUri()?.run {
            host == cashDealHomeUri.host && path == cashDealHomeUri.path
        } ?: true
    }
}
