/*
 * initData reads the extras and sets up the app bar. initWebView then installs a client that can
 * refuse YouTube addresses and loads the url. initWebView relies on url and isYoutubeBlock having
 * been set by initData. The app-bar back button and the system back both go through onBackPressed,
 * so both step back through the page history first.
 */
package com.dalritix.dalritix.activity

import android.app.Activity
import android.view.LayoutInflater
import android.webkit.WebView
import com.dalritix.dalritix.AppConstants
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.base.BaseWebViewActivity
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.databinding.ActivityDalritixCommonWebviewBinding
import com.dalritix.dalritix.util.view.CommonWebView

/**
 * The app's plain web page screen (terms, FAQ, manuals, search results): extras "url" (closes when
 * missing) and "title" for the app bar; EXTRA_CLOSE_MENU shows a close button that finishes with
 * RESULT_OK; EXTRA_YOUTUBE_BLOCK keeps YouTube pages from loading; EXTRA_STATUS_BAR_WHITE makes the
 * status bar white.
 */
class DalriTixCommonWebviewActivity : BaseWebViewActivity<ActivityDalritixCommonWebviewBinding>() {

    private var url: String? = null
    private var isYoutubeBlock = false

    override fun setBinding(layoutInflater: LayoutInflater): ActivityDalritixCommonWebviewBinding =
        ActivityDalritixCommonWebviewBinding.inflate(layoutInflater)

    override fun setWebView(): CommonWebView = binding.wvCommon

    override fun setWebChromeClient(): BaseWebChromeClient = BaseWebChromeClient(this)

    override fun initData() {
        url = intent.getStringExtra("url")
        if (url.isNullOrEmpty()) {
            // finish only schedules the close, so the rest of initData still runs.
            finish()
        }
        isYoutubeBlock = intent.getBooleanExtra("EXTRA_YOUTUBE_BLOCK", false)

        setAppBarTitle(intent.getStringExtra("title"))
        setBackButtonImage(R.drawable.ic_back_black)
        if (intent.getBooleanExtra("EXTRA_CLOSE_MENU", false)) {
            setAppBarMenuImage(menu = R.drawable.close_24)
        }
        if (intent.getBooleanExtra("EXTRA_STATUS_BAR_WHITE", false)) {
            setWhiteStatusBar()
        }
    }

    override fun initWebView() {
        webView.webViewClient = object : BaseWebViewClient() {
            override fun handleUrl(view: WebView, url: String): Boolean {
                // When blocking is on, YouTube addresses return true here and skip the base
                // handling.
                if (isYoutubeBlock && (url.startsWith(AppConstants.YOUTUBE_URL) || url.startsWith(AppConstants.YOUTUBE_MOBILE_URL))) {
                    return true
                }
                // Every other address, and YouTube when not blocked, gets the base handling.
                return super.handleUrl(view, url)
            }
        }
        url?.let { webView.loadUrl(it) }
    }

    override fun onClickAppBarBackBtn() {
        // Routed through onBackPressed so the app-bar arrow also steps back through web history.
        onBackPressed()
    }

    override fun onClickAppBarMenuBtn() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onBackPressed() {
        // Steps back in web history unless the chrome client reports a created window. Otherwise
        // the base back handling runs.
        if (!webChromeClient.isCreateWindow && webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
