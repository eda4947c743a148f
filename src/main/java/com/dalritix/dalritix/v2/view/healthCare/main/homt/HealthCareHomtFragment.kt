/*
 * Shows a health-care web page in a WebView and forwards the page's JavaScript calls to the
 * activity-scoped HealthCareViewModel. initWebView sets zoom, the clients and the bridge, then
 * asks this fragment's own view model to pick a URL from the current network status. That view
 * model answers through view events, which onViewEvent turns into a postUrl call or into showing
 * or hiding the network error layout. The bridge holds references to three internal methods that
 * pass navigation requests to the activity view model, and a page-view analytics event is sent on
 * each resume.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.homt

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.databinding.FragmentHealthCareHomtBinding
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.base.fragment.BindWebFragment
import com.dalritix.dalritix.v2.base.viewmodel.ViewModel
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.NetworkUtils
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareViewModel
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareWebInfo

class HealthCareHomtFragment :
    BindWebFragment<FragmentHealthCareHomtBinding>(),
    ViewModel<HealthCareHomtViewModel>,
    HealthCareWebInfo {

    companion object {
        /**
         * Stores the position under "EXTRA_PAGE_INDEX"; this class never reads it back.
         */
        fun newInstance(position: Int): HealthCareHomtFragment {
            return HealthCareHomtFragment().apply {
                arguments = bundleOf("EXTRA_PAGE_INDEX" to position)
            }
        }
    }

    override val layoutId: Int = R.layout.fragment_health_care_homt

    override var showLoadingView: (() -> Unit)? = null
    override var hideLoadingView: (() -> Unit)? = null

    private val activityViewModel by activityViewModels<HealthCareViewModel>()

    override val viewModel: HealthCareHomtViewModel by viewModels()

    private val webViewClient: BaseWebViewClient by lazy { BaseWebViewClient() }
    /**
     * Built with function references to this instance, so each page call lands on the fragment
     * that owns the WebView.
     */
    private val healthCareHomtBridge = HealthCareHomtBridgeImpl(
        ::moveToCashHomtWeb,
        ::startRandomExercise,
        ::moveToExerciseDetail
    )

    override fun setWebView(): CommonWebView = binding.commonWebView

    override fun setWebChromeClient(): BaseWebChromeClient? {
        return context?.let {
            BaseWebChromeClient(it, this)
        }
    }

    override fun initView() {
        // empty
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observation is bound to viewLifecycleOwner rather than the fragment itself, so it
        // follows the view's lifetime.
        observeViewEvent(viewLifecycleOwner)
    }

    override fun initWebView() {
        webView.settings.apply {
            // Pinch zoom is enabled while displayZoomControls = false hides the on-screen zoom
            // buttons.
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
        }

        webView.apply {
            this.webViewClient = this@HealthCareHomtFragment.webViewClient
            this.webChromeClient = this@HealthCareHomtFragment.webChromeClient
            // Pages loaded in this WebView can call the bridge methods through the JavaScript name
            // "__DALRITIX_APP__". It is registered before loadHomtUrl() because an interface is
            // only visible to pages loaded after it is added.
            addJavascriptInterface(healthCareHomtBridge, "__DALRITIX_APP__")
        }

        loadHomtUrl()
    }

    private fun loadHomtUrl() {
        // If the fragment is detached, nothing is loaded and no view event follows.
        val context = context ?: return
        val networkStatus = NetworkUtils.checkNetworkStatus(context)
        viewModel.loadUrl(networkStatus)
    }

    /**
     * Back handling follows the WebView's own page history, not the fragment back stack.
     */
    override fun canGoBack(): Boolean {
        return webView.canGoBack()
    }

    override fun goBack() {
        webView.goBack()
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including a return from another screen, not only on the first
        // display.
        sendPageViewEvent()
    }

    private fun sendPageViewEvent() {
        FirebaseEventUtils.event(
            "healthcare_event",
            FirebaseEventUtils.createParams("healthcare_homt_page_remain")
        )
    }

    /**
     * tabkey is only logged; only url reaches the activity view model.
     */
    internal fun moveToCashHomtWeb(tabkey: String?, url: String?) {
        CLog.i("moveToCashHomtWeb(tabkey: $tabkey, url: $url)")
        activityViewModel.startCashHomtWithUrl(url)
    }

    internal fun startRandomExercise(programId: Long) {
        CLog.i("startRandomExercise(programId: $programId)")
        // Negative ids are dropped silently, so -1 neither logs a click nor navigates, while 0
        // passes. The click event is sent before navigation starts.
        if (programId >= 0) {
            viewModel.sendRandomClickEvent()
            activityViewModel.startCashHomtWithProgramId(programId, true)
        }
    }

    internal fun moveToExerciseDetail(url: String?) {
        activityViewModel.startCashHomtWithExerciseDetail(url)
    }

    override fun onViewEvent(event: Any) {
        when (event) {
            is HealthCareHomtViewModel.Event.LoadWebUrl -> {
                postUrl(event.url)
            }
            is HealthCareHomtViewModel.Event.ShowNetworkErrorUI -> {
                showNetworkErrorUI(event.isNotConnected)
            }
        }
    }

    private fun showNetworkErrorUI(isNoInternet: Boolean) {
        // The error layout is visible only while isNoInternet is true and is hidden again on a
        // later false event.
        binding.clNetworkError.visible(isNoInternet)
    }
}
