/*
 * Shows an ad page in a WebView with the app bar hidden. initData reads EXTRA_URL from the intent
 * and finishes the screen when the intent, the extra or its value is missing or empty. initWebView
 * installs an ADWebViewClient whose callback backs out of the screen. It loads the stored url only
 * after all cookies have been removed. If url is still null when that callback runs, nothing is
 * loaded.
 */
package com.dalritix.dalritix.view.webview.ad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.base.BaseWebViewActivity
import com.dalritix.dalritix.databinding.ActivityAdWebviewBinding
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.util.CLog

class ADWebViewActivity : BaseWebViewActivity<ActivityAdWebviewBinding>() {

    private var url: String? = null

    override fun setBinding(layoutInflater: LayoutInflater): ActivityAdWebviewBinding =
        ActivityAdWebviewBinding.inflate(layoutInflater)

    override fun setWebView(): CommonWebView = binding.wvAd

    override fun setWebChromeClient(): BaseWebChromeClient? = BaseWebChromeClient(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun initData() {
        intent?.let { intent ->
            if (intent.hasExtra(ADRandingActivity.EXTRA_URL)) {
                url = intent.getStringExtra(ADRandingActivity.EXTRA_URL)

                if (url.isNullOrEmpty()) {
                    // finish only schedules closing, so the method returns normally with the empty
                    // url still stored.
                    finish()
                }
            } else {
                finish()
            }

        } ?: finish()
    }

    override fun initWebView() {
        webView.setWebViewClient(ADWebViewClient {
            finishADWebView()
        })

        // Load the page only after previous cookies are cleared
        CookieManager.getInstance().removeAllCookies {
            url?.let { url ->
                webView.loadUrl(url)
            }
        }
    }

    private fun initView() {
        setAppbarVisible(View.GONE)
    }

    private fun finishADWebView() {
        try {
            // Skips the back action when the screen is already closing, and any exception from it
            // is logged rather than rethrown.
            if (!isFinishing) {
                onBackPressed()
            }
        } catch (e: Exception) {
            CLog.e(e.message)
        }
    }
}
