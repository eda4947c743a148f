/*
 * Hosts a WebView for a page whose address arrives in the EXTRA_URL intent extra, and closes the
 * screen when that extra is missing or empty. Before loading, the address gains isApp and app
 * query parameters when they are absent. Setup installs zoom settings, a JavaScript bridge and the
 * shared TrostWebViewClient, which also receives action blocks registered by subclasses. Cookies
 * are written through a suspending setCookie that clears the cookie store first. reloadWebView is
 * handed to the client as a callback: it rewrites the cookies and only then posts the current page
 * address again.
 */
package com.dalritix.dalritix.v2.view.trost

import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.databinding.ActivityTrostMainBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.base.activity.BindWebActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.appbar.AppBarMenu
import com.dalritix.dalritix.v2.component.navigationbar.NavigationBarLayout
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.view.trost.common.webview.TrostWebViewUtil
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

open class TrostWebViewActivity : BindWebActivity<ActivityTrostMainBinding>(),
    AppBarLayout,
    StatusBarLayout,
    NavigationBarLayout,
    HandleEdgeToEdgeWithColor {
    override val statusBarColorResId: Int? = R.color.white
    override val isStatusBarLight: Boolean? = true
    override val navigationBarColorResId: Int? = R.color.c_f5f5f5
    override val isNavigationBarLight: Boolean? = true
    /**
     * Sets the bars through the same init methods the StatusBarLayout and NavigationBarLayout
     * overrides define below.
     */
    override val applyLegacySystemBarStyle: () -> Unit = {
        initStatusBarLayout()
        initNavigationBarLayout()
    }
    override val layoutId: Int
        get() = R.layout.activity_trost_main

    /**
     * A single instance is installed on the WebView in initWebView, passed to BaseWebChromeClient
     * in setWebChromeClient, and collects the callbacks given to addActionBlock.
     */
    private val trostWebViewClient = TrostWebViewClient(::reloadWebView)
    private val trostWebChromeClient = TrostWebChromeClient(this)

    override val appBarBinding: LayoutCommonAppbarBinding get() {
        return binding.appBar
    }

    override fun setWebView(): CommonWebView {
        return binding.wvTrostMain
    }

    override fun setWebChromeClient(): BaseWebChromeClient {
        return BaseWebChromeClient(
            this@TrostWebViewActivity,
            BaseWebChromeClient.FileChooserMimeType.ALL,
            false,
            trostWebViewClient
        )
    }

    protected val url by lazy {
        intent.getStringExtra("EXTRA_URL") ?: ""
    }
    private val title by lazy {
        intent.getStringExtra("EXTRA_TITLE") ?: ""
    }

    /**
     * Only the presence of the extra counts, so even a false value hides the app bar.
     */
    private val goneTitle: Boolean by lazy {
        intent.hasExtra("goneTitle")
    }

    override fun initView() {
        initAppBarLayout()
        // The app bar is set up before this check, and a missing extra reaches here as an empty
        // string.
        if (url.isEmpty()) finish()
    }

    override fun initAppBarLayout() {
        if (goneTitle) {
            binding.appBar.clAppBar.visibility = View.GONE
        } else {
            binding.appBar.clAppBar.visibility = View.VISIBLE
            setAppBarTitleText(title)
            setAppBarTitleTextColor(R.color.c_333333)
            setAppBarBackgroundColor(R.color.white)
            setAppBarHeight(44)
            setMenuButton()
        }
    }


    override fun initStatusBarLayout() {
        setStatusBarColorWhite(this, window)
    }

    override fun initNavigationBarLayout() {
        setNavigationBarColor(
            this,
            window,
            true,
            R.color.c_f5f5f5
        )
    }

    override fun initWebView() {
        with(webView.settings) {
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            javaScriptCanOpenWindowsAutomatically = true
        }
        webView.webViewClient = trostWebViewClient
        webView.webChromeClient = trostWebChromeClient
        // Page scripts can reach TrostBridge under this global name.
        webView.addJavascriptInterface(TrostBridge(), "__DALRITIX_APP__")
        setHistoryBackEnabled(true)
        loadWebViewUrl()
    }

    /**
     * Open so subclasses can replace the default back-arrow button, which calls onBackPressed.
     */
    open fun setMenuButton() {
        addMenuToLeft(
            AppBarMenu.IconStyle(
                iconResId = R.drawable.ic_mk_arrowback_b,
                onClick = ::onBackPressed
            )
        )
    }

    open fun loadWebViewUrl() {
        loadMobileUrl(url)
    }

    protected fun loadMobileUrl(url: String?) {
        // A null address loads nothing, and the query parameters are not appended.
        if (url == null) return
        webView.loadUrl(url.toMobileWeb())
    }

    private fun String.toMobileWeb(): String {
        fun Uri.Builder.appendQueryParameterIfNotExist(
            key: String,
            value: String,
        ): Uri.Builder = apply {
            // The builder is rebuilt on each call so the check also sees parameters appended by
            // the previous call.
            if (key !in build().queryParameterNames) {
                appendQueryParameter(key, value)
            }
        }

        return toUri()
            .buildUpon()
            .appendQueryParameterIfNotExist("isApp", "1")
            .appendQueryParameterIfNotExist("app", "dalritix")
            .toString()
    }


    protected fun useJavascript(code: String) {
        // The code runs in the page through a javascript: scheme URL.
        loadUrl("javascript:${code}")
    }

    protected fun addActionBlock(callback: (String) -> Unit) {
        // Registers the callback with an empty phrase.
        trostWebViewClient.addActionForBlock("", callback)
    }

    protected fun addActionBlock(phrase: String, callback: (String) -> Unit) {
        trostWebViewClient.addActionForBlock(phrase, callback)
    }

    fun setTrostCookie() {
        // Runs in lifecycleScope, so the work is cancelled when the activity's lifecycle ends.
        lifecycleScope.launch {
            val trostCookieDomain = TrostWebViewUtil.getTrostCookieDomain()
            val trostCookieData = TrostWebViewUtil.getTrostCookieData()
            setCookie(trostCookieDomain, trostCookieData)
        }
    }

    // Resumes once every cookie in cookieData has been stored.
    protected suspend fun setCookie(
        url: String,
        cookieData: List<String>,
    ): Unit = suspendCancellableCoroutine { continuation ->
        CookieManager.getInstance().run {
            setAcceptCookie(true)
            var cookieSettingCompletedCount = 0
            // Every stored cookie is removed, not only those for this domain.
            removeAllCookies(null)
            flush()
            // No setCookie callbacks fire for an empty list, so the coroutine resumes here
            // instead.
            if (cookieData.isEmpty()) continuation.resume(Unit)
            cookieData.forEach { cookie ->
                setCookie(url, cookie) {
                    // The count grows whether or not the cookie was accepted, since the callback's
                    // result is ignored. For example, with three cookies the coroutine resumes on
                    // the third callback.
                    cookieSettingCompletedCount++
                    if (cookieSettingCompletedCount == cookieData.size) {
                        flush()
                        continuation.resume(Unit)
                    }
                }
            }
        }
    }

    private fun reloadWebView() {
        lifecycleScope.launch {
            setCookie(TrostWebViewUtil.getTrostCookieDomain(), TrostWebViewUtil.getTrostCookieData())
            // The address is posted only after setCookie has resumed, so the request goes out with
            // the new cookies stored.
            postUrl(webView.url)
        }
    }
}
