package com.dalritix.dalritix.v2.view.townwalk.common.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.view.cashdoc.webview.CashdocDetailWebActivity

class TownWalkWebViewClient(private val isPageFinished: ((isPageFinished: Boolean) -> Unit)? = null) : BaseWebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        isPageFinished?.invoke(false)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        isPageFinished?.invoke(true)
    }

    override fun handleUrl(view: WebView, url: String): Boolean {
        CLog.d("town_walk_overrideUrlLoading = $url")
        if (url.startsWith("cwapp://")) {
            val uri = Uri.parse(url)
            val queryParameters = uri.queryParameterNames
            // openweb is checked first, so a link carrying both parameters opens only the
            // town-walk detail screen.
            if (queryParameters.contains("openweb")) {
                // If the WebView's context is not an Activity, nothing starts, yet the link is
                // still reported as handled.
                val activity = view.context as? Activity
                activity?.let {
                    val fullUrl = uri.getQueryParameter("openweb")
                    // cwtitle may be absent, in which case the title passed on is null.
                    val title = uri.getQueryParameter("cwtitle")
                    startDetailActivity(it, fullUrl, title)
                }

                return true
            } else if (queryParameters.contains("openCashdocWeb")) {
                val cashdocUrl = uri.getQueryParameter("openCashdocWeb")
                startCashdocDetailWebActivity(view.context, cashdocUrl)
                return true
            }
        }

        return super.handleUrl(view, url)
    }

    private fun startDetailActivity(context: Context, url: String?, title: String?) {
        // A missing or empty openweb value starts nothing.
        if (!url.isNullOrEmpty()) {
            context.let { ctx ->
                context.startActivity(TownWalkDetailWebViewActivity.getIntent(ctx, url, title))
            }
        }
    }

    private fun startCashdocDetailWebActivity(context: Context?, url: String?) {
        // A null context or empty URL starts nothing; the extras pass the URL and ask the screen
        // to hide its title.
        context ?: return
        if (!url.isNullOrEmpty()) {
            context.startActivity(Intent(context, CashdocDetailWebActivity::class.java).apply {
                putExtra("EXTRA_HEALTH_POINT_URL", url)
                putExtra("EXTRA_HEALTH_POINT_TITLE_IS_GONE", true)
            })
        }
    }
}
