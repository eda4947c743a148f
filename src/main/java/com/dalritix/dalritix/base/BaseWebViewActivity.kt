package com.dalritix.dalritix.base

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.base.webview.CommonWebViewController

/**
 * ViewBinding screen that holds one CommonWebView: the subclass names the view and its chrome client,
 * reads its intent in initData and sets the view up in initWebView; file choosers, pop-ups, pause,
 * resume and teardown go through CommonWebViewController.
 */
abstract class BaseWebViewActivity<B : ViewBinding> : BaseViewBindingActivity<B>() {

    lateinit var webView: CommonWebView
    lateinit var webChromeClient: BaseWebChromeClient
    lateinit var webViewController: CommonWebViewController

    /** The page data that postUrl sends (the user's token, app version and device). */
    val postData: ByteArray get() = CommonWebViewController.getPostData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initData()
        webView = setWebView()
        webChromeClient = setWebChromeClient() ?: BaseWebChromeClient(this)
        webView.webChromeClient = webChromeClient
        webViewController = CommonWebViewController().also {
            it.setCommonWebView(webView)
            it.commonWebChromeClient = webChromeClient
            it.displayWidthPixels = resources.displayMetrics.widthPixels
            it.displayHeightPixels = resources.displayMetrics.heightPixels
        }
        initWebView()
    }

    override fun onResume() {
        super.onResume()
        webViewController.onResume()
    }

    override fun onPause() {
        super.onPause()
        webViewController.onPause()
    }

    override fun onDestroy() {
        webViewController.onDestroy()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webViewController.onActivityResult(requestCode, resultCode, data)
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // A pop-up window that the page opened closes first.
        if (webChromeClient.isCreateWindow) {
            webChromeClient.onCloseWindow(webChromeClient.popupWebView)
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        webViewController.onConfigurationChanged(newConfig)
    }

    /** Runs a script URL in the page, e.g. "javascript:window.__DALRITIX_APP__.foo();". */
    fun invokeJavaScript(js: String) {
        webViewController.invokeJavaScript(js)
    }

    abstract fun setWebView(): CommonWebView
    abstract fun setWebChromeClient(): BaseWebChromeClient?
    abstract fun initData()
    abstract fun initWebView()
}
