/*
 * Shows a web community page in a WebView, loaded from data that the view model fetches with a
 * token. initWebView attaches a client with reload and close callbacks and a JavaScript bridge,
 * then requests the token. Effects are collected while the screen is started. On
 * PostUrlWithCookies, every cookie is written to CookieManager before the URL is posted. The
 * bridge sends page requests for app info to the view model and gets the reply through
 * GetAppInfoCallback and evaluateJavascript. The WebView and the error layout are always toggled
 * as a pair, so only one of them is visible.
 */
package com.dalritix.dalritix.v2.view.gwaminboss

import android.webkit.CookieManager
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.databinding.ActivityGwaminbossWebViewBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.base.activity.BindWebActivity
import com.dalritix.dalritix.v2.base.viewmodel.EffectHandler
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.extension.repeatOnStarted
import com.dalritix.dalritix.v2.util.CLog
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class GwaminbossWebViewActivity :
    BindWebActivity<ActivityGwaminbossWebViewBinding>(),
    AppBarLayout,
    EffectHandler<GwaminbossEffect> {

    override val layoutId = R.layout.activity_gwaminboss_web_view

    override val appBarBinding: LayoutCommonAppbarBinding
        get() = binding.appBar

    private val viewModel by viewModels<GwaminbossViewModel>()

    /**
     * Lazy, so the one instance handed to the page is also the one that GetAppInfoCallback effects
     * are sent to.
     */
    private val bridge by lazy { GwaminbossBridge(viewModel::requestAppInfo, ::evaluateJavascript) }

    override fun setWebView(): CommonWebView = binding.wvGwaminbossCommunity

    override fun setWebChromeClient() = BaseWebChromeClient(this)

    override fun initWebView() {
        webView.webViewClient = GwaminbossWebViewClient(::handleReloadScheme, ::handleCloseScheme)
        webView.webChromeClient = webChromeClient
        // Page scripts reach the bridge under this global name.
        webView.addJavascriptInterface(bridge, "__DALRITIX_APP__")

        // Starts the flow that ends in a PostUrlWithCookies or GetMonepleTokenFail effect.
        viewModel.getMonepleToken()
    }

    override fun initView() {
        initAppBarLayout()
        initRetryButtonClickListener()
        collectSideEffect()
    }

    override fun initAppBarLayout() {
        setAppBar(title = R.string.gwaminboss) { finish() }
    }

    private fun initRetryButtonClickListener() {
        binding.btnRetry.setOnClickListener { viewModel.getMonepleToken() }
    }

    private fun collectSideEffect() {
        repeatOnStarted {
            viewModel.effectChannel.collect {
                handleEffect(it)
            }
        }
    }

    override fun handleEffect(effect: GwaminbossEffect) {
        CLog.i("GwaminbossWebViewActivity, handleEffect: $effect")
        when (effect) {
            is GwaminbossEffect.PostUrlWithCookies -> {
                hideErrorScreen()
                postUrlWithCookies(url = effect.url, cookies = effect.cookies)
            }
            is GwaminbossEffect.GetAppInfoCallback -> bridge.getAppInfoCallback(effect.data)
            is GwaminbossEffect.GetMonepleTokenFail -> showErrorScreen()
            is GwaminbossEffect.CoroutineException -> showErrorScreen()
        }
    }

    private fun postUrlWithCookies(url: String, cookies: List<String>) {
        lifecycleScope.launch {
            // Cookies are stored before the request so that the first load already carries them.
            setCookies(url, cookies)
            postUrl(url)
        }
    }

    // Suspends until every cookie has been set, then flushes them to storage.
    private suspend fun setCookies(url: String, cookies: List<String>) {
        // Resumes only from the last cookie callback, so an empty list never resumes and postUrl
        // never runs.
        suspendCancellableCoroutine { continuation ->
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            var cookieSettingCount = 0
            cookies.forEach { cookie ->
                cookieManager.setCookie(url, cookie) {
                    // Counts completions rather than successes: with 3 cookies it resumes after
                    // the third callback, whatever each result was.
                    cookieSettingCount++
                    if (cookieSettingCount == cookies.size) {
                        cookieManager.flush()
                        // The lambda only logs if the coroutine was cancelled before this resume
                        // took effect.
                        continuation.resume(Unit) { t -> CLog.e("cancel gwaminboss cookie setting: ${t.message}") }
                    }
                }
            }
        }
    }

    private fun evaluateJavascript(js: String) {
        // evaluateJavascript must run on the UI thread, and post queues it there for callers on
        // other threads.
        webView.post {
            webView.evaluateJavascript(js, null)
        }
    }

    private fun handleReloadScheme() {
        hideErrorScreen()
        // A reload re-runs the whole token and cookie flow rather than reloading the current page.
        viewModel.getMonepleToken()
    }

    private fun handleCloseScheme() {
        // A close request shows the error screen, whose retry button fetches the token again.
        showErrorScreen()
    }

    private fun showErrorScreen() {
        binding.wvGwaminbossCommunity.gone()
        binding.clError.visible()
    }

    private fun hideErrorScreen() {
        binding.wvGwaminbossCommunity.visible()
        binding.clError.gone()
    }
}
