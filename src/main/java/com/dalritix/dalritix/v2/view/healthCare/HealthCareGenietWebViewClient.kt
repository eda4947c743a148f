package com.dalritix.dalritix.v2.view.healthCare

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.v2.util.CLog

class HealthCareGenietWebViewClient(
    private val handlePageStarted: (() -> Unit)? = null,
    private val handlePageFinished: (() -> Unit)? = null,
    private val goBack: (() -> Unit)? = null
) : BaseWebViewClient() {

    override fun onPageStarted(
        view: WebView?,
        url: String?,
        favicon: Bitmap?
    ) {
        // super runs first, so the base handling finishes before the callback fires.
        super.onPageStarted(view, url, favicon)
        handlePageStarted?.invoke()
    }

    override fun onPageFinished(
        view: WebView?,
        url: String?
    ) {
        // As in onPageStarted, the base class acts before the callback.
        super.onPageFinished(view, url)
        handlePageFinished?.invoke()
    }

    override fun handleUrl(
        view: WebView,
        url: String
    ): Boolean {
        CLog.d("community_override_url_loading = $url")
        if (url.startsWith("moneple://")) {
            when (Uri.parse(url).host) {
                "close" -> {
                    goBack?.invoke()
                    // The link is consumed even when goBack is null, so a client built without
                    // goBack ignores close links.
                    return true
                }
            }
        }

        return super.handleUrl(view, url)
    }
}
