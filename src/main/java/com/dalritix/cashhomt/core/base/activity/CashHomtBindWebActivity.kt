/*
 * Base for web screens built on the binding activity. onCreate gets the WebView from the subclass,
 * applies shared settings and a chrome client, lets the subclass initialise, then registers back
 * handling. Pages load by GET or by POST, and POST sends a mutable list of key-value pairs, filled
 * from the app context, encoded again on each request. The back button walks the WebView history
 * and finishes the activity when there is none, unless back is set to be ignored.
 */
package com.dalritix.cashhomt.core.base.activity

import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.viewbinding.ViewBinding
import com.dalritix.cashhomt.app.CashHomtAppContext
import com.dalritix.cashhomt.core.base.web.CashHomtWebChromeClient
import com.dalritix.cashhomt.core.extension.dataOf
import com.dalritix.cashhomt.core.extension.postDataEncodeOf
import com.dalritix.cashhomt.core.extension.toArrayList

abstract class CashHomtBindWebActivity<VB : ViewBinding> : CashHomtBindActivity<VB>() {

    lateinit var webView: WebView

    lateinit var webChromeClient: CashHomtWebChromeClient

    private var isHistoryBackEnabled = false

    private var isIgnoreBackButton = false

    // Built once so that added or removed post data is kept for later requests
    private val webViewParams: ArrayList<Pair<String, String>> by lazy {
        dataOf(
            "serviceCode" to (CashHomtAppContext.appMeta?.serviceCode ?: "dalritix"),
            "accessToken" to (CashHomtAppContext.userInfo?.accessToken ?: ""),
            "owner" to (CashHomtAppContext.userInfo?.owner ?: ""),
            "os" to (CashHomtAppContext.appMeta?.os ?: "android"),
            "weight" to (CashHomtAppContext.userInfo?.weight ?: "60"),
            "model" to (CashHomtAppContext.appMeta?.model ?: Build.MODEL),
            "deviceVersion" to Build.VERSION.SDK_INT.toString(),
            "appVersion" to (CashHomtAppContext.appMeta?.versionName ?: ""),
            "profile" to (CashHomtAppContext.userInfo?.profileUrl ?: ""),
            "nickname" to (CashHomtAppContext.userInfo?.nickName ?: ""),
        ).toArrayList()
    }

    private fun getWeight(): String {
        return CashHomtAppContext.userInfo?.weight ?: "null"
    }

    /**
     * Any exception thrown while handling back falls back to finishing the activity, so the back
     * press is never lost.
     */
    open var backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            try {
                if (isIgnoreBackButton) return

                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    finish()
                }
            } catch (e: Exception) {
                finish()
            }
        }
    }

    abstract fun setWebView(): WebView

    abstract fun initWebView()

    abstract fun setWebChromeClient(): CashHomtWebChromeClient?

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate has already set the binding and content view, so setWebView can return a
        // view from binding. Settings are applied before initWebView, so the subclass loads pages
        // with them in place.
        super.onCreate(savedInstanceState)
        webView = setWebView()
        webViewSetting()

        initWebView()

        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    fun loadUrl(url: String?) {
        if (url == null) return
        webView.loadUrl(url)
    }

    fun postUrl(url: String?) {
        if (url == null) return
        // The request is queued on the WebView's UI thread and the body is encoded when it runs,
        // so post data changes made before then are included.
        webView.post {
            webView.postUrl(url, getPostDataParams())
        }
    }

    fun addPostData(webPostData: ArrayList<Pair<String, String>>) {
        // Pairs are appended without merging, so adding a key that is already present leaves both
        // pairs in the list.
        webViewParams.addAll(webPostData)
    }

    fun removePostData(key: String) {
        webViewParams.removeAll { it.first == key }
    }

    fun clearPostData() {
        webViewParams.clear()
    }

    open fun getPostDataParams(): ByteArray {
        return postDataEncodeOf(*webViewParams.toTypedArray())
    }

    open fun webViewSetting() {
        webView.settings.run {
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            builtInZoomControls = true
            domStorageEnabled = true
            displayZoomControls = false
            javaScriptCanOpenWindowsAutomatically = true
            /** text zoom */
            textZoom = 100
            mediaPlaybackRequiresUserGesture = false
        }

        // When the subclass returns null, the default CashHomtWebChromeClient is used, so
        // webChromeClient is set once this runs.
        webChromeClient = setWebChromeClient() ?: CashHomtWebChromeClient(this)
        webView.webChromeClient = webChromeClient
    }

    fun setHistoryBackEnabled(isHistoryBackEnabled: Boolean) {
        this.isHistoryBackEnabled = isHistoryBackEnabled
    }

    fun setIsIgnoreBackButton(isIgnore: Boolean) {
        this.isIgnoreBackButton = isIgnore
    }
}
