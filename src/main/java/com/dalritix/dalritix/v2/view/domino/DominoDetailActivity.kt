/*
 * Screen that shows one domino page in the CommonWebView from its layout. It wires the shared
 * client, chrome client and JavaScript bridge, then loads the URL passed in the EXTRA_URL extra.
 */
package com.dalritix.dalritix.v2.view.domino

import android.webkit.WebSettings
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityDominoDetailBinding
import com.dalritix.dalritix.util.view.CommonWebView

class DominoDetailActivity : DominoWebViewActivity<ActivityDominoDetailBinding>() {
    override val layoutId = R.layout.activity_domino_detail

    override fun setWebView(): CommonWebView {
        return binding.wvDominoDetail
    }

    override fun initView() {
    }

    override fun initWebView() {
        webView.run {
            webViewClient = dominoWebViewClient
            webChromeClient = this@DominoDetailActivity.webChromeClient
            // Page script reaches the bridge as window.__DALRITIX_APP__. It is added before the
            // load below so the first page can see it.
            addJavascriptInterface(dominoBridge, "__DALRITIX_APP__")
            settings.run {
                builtInZoomControls = true
                setSupportZoom(true)
                displayZoomControls = false
                defaultTextEncodingName = "UTF-8"
                cacheMode = WebSettings.LOAD_DEFAULT
            }
        }

        intent?.run {
            // Without this extra, this method loads nothing.
            getStringExtra("EXTRA_URL")?.let {
                loadUrlWithCookie(it)
            }
        }
    }
}
