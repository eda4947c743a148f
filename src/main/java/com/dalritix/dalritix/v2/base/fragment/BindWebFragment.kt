/*
 * Base for data-bound fragments that host a web view. After initView, onViewCreated asks the
 * subclass for the web view and its chrome client, wraps both in a CommonWebViewController
 * together with the screen size in pixels, and then calls initWebView. Resume, pause, view
 * destruction, activity results and configuration changes are all passed to that controller.
 * loadUrl, postUrl and invokeJavaScript load pages or call page script once the view exists.
 */
package com.dalritix.dalritix.v2.base.fragment

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.base.webview.CommonWebViewController

abstract class BindWebFragment<B : ViewDataBinding> : BindFragment<B>() {

    var webChromeClient: BaseWebChromeClient? = null
    /**
     * lateinit and set in onViewCreated, so loadUrl, postUrl or invokeJavaScript called before
     * then throw.
     */
    lateinit var webView: CommonWebView
    lateinit var webViewController: CommonWebViewController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setWebView runs after initView, so it may return a view taken from binding. initWebView
        // runs last, once the controller is wired.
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

    override fun onDestroyView() {
        // The controller is told before super.onDestroyView, while the web view is still attached.
        webViewController.onDestroy()
        super.onDestroyView()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webViewController.onActivityResult(requestCode, resultCode, data)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        webViewController.onConfigurationChanged(newConfig)
    }

    fun loadUrl(url: String?) {
        // A null url is ignored. An empty one is still loaded, unlike in postUrl.
        url ?: return
        webView.loadUrl(url)
    }

    fun postUrl(url: String?) {
        if (!url.isNullOrEmpty()) {
            // The post runs later on the UI thread through the view's message queue. getPostData
            // is called only when that task runs, not when postUrl is called.
            webView.post {
                webView.postUrl(url, getPostData())
            }
        }
    }

    /**
     * Body sent with postUrl. Subclasses override it to send their own bytes.
     */
    open fun getPostData(): ByteArray = CommonWebViewController.getPostData()

    /**
     * The prefix is put in front of js. For example, invokeJavaScript(js = "refresh()") sends
     * "javascript:window.__DALRITIX_APP__.refresh()". Pass prefix = "" to send a complete script.
     */
    fun invokeJavaScript(prefix: String = "javascript:window.__DALRITIX_APP__.", js: String) {
        webViewController.invokeJavaScript(prefix + js)
    }

    /**
     * setWebChromeClient may return null, and the controller is then given null as its chrome
     * client.
     */
    abstract fun setWebView(): CommonWebView
    abstract fun setWebChromeClient(): BaseWebChromeClient?
    abstract fun initWebView()
}
