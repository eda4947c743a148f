/*
 * Hosts a CommonWebView in a data-binding activity. After BindActivity's onCreate, it takes the
 * web view and chrome client from the subclass, wraps them in a CommonWebViewController together
 * with the screen size, and then calls initWebView. Resume, pause, destroy, activity results and
 * configuration changes are forwarded to the controller. Back is routed through popup windows and
 * page history first.
 */
package com.dalritix.dalritix.v2.base.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.base.webview.CommonWebViewController

abstract class BindWebActivity<B : ViewDataBinding> : BindActivity<B>() {

    lateinit var webChromeClient: BaseWebChromeClient
    lateinit var webView: CommonWebView
    lateinit var webViewController: CommonWebViewController
    private var isHistoryBackEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs after BaseActivity.onCreate has already called initView, so initView must not
        // touch webView, webChromeClient or webViewController; initWebView is the hook that can.
        webView = setWebView()
        webChromeClient = setWebChromeClient()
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
        // The controller is torn down before super.onDestroy hides the loading overlay.
        webViewController.onDestroy()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webViewController.onActivityResult(requestCode, resultCode, data)
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // An open popup window is closed first. Page history is used only when enabled and
        // available, and only otherwise does the activity handle Back itself.
        if (webChromeClient.isCreateWindow) {
            webChromeClient.onCloseWindow(webChromeClient.popupWebView)
        } else if (isHistoryBackEnabled && webViewController.canGoBack()) {
            webViewController.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        webViewController.onConfigurationChanged(newConfig)
    }

    fun loadUrl(url: String?) {
        url ?: return
        webView.loadUrl(url)
    }

    fun postUrl(url: String?) {
        // Null or empty URLs are ignored; the post is queued on the web view's message queue
        // instead of running immediately.
        if (!url.isNullOrEmpty()) {
            webView.post {
                webView.postUrl(url, getPostData())
            }
        }
    }

    /**
     * Body sent with postUrl; subclasses may override the controller's default.
     */
    open fun getPostData(): ByteArray = CommonWebViewController.getPostData()

    /**
     * js is appended as is, e.g. "foo()" becomes javascript:window.__DALRITIX_APP__.foo().
     */
    fun invokeJavaScript(prefix: String = "javascript:window.__DALRITIX_APP__.", js: String) {
        webViewController.invokeJavaScript(prefix + js)
    }

    fun setHistoryBackEnabled(isHistoryBackEnabled: Boolean) {
        this.isHistoryBackEnabled = isHistoryBackEnabled
    }

    abstract fun setWebView(): CommonWebView
    abstract fun setWebChromeClient(): BaseWebChromeClient
    abstract fun initWebView()
}
