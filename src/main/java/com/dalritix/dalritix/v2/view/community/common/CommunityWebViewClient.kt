package com.dalritix.dalritix.v2.view.community.common

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.util.DeepLinkUtils
import com.dalritix.dalritix.v2.util.CLog

class CommunityWebViewClient(
    private val handlePageStarted: (() -> Unit)? = null,
    private val handlePageFinished: (() -> Unit)? = null,
    private val closeWindow: (() -> Unit)? = null,
    private val handleMonepleReload: (() -> Unit)? = null,
    private val handleMonepleClose: (() -> Unit)? = null,
) : BaseWebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        handlePageStarted?.invoke()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        handlePageFinished?.invoke()
    }

    /**
     * Returning true marks the URL as consumed, and only the two recognised cases return true
     * before the super call.
     */
    override fun handleUrl(view: WebView, url: String): Boolean {
        CLog.d("community_override_url_loading = $url")
        if (url.startsWith("intent://")) {
            try {
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                if (intent.action == "com.google.firebase.dynamiclinks.VIEW_DYNAMIC_LINK") {
                    val fallbackUri =
                        Uri.parse(intent.getStringExtra("browser_fallback_url"))
                    // fallbackUri의 query_parameter url에서 Firebase Dynamic Link Uri 확인
                    val dynamicLinkUrlParam = fallbackUri.getQueryParameter("url")
                    val dynamicLinkUri = Uri.parse(dynamicLinkUrlParam)

                    if (DeepLinkUtils.isFirebaseDynamicLinks(dynamicLinkUri)) {
                        DeepLinkUtils.handleUri(view.context, dynamicLinkUri)
                        closeWindow?.invoke()
                        return true
                    }
                }
            } catch (e: Exception) {
                CLog.e(e.message)
            }
        } else if (url.startsWith("moneple://")) {
            if (handleMonepleScheme(url)) {
                return true
            }
        }
        return super.handleUrl(view, url)
    }

    private fun handleMonepleScheme(url: String): Boolean {
        val monepleDeepLinkUri = Uri.parse(url)
        return when (monepleDeepLinkUri.host) {
            "reload" -> {
                handleReloadScheme()
                true
            }
            "close" -> {
                handleCloseScheme()
                true
            }
            else -> false
        }
    }

    private fun handleReloadScheme() {
        handleMonepleReload?.invoke()
    }

    private fun handleCloseScheme() {
        handleMonepleClose?.invoke()
    }

    /**
     * Each setter replaces the earlier value and returns the same builder for chaining. Each call
     * to build makes a new client from the current values, and unset hooks are passed as null.
     */
    class Builder {
        private var handlePageStarted: (() -> Unit)? = null
        private var handlePageFinished: (() -> Unit)? = null
        private var closeWindow: (() -> Unit)? = null
        private var handleMonepleReload: (() -> Unit)? = null
        private var handleMonepleClose: (() -> Unit)? = null

        fun onPageStarted(handlePageStarted: () -> Unit): Builder {
            this.handlePageStarted = handlePageStarted
            return this
        }

        fun onPageFinished(handlePageFinished: () -> Unit): Builder {
            this.handlePageFinished = handlePageFinished
            return this
        }

        fun onCloseWindow(closeWindow: () -> Unit): Builder {
            this.closeWindow = closeWindow
            return this
        }

        fun onMonepleReload(handleMonepleReload: () -> Unit): Builder {
            this.handleMonepleReload = handleMonepleReload
            return this
        }

        fun onMonepleClose(handleMonepleClose: () -> Unit): Builder {
            this.handleMonepleClose = handleMonepleClose
            return this
        }

        fun build(): CommunityWebViewClient {
            return CommunityWebViewClient(
                handlePageStarted,
                handlePageFinished,
                closeWindow,
                handleMonepleReload,
                handleMonepleClose,
            )
        }
    }
}
