/*
 * Base for community screens that host a web page. It builds one CommunityWebViewClient, shares it
 * between the WebView and the chrome client, and routes page start and finish events to handlers
 * that subclasses register later. The client's lambdas read the mutable handler fields at call
 * time, so setPageStartedHandler and setPageFinishedHandler take effect even after the client is
 * built. setCookie lets a subclass store cookies before loading a page and run code once all of
 * them are flushed.
 */
package com.dalritix.dalritix.v2.view.community.common

import android.webkit.CookieManager
import androidx.databinding.ViewDataBinding
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.v2.base.activity.BindWebActivity
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.base.viewmodel.ViewModel
import com.dalritix.dalritix.v2.view.community.CommunityViewModel
import java.util.concurrent.CountDownLatch

abstract class CommunityWebViewActivity<B : ViewDataBinding> : BindWebActivity<B>(),
    ViewModel<CommunityViewModel> {
    private val userRepository = UserRepositoryImpl.getInstance()
    /**
     * Stays null until a subclass registers a handler, and page events before that are ignored.
     */
    private var handlePageStarted: (() -> Unit)? = null
    private var handlePageFinished: (() -> Unit)? = null

    /**
     * Open so a subclass can add more hooks, such as the moneple reload or close handlers. The
     * close-window hook closes the popup only when the chrome client reports that it created one.
     */
    protected open val communityWebViewClientBuilder = CommunityWebViewClient.Builder()
        .onPageStarted {
            handlePageStarted?.invoke()
        }.onPageFinished {
            handlePageFinished?.invoke()
        }.onCloseWindow {
            webChromeClient.run {
                if (isCreateWindow) {
                    onCloseWindow(popupWebView)
                }
            }
        }

    /**
     * Built on first access, after the subclass has finished constructing, so an overridden
     * builder is the one used. setWebChromeClient and initWebView both read this single instance.
     */
    private val communityWebViewClient: CommunityWebViewClient by lazy {
        communityWebViewClientBuilder.build()
    }

    override fun setWebChromeClient(): BaseWebChromeClient {
        return BaseWebChromeClient(
            this,
            BaseWebChromeClient.FileChooserMimeType.ALL,
            true,
            communityWebViewClient
        )
    }

    override fun initWebView() {
        webView.settings.apply {
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
        }
        webView.run {
            webViewClient = communityWebViewClient
            webChromeClient = this@CommunityWebViewActivity.webChromeClient
        }
        setHistoryBackEnabled(true)
    }

    // onComplete runs once every cookie has been stored and flushed
    protected fun setCookie(domain: String, cookieDatas: Array<String>, onComplete: (() -> Unit)? = null) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)

        // The latch only counts callbacks and is never awaited. With three cookies, the third
        // callback brings the count to zero, flushes the store and calls onComplete.
        val latch = CountDownLatch(cookieDatas.size)
        for (cookie in cookieDatas) {
            cookieManager.setCookie(domain, cookie) {
                latch.countDown()
                if (latch.count == 0L) {
                    cookieManager.flush()
                    onComplete?.invoke()
                }
            }
        }
    }

    protected fun setPageStartedHandler(handler: () -> Unit) {
        this.handlePageStarted = handler
    }

    protected fun setPageFinishedHandler(handler: () -> Unit) {
        this.handlePageFinished = handler
    }

    private fun getAccessToken(): String {
        return userRepository.accessToken
    }

    companion object {
        const val VIEW_EVENT_SET_AD_BANNER = "VIEW_EVENT_SET_AD_BANNER"
    }
}
