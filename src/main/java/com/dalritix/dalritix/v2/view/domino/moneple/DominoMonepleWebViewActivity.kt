/*
 * Shows a Moneple page in a web view, but only after the view model has fetched a token URL and
 * its cookies. initView wires the swipe refresh and observes the view model's events. initWebView
 * sets up zoom, the "__DALRITIX_APP__" JavaScript bridge and the clients, then requests the token
 * URL. A LoadUrlWithMonepleToken event sets the cookies and posts the built URL, while a failure
 * event shows a toast and finishes. The web view client calls back into this activity to show or
 * hide the refresh indicator, close popups, reload with a new token or close the screen.
 */
package com.dalritix.dalritix.v2.view.domino.moneple

import android.webkit.WebSettings
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.databinding.ActivityDominoMonepleBinding
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.component.refresh.SwipeRefresh
import com.dalritix.dalritix.v2.util.livedata.EventObserver
import com.dalritix.dalritix.v2.view.domino.DominoWebViewActivity
import com.dalritix.util.common.UrlUtils
import kotlinx.coroutines.launch

class DominoMonepleWebViewActivity : DominoWebViewActivity<ActivityDominoMonepleBinding>(), SwipeRefresh {

    override val layoutId: Int = R.layout.activity_domino_moneple

    private val viewModel by viewModels<DominoMonepleViewModel>()

    /**
     * This is the default page; initUrlToWebView replaces it only with a non-blank "EXTRA_URL"
     * extra, so a missing or blank extra keeps the default.
     */
    private var url = UrlUtils.DOMINO_MONEPLE_WEBVIEW_URL

    override val dominoWebViewClient: DominoMonepleWebViewClient =
        DominoMonepleWebViewClient(
            pageStarted = this::showSwipeRefreshing,
            pageFinished = this::hideSwipeRefreshing,
            closeWindow = this::closeWindow,
            monepleReload = this::monepleReloadAction,
            monepleClose = this::monepleCloseAction,
        )

    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.srlDominoMoneple

    override fun setWebChromeClient(): BaseWebChromeClient =
        BaseWebChromeClient(
            this,
            BaseWebChromeClient.FileChooserMimeType.ALL,
            true,
            dominoWebViewClient,
        )

    override fun setWebView(): CommonWebView =
        binding.wvDominoMoneple

    override fun initView() {
        initSwipeRefreshLayout()
        viewModel.viewEvent.observe(this, EventObserver(action = this::onViewEvent))
    }

    override fun initWebView() {
        webView.settings.apply {
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
        }

        webView.apply {
            addJavascriptInterface(dominoBridge, "__DALRITIX_APP__")
            webViewClient = dominoWebViewClient
            webChromeClient = this@DominoMonepleWebViewActivity.webChromeClient
            settings.cacheMode = WebSettings.LOAD_DEFAULT
        }
        setHistoryBackEnabled(true)

        initUrlToWebView()
    }

    fun closeWindow() {
        // Only a popup window created through the chrome client is closed; otherwise the call does
        // nothing.
        if (webChromeClient.isCreateWindow) {
            webChromeClient.onCloseWindow(webChromeClient.popupWebView)
        }
    }

    private fun initSwipeRefreshLayout() {
        binding.wvDominoMoneple.setSwipeRefreshing(handleSwipeRefreshing = this::setEnableSwipeRefreshing)
        swipeRefreshLayout.setOnRefreshListener {
            showSwipeRefreshing()
            // Pull-to-refresh re-posts the current page URL without fetching a new token, unlike
            // monepleReloadAction.
            postUrl(webView.url)
        }
    }

    private fun initUrlToWebView() {
        intent.getStringExtra("EXTRA_URL")?.let { intentUrl ->
            if (intentUrl.isNotBlank()) {
                url = intentUrl
            }
        }
        viewModel.loadMonepleTokenUrlWithCooke(url)
    }

    private fun onViewEvent(event: Any) {
        // Events of any other type are ignored.
        when(event){
            is DominoMonepleEvent.LoadUrlWithMonepleToken -> {
                loadUrlWithMonepleTokenEventListener(
                    url = event.buildCompleteUrl,
                    cookies = event.cookies,
                )
            }

            is DominoMonepleEvent.GetMonepleTokenFailureEvent -> {
                getMonepleTokenFailureEventListener()
            }
        }
    }

    private fun loadUrlWithMonepleTokenEventListener(
        url: String,
        cookies: List<String>
    ) {
        // The coroutine is tied to the activity's lifecycle, and setCookie runs before postUrl so
        // the cookies are stored before the page is requested.
        lifecycleScope.launch {
            setCookie(url, cookies)
            postUrl(url)
        }
    }

    /**
     * Without a token URL the page is never loaded, so the screen closes after the message.
     */
    private fun getMonepleTokenFailureEventListener() {
        getString(R.string.domino_moneple_get_token_failure_message).toToast(this@DominoMonepleWebViewActivity)
        finish()
    }

    fun monepleReloadAction() {
        // Fetches a fresh token for the page currently shown; if the web view has no URL yet,
        // nothing happens.
        binding.wvDominoMoneple.url?.let { url ->
            viewModel.loadMonepleTokenUrlWithCooke(url)
        }
    }

    fun monepleCloseAction() {
        getString(R.string.domino_moneple_close_scheme_message).toToast(this@DominoMonepleWebViewActivity)
        finish()
    }
}
