/*
 * Shows a community web page inside a fragment. It asks the view model to load the page URL,
 * passing along the network status and a cookie manager, then reacts to the events it receives: it
 * posts a URL to the web view or shows or hides a network error panel. After the first page
 * finishes loading, it subscribes to the activity-wide reload flow, so later reload URLs are
 * posted into the same web view. A JavaScript bridge lets page scripts open a URL in a separate
 * web activity. Back navigation uses the web view's own history.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.community

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.databinding.FragmentHealthCareCommunityBinding
import com.dalritix.dalritix.extensions.viewLifeCycleScope
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.base.fragment.BindWebFragment
import com.dalritix.dalritix.v2.base.viewmodel.ViewModel
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.NetworkUtils
import com.dalritix.dalritix.v2.view.healthCare.community.HealthCareCommunityWebActivity
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareViewModel
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareWebInfo
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class HealthCareCommunityFragment : BindWebFragment<FragmentHealthCareCommunityBinding>(),
    ViewModel<HealthCareCommunityViewModel>, HealthCareWebInfo {

    override val layoutId = R.layout.fragment_health_care_community

    private val activityViewModel: HealthCareViewModel by activityViewModels()
    override val viewModel: HealthCareCommunityViewModel by viewModels()

    override val showLoadingView: (() -> Unit)? = null
    override val hideLoadingView: (() -> Unit)? = null

    /**
     * Makes sure the reload subscription starts at most once per view. It is reset in
     * onViewCreated because the fragment instance can outlive its view.
     */
    private var isInitialLoadComplete = false

    override fun setWebView(): CommonWebView = binding.commonWebView

    override fun setWebChromeClient(): BaseWebChromeClient? {
        return context?.let { BaseWebChromeClient(it, this) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is cleared before super.onViewCreated, so a recreated view subscribes again after
        // its own first page load. It is false no matter what that super call starts.
        isInitialLoadComplete = false
        super.onViewCreated(view, savedInstanceState)

        observeViewEvent(viewLifecycleOwner)
    }

    override fun initView() {}

    override fun initWebView() {
        webView.apply {
            settings.apply {
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
            }

            // The qualified names pick the fragment's clients rather than the WebView's own
            // properties of the same name. That fragment client is the one whose first
            // onPageFinished starts reload observation.
            webViewClient = this@HealthCareCommunityFragment.webViewClient
            webChromeClient = this@HealthCareCommunityFragment.webChromeClient

            // Page scripts reach the bridge under this global name. It is added before the URL
            // loads so that the first page already sees it.
            addJavascriptInterface(healthCareCommunityBridge, "__DALRITIX_APP__")

            loadCommunityUrl()
        }
    }

    // Starts listening for tab reloads only once the first page has finished loading
    private val webViewClient by lazy {
        object : BaseWebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Only the first finished page subscribes. Later navigations would otherwise add
                // duplicate collectors, and each of them would post every reload URL again.
                if (!isInitialLoadComplete) {
                    isInitialLoadComplete = true
                    startObservingCommunityTabReload()
                }
            }
        }
    }

    /**
     * The bridge gets a function reference, so calls from the page end up in
     * moveToGenietCommunity.
     */
    private val healthCareCommunityBridge =
        HealthCareCommunityBridgeImpl(::moveToGenietCommunity)

    private fun loadCommunityUrl() {
        // If there is no context, the fragment returns without loading anything and without
        // showing the error panel.
        val context = context ?: return

        val networkStatus = NetworkUtils.checkNetworkStatus(context)

        // Turns on cookie acceptance for the app-wide CookieManager singleton before the view
        // model uses it.
        val cookieManager = CookieManager.getInstance().apply {
            setAcceptCookie(true)
        }

        viewModel.loadUrlWithCookie(networkStatus, cookieManager)
    }

    override fun onViewEvent(event: Any) {
        CLog.i("onViewEvent, event: $event")
        when (event) {
            is HealthCareCommunityViewModel.Event.LoadWebUrl -> postUrl(event.url)
            is HealthCareCommunityViewModel.Event.ShowNetworkErrorUI -> {
                // The panel is visible when the event reports no connection and hidden otherwise.
                showNetworkErrorUI(isNoInternet = event.isNotConnected)
            }
            else -> Unit
        }
    }

    private fun showNetworkErrorUI(isNoInternet: Boolean) {
        binding.clNetworkError.visible(isNoInternet)
    }

    override fun canGoBack() = webView.canGoBack()

    override fun goBack() = webView.goBack()

    private fun startObservingCommunityTabReload() {
        // flowWithLifecycle stops collecting while the view is below STARTED and starts again when
        // the view returns to STARTED.
        activityViewModel.communityTabReload
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                postUrl(it)
            }
            .launchIn(viewLifeCycleScope)
    }

    private fun moveToGenietCommunity(url: String?) {
        CLog.i("moveToGenietCommunity(url: $url)")
        // A null or empty URL is ignored, and no activity is launched.
        if (url.isNullOrEmpty()) return

        Intent(context, HealthCareCommunityWebActivity::class.java).apply {
            putExtra("EXTRA_PAGE_URL", url)
        }.let(::startActivity)
    }

    companion object {
        fun newInstance(position: Int): HealthCareCommunityFragment {
            return HealthCareCommunityFragment().apply {
                // The position is stored under this key. This class never reads it back.
                arguments = bundleOf("EXTRA_PAGE_INDEX" to position)
            }
        }
    }
}
