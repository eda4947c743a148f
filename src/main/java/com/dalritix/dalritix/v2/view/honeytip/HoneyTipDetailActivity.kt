/*
 * Shows one honey tip page in a web view, taking its address from the EXTRA_URL extra and calling
 * finish() when that extra is missing or empty. HoneyTipWebViewClient turns page start and finish
 * into the loading view and hands certain links back through handleUrlWithRemoveTask. Each such
 * link is returned to the caller as the result, so a chain of nested detail screens closes one by
 * one, with each screen passing the link to the one below.
 */
package com.dalritix.dalritix.v2.view.honeytip

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.databinding.ActivityHoneyTipDetailBinding
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.base.activity.BindWebActivity
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.view.honeytip.webview.HoneyTipBridge
import com.dalritix.dalritix.v2.view.honeytip.webview.HoneyTipWebViewClient
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor

class HoneyTipDetailActivity : BindWebActivity<ActivityHoneyTipDetailBinding>(), StatusBarLayout,
    HandleEdgeToEdgeWithColor {

    override val isStatusBarLight: Boolean = false

    private var url: String? = null

    override val applyLegacySystemBarStyle: (() -> Unit) = ::initStatusBarLayout

    override val statusBarColorResId: Int = R.color.colorPrimary

    override fun setWebView(): CommonWebView {
        return binding.wvHoneyTipDetail
    }

    override fun setWebChromeClient(): BaseWebChromeClient {
        return BaseWebChromeClient(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initStatusBarLayout() {
        setStatusBarColorYellow(this, window)
    }

    override fun initView() {
        initData()
    }

    private fun initData() {
        // Kept in the field because initWebView posts it later.
        url = intent.getStringExtra(EXTRA_URL)
        val currentUrl = url
        if (currentUrl.isNullOrEmpty()) {
            finish()
        }
    }

    override fun initWebView() {
        webView.webViewClient = HoneyTipWebViewClient(
            pageStarted = ::showLoadingView,
            pageFinished = ::hideLoadingView,
            handleUrlWithRemoveTask = ::handleUrlWithRemoveTask
        )
        webView.webChromeClient = webChromeClient
        // Page scripts reach HoneyTipBridge through the global name __DALRITIX_APP__, so the web
        // page must use exactly this string.
        webView.addJavascriptInterface(HoneyTipBridge(), "__DALRITIX_APP__")
        postUrl(url)
    }

    private fun handleUrlWithRemoveTask(url: String) {
        // Inside apply, this is the Intent, so it becomes the result data. Intent has no finish or
        // overridePendingTransition members, so those calls resolve to the activity, and the zero
        // arguments close the screen without animation.
        Intent().apply {
            putExtra(EXTRA_URL, url)
            setResult(Activity.RESULT_OK, this)
            finish()
            overridePendingTransition(0, 0)
        }
    }

    override val layoutId: Int
        get() = R.layout.activity_honey_tip_detail

    companion object {
        const val EXTRA_URL = "EXTRA_URL"
    }
}
