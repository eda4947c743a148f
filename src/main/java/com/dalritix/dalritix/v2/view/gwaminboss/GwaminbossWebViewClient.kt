package com.dalritix.dalritix.v2.view.gwaminboss

import android.net.Uri
import android.webkit.WebView
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.v2.util.CLog

class GwaminbossWebViewClient(
    private val onReload: () -> Unit,
    private val onClose: () -> Unit
) : BaseWebViewClient() {

    override fun handleUrl(
        view: WebView,
        url: String
    ): Boolean {
        CLog.d("gwaminboss_community_override_url_loading = $url")
        if (url.startsWith("moneple://")) {
            // A null host matches no branch and so falls through.
            when (Uri.parse(url).host) {
                "close" -> {
                    onClose()
                    return true
                }

                "reload" -> {
                    onReload()
                    return true
                }
            }
        }

        return super.handleUrl(view, url)
    }
}
