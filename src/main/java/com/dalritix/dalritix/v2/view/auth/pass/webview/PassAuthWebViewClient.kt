package com.dalritix.dalritix.v2.view.auth.pass.webview

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.v2.util.CLog

/**
 * 간편인증 WebViewClient <br></br>
 * url에서 결과코드를 받아서 전달한다.<br></br>
 * 전달하는 코드 : 800, 801, 900 ~ 906
 */

class PassAuthWebViewClient(private val pageStarted: (() -> Unit)? = null,
                            private val pageFinished: (() -> Unit)? = null,
                            private val authResult: ((result: String) -> Unit)? = null)
    : BaseWebViewClient(){

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        pageStarted?.invoke()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        pageFinished?.invoke()
    }

    override fun handleUrl(view: WebView, url: String): Boolean {
        CLog.i("pass auth = $url")
        if (url.startsWith("dalritix://")) {
            val uri = Uri.parse(url)
            val code = uri.getQueryParameter("code")
            // A dalritix URL with no code parameter skips this block and reaches the base handler
            // at the end.
            code?.let {
                when(it){
                    "800", "801",
                    "900", "901", "902", "903", "904", "905", "906"->authResult?.invoke(it)
                    else->return super.handleUrl(view, url)
                }
                // Reached only for listed codes, and returns true even when authResult is null.
                return true
            }
        }
        return super.handleUrl(view, url)
    }

}
