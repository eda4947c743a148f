package com.dalritix.dalritix.v2.view.domino.moneple

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView

import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.util.DeepLinkUtils
import com.dalritix.dalritix.v2.util.CLog

class DominoMonepleWebViewClient(
    private val pageStarted: (() -> Unit)? = null,
    private val pageFinished: (() -> Unit)? = null,
    private val closeWindow: (() -> Unit)? = null,
    private val monepleReload: (() -> Unit)? = null,
    private val monepleClose: (() -> Unit)? = null,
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
        CLog.d("domino_community_override_url_loading = $url")
        if (url.startsWith("intent://")) {
            try {
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                if (intent.action == "com.google.firebase.dynamiclinks.VIEW_DYNAMIC_LINK") {
                    val fallbackUrl = Uri.parse(intent.getStringExtra("browser_fallback_url"))
                    val uri = Uri.parse(fallbackUrl.getQueryParameter("url"))
                    if (DeepLinkUtils.isFirebaseDynamicLinks(uri)) {
                        DeepLinkUtils.handleUri(view.context, uri)
                        closeWindow?.invoke()
                        // Returning true stops the base client from also loading the intent link.
                        return true
                    }
                }
            } catch (e: Exception) {
                CLog.e(e.message)
            }

        }else if(url.startsWith("moneple://")){
            if(handleMonepleScheme(url)) return true
        }
        return super.handleUrl(view, url)
    }

    private fun handleMonepleScheme(url : String) : Boolean{
        return when(Uri.parse(url).host){
            "reload" ->{
                monepleReload?.invoke()
                true
            }
            "close" -> {
                monepleClose?.invoke()
                true
            }
            else -> false
        }
    }
}
