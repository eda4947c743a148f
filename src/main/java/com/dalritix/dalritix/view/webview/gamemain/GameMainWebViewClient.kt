package com.dalritix.dalritix.view.webview.gamemain

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dalritix.dalritix.databinding.ActivityGameMainWebviewBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible

/**
 * The game page's client: the spinner shows while a page loads, and links that the screen's
 * setScheme handles (mail, store and app schemes) leave the web view.
 */
class GameMainWebViewClient(
    private val binding: ActivityGameMainWebviewBinding,
    private val activity: GameMainWebViewActivity
) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        binding.progress.visible()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        binding.progress.gone()
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        activity.setScheme(request?.url?.toString() ?: "")
}
