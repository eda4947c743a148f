/*
 * Routes URL loads from the Trost web views. For the cwapp scheme, handleUrl tries the query keys
 * first and then the host. Any URL not consumed there goes to blockActions, and whatever remains
 * goes to the base client. handleUrl returns true whenever it has consumed the URL, even if
 * nothing ends up opening.
 */
package com.dalritix.dalritix.v2.view.trost

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.mindkey.detail.MindKeyDetailActivity
import com.dalritix.dalritix.v2.view.trost.mentaltherapy.TrostSupportWebActivity
import com.dalritix.dalritix.v2.view.trost.model.Action
import com.dalritix.util.common.UrlUtils

/**
 * WebViewClient that handles app links and blocked urls loaded in the Trost web views.
 */
class TrostWebViewClient(
    private val reloadWebView: (() -> Unit)? = null
) : BaseWebViewClient() {

    /**
     * handleUrl checks these in the order they were added. The first action whose isReady accepts
     * the URL handles it, and the rest are skipped.
     */
    private val blockActions = arrayListOf<Action>()


    override fun handleUrl(view: WebView, url: String): Boolean {
        CLog.d("trost_overrideUrlLoading = $url")
        val uri = Uri.parse(url)

        when (uri.scheme) {
            "cwapp" -> {
                // Query keys are checked in priority order, so a link carrying both openweb and
                // trostWebview opens the MindKey screen. An applink value other than reloadWebview
                // falls through to the host check below.
                when {
                    uri.queryParameterNames.contains("openweb") -> {
                        startMindKeyWebActivity(view.context, uri)
                        return true
                    }
                    uri.queryParameterNames.contains("trostWebview") -> {
                        val title = uri.getQueryParameter("title") ?: ""
                        // This local shadows the loaded URL. The block-action loop below still
                        // sees the original cwapp URL.
                        val url = uri.getQueryParameter("trostWebview") ?: ""
                        // An empty trostWebview value opens nothing, but the link is still
                        // consumed.
                        startWebActivity(view.context, url, title)
                        return true
                    }
                    uri.queryParameterNames.contains("applink") -> {
                        when (uri.getQueryParameter("applink")) {
                            "reloadWebview" -> {
                                // Without a reloadWebView callback, the reload link does nothing
                                // but is still consumed.
                                reloadWebView?.invoke()
                                return true
                            }
                        }
                    }
                }
                when (uri.host) {
                    "webview" -> {
                        val title = uri.getQueryParameter("title")
                        // A webview link with no url parameter is consumed without loading or
                        // opening anything.
                        var url = uri.getQueryParameter("url") ?: return true
                        // Relative paths are prefixed with the base URL. For example,
                        // url=mobile/terms/refund becomes TROST_BASE_URL + "mobile/terms/refund",
                        // which then takes the refund branch.
                        url = if (url.startsWith("http")) url else UrlUtils.TROST_BASE_URL + url
                        if (url.contains("mobile/terms/refund")) {
                            val intent = Intent(view.context, TrostSupportWebActivity::class.java)
                            intent.putExtra("EXTRA_TITLE", title)
                            intent.putExtra("EXTRA_URL", url)
                            view.context.startActivity(intent)
                        } else {
                            val intent = Intent(view.context, TrostWebViewActivity::class.java)
                            intent.putExtra("EXTRA_TITLE", title)
                            intent.putExtra("EXTRA_URL", url)
                            view.context.startActivity(intent)
                        }
                        return true
                    }
                }
            }
        }

        for (action in blockActions) {
            if (action.isReady(url)) {
                action.callback.invoke(url)
                return true
            }
        }

        return super.handleUrl(view, url)
    }


    fun addActionForBlock(phrase: String, callback: (url: String) -> Unit) {
        blockActions.add(Action(phrase, callback))
    }


    private fun startMindKeyWebActivity(context: Context, uri: Uri) {
        val isHistoryBack = try {
            val isHistoryStr = uri.getQueryParameter("isHistory")
            // String?.toBoolean is true only for "true" in any letter case, so a missing or
            // different value gives false.
            isHistoryStr.toBoolean()
        } catch (ignored: Exception) { false }

        val method = uri.getQueryParameter("method")
        val url = uri.getQueryParameter("openweb")
        val intent = Intent(context, MindKeyDetailActivity::class.java).apply {
            putExtra("EXTRA_URL", url)
            putExtra("EXTRA_HTTP_METHOD", method)
            putExtra("EXTRA_IS_HISTORY_BACK", isHistoryBack)
            putExtra("EXTRA_IS_FROM_OPEN_WEB", true)
        }
        context.startActivity(intent)
    }

    private fun startWebActivity(context: Context, url: String?, title: String?) {
        if (url.isNullOrEmpty()) return
        val intent = Intent(context, TrostWebViewActivity::class.java)
        intent.putExtra("EXTRA_URL", url)
        intent.putExtra("EXTRA_TITLE", title)
        context.startActivity(intent)
    }

}
