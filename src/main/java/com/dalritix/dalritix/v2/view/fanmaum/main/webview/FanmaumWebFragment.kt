/*
 * Base for tab fragments that host a WebView and share the activity's FanmaumMainViewModel. While
 * started, each one collects load-url events and loads only those aimed at its own tab. The web
 * client sends tab-switch requests back to the view model. On a back press the chrome client goes
 * first, then WebView history, then finishing the activity.
 */
package com.dalritix.dalritix.v2.view.fanmaum.main.webview

import android.webkit.CookieManager
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.v2.base.FragmentBackPress
import com.dalritix.dalritix.v2.base.fragment.BindWebFragment
import com.dalritix.dalritix.v2.extension.repeatOnStarted
import com.dalritix.dalritix.v2.view.fanmaum.common.model.FanmaumTab
import com.dalritix.dalritix.v2.view.fanmaum.main.FanmaumMainViewModel

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicInteger

abstract class FanmaumWebFragment<B : ViewDataBinding> : BindWebFragment<B>(),
    FragmentBackPress {
    /**
     * Scoped to the activity, so every tab fragment sees the same events.
     */
    protected val viewModel: FanmaumMainViewModel by activityViewModels()

    abstract val myTag: String
    /**
     * Each read calls setWebViewClient() and builds a new client.
     */
    protected val webViewClient: WebViewClient
        get() = setWebViewClient()
    protected open val progressBar: ProgressBar? = null


    /**
     * The default reads progressBar, null unless a subclass overrides it.
     */
    protected open fun setWebViewClient(): BaseWebViewClient = FanmaumWebViewClient(
        progressBar,
        viewModel::moveTabAndLoad
    )
    override fun setWebChromeClient(): FanmaumWebChromeClient? {
        return context?.let { FanmaumWebChromeClient(it, this) }
    }

    override fun initView() {
        // collectLatest drops handling of an older event when a newer one arrives.
        lifecycleScope.launch {
            repeatOnStarted {
                viewModel.loadUrlEvent.collectLatest { (tab, url) ->
                    loadTabUrl(tab, url)
                }
            }
        }
    }

    // Only the fragment whose tag matches the requested tab loads the url.
    protected fun loadTabUrl(tab: FanmaumTab, url: String) {
        if (tab.tag == myTag) {
            viewModel.clearLoadUrlEvent()
            loadUrl(url)
        }
    }

    override fun onBackPress() {
        // A null or other chrome client counts as not handled.
        val handled = (webChromeClient as? FanmaumWebChromeClient)?.handleBackPress() ?: false
        if (handled) return

        // With no page to go back to, the whole activity finishes.
        activity?.runOnUiThread {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                activity?.finish()
            }
        }
    }

    fun loadUrlAfterLogin(url: String) {
        // Every true value while the view lives loads the url again; false is ignored.
        viewModel.isLoginDone.observe(viewLifecycleOwner) {
            if (it) {
                loadUrl(url)
            }
        }
    }

    suspend fun setCookie(url: String, cookieData: Map<String, String>) {
        return suspendCancellableCoroutine { continuation ->
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)

            // Each entry becomes one string; key a with value 1 gives a=1.
            val cookieSetList = cookieData.map { "${it.key}=${it.value}" }
            // With two cookies it counts 2, 1, 0, and only the callback reaching 0 resumes.
            val remaining = AtomicInteger(cookieSetList.size)
            cookieSetList.forEach {
                // The last callback to finish resumes the coroutine, once every cookie is stored.
                // With an empty map no callback runs, so the call stays suspended until
                // cancelled.
                cookieManager.setCookie(url, it) {
                    cookieManager.flush()
                    if (remaining.decrementAndGet() == 0 && continuation.isActive) {
                        continuation.resume(Unit) {
                            it.printStackTrace()
                        }
                    }
                }
            }
        }
    }
}
