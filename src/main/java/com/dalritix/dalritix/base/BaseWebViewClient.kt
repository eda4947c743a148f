package com.dalritix.dalritix.base

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dalritix.dalritix.v2.util.CLog

/**
 * WebViewClient of the app's web screens: every URL the page navigates to goes through handleUrl,
 * which subclasses override for their own schemes and hand back to for the rest.
 */
open class BaseWebViewClient : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        handleUrl(view, request.url.toString())

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = handleUrl(view, url)

    // http(s) pages load in the WebView; other schemes (intent:, market:, tel:, ...) go to the app that handles them
    open fun handleUrl(view: WebView, url: String): Boolean {
        if (url.startsWith("http://") || url.startsWith("https://")) return false
        val intent = try {
            if (url.startsWith("intent:")) Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                component = null
                selector = null
            } else Intent(Intent.ACTION_VIEW, Uri.parse(url))
        } catch (e: Exception) {
            CLog.e(e.message)
            return true
        }
        try {
            view.context.startActivity(intent)
        } catch (e: Exception) {
            // no app for it: an intent's fallback page, else its store page
            val fallbackUrl = intent.getStringExtra("browser_fallback_url")
            if (fallbackUrl != null) {
                view.loadUrl(fallbackUrl)
            } else if (intent.`package` != null) {
                try {
                    view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + intent.`package`)))
                } catch (e2: Exception) {
                    CLog.e(e2.message)
                }
            }
        }
        return true
    }
}
