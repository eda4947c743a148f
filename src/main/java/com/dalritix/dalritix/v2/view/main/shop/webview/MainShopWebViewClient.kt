package com.dalritix.dalritix.v2.view.main.shop.webview

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.util.common.UrlUtils

class MainShopWebViewClient(
        private val pageStarted: (() -> Unit)? = null,
        private val pageFinished: (() -> Unit)? = null
) : BaseWebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        pageStarted?.invoke()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        pageFinished?.invoke()
    }

    override fun handleUrl(view: WebView, url: String): Boolean {
        CLog.d("main_shop_overrideUrlLoading = $url")
        val context = view.context

        val uri = Uri.parse(url)

        return when {
            uri.queryParameterNames.contains("webViewLink") -> {
                handleWebViewLinkQueryParameter(context!!, uri)
            }
            url.startsWith("inner://") -> {
                LinkUtil(context!!).startActivityForUrl(url)
                true
            }
            else -> super.handleUrl(view, url)
        }
    }

    private fun handleWebViewLinkQueryParameter(context: Context, uri: Uri): Boolean {
        return LinkUtil(context).let { linkUtil ->
            with(uri.buildUpon().clearQuery().toString() to uri.getQueryParameter("webViewLink")) {
                if (verifyCashDealHome(second)) {
                    linkUtil.startActivityForUrl(first)
                } else {
                    linkUtil.startActivityForUrl(first, webViewLink = second)
                }
            }
            true
        }
    }

    // True when the link is absent or points to the same host and path as the cash deal home page.
    private fun verifyCashDealHome(webViewLink: String?): Boolean {
        val originUrl = Uri.parse(UrlUtils.CASH_DEAL_HOME_URL)
        return webViewLink?.let { url ->
            val originLinkUrl = Uri.parse(url)
            // Only host and path are compared, so a link to the home page with a different query
            // or fragment still counts as home.
            originLinkUrl?.let { it.host == originUrl.host && it.path == originUrl.path } ?: true
        } ?: true
    }
}
