/*
 * Hosts the health-care analysis page in a web view and links it to the shared activity view
 * model. The view model of this fragment picks the first URL from the network state and sends it
 * back as a view event. Two flows from the activity view model then supply new URLs and refetch
 * signals for the ANALYSIS page. The page calls back through a JavaScript bridge to change tabs,
 * open the goal-weight dialog or start detail screens. Dialog results and refetch signals reach
 * the page by running its webViewRefetchPage() script.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.analysis

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.databinding.FragmentHealthCareAnalysisBinding
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.base.fragment.BindWebFragment
import com.dalritix.dalritix.v2.base.viewmodel.ViewModel
import com.dalritix.dalritix.v2.extension.repeatOnStarted
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.NetworkUtils
import com.dalritix.dalritix.v2.view.healthCare.dialog.weightgoal.WeightGoalDialog
import com.dalritix.dalritix.v2.view.healthCare.guide.HealthCareGuideWebActivity
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCarePage
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareViewModel
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareWebInfo
import com.dalritix.util.common.UrlUtils

class HealthCareAnalysisFragment: BindWebFragment<FragmentHealthCareAnalysisBinding>(), ViewModel<HealthCareAnalysisViewModel>,
    HealthCareWebInfo, FragmentResultListener {

    companion object {
        /**
         * The page position is stored in the arguments under "EXTRA_PAGE_INDEX".
         */
        fun newInstance(position: Int) = HealthCareAnalysisFragment().apply {
            arguments = bundleOf("EXTRA_PAGE_INDEX" to position)
        }
    }

    override val layoutId = R.layout.fragment_health_care_analysis

    /**
     * Both are null, so this fragment supplies no loading-view callbacks.
     */
    override val showLoadingView: (() -> Unit)? = null
    override val hideLoadingView: (() -> Unit)? = null

    override fun setWebView(): CommonWebView {
        return binding.commonWebView
    }

    // Activity에 선언.
    private val activityViewModel: HealthCareViewModel by activityViewModels()
    override val viewModel: HealthCareAnalysisViewModel by viewModels()

    private val webViewClient by lazy { BaseWebViewClient() }
    /**
     * The bridge is built when the fragment is created and holds references to the four internal
     * methods below, which the page calls by name.
     */
    private val healthCareAnalysisBridge = HealthCareAnalysisBridgeImpl(::moveToHealthcareView,
        ::openHealthcareRecordPopup,
        ::showEyesBodyImage,
        ::moveToHealthcareDetail)

    override fun setWebChromeClient(): BaseWebChromeClient? {
        // Returns null when the fragment has no context, so no chrome client is set up then.
        return context?.let { BaseWebChromeClient(it, this) }
    }

    override fun canGoBack(): Boolean {
        return webView.canGoBack()
    }

    override fun goBack() {
        webView.goBack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Events are observed with the view lifecycle owner, so they stop arriving once the view
        // is destroyed.
        observeViewEvent(viewLifecycleOwner)
    }

    override fun initWebView() {
        webView.settings.apply {
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
        }

        webView.apply {
            webViewClient = this@HealthCareAnalysisFragment.webViewClient
            webChromeClient = this@HealthCareAnalysisFragment.webChromeClient
            // The page reaches the bridge methods through the global object with this name.
            addJavascriptInterface(healthCareAnalysisBridge, "__DALRITIX_APP__")
        }

        // Runs after both clients and the bridge are attached, so the first page load already goes
        // through them.
        loadAnalysisUrl()
    }

    private fun loadAnalysisUrl() {
        // Without a context nothing is requested and the web view stays empty.
        val context = context ?: return
        val isNetworkConnected = NetworkUtils.checkNetworkStatus(context)
        // The view model answers with a LoadWebUrl or a ShowNetworkErrorUI event, which
        // onViewEvent handles.
        viewModel.loadUrl(isNetworkConnected)
    }

    override fun onViewEvent(event: Any) {
        when (event) {
            is HealthCareAnalysisViewModel.Event.LoadWebUrl -> {
                postUrl(event.url)
            }
            is HealthCareAnalysisViewModel.Event.ShowNetworkErrorUI -> {
                showNetworkErrorUI(event.isNotConnected)
            }
            else -> { }
        }
    }

    private fun showNetworkErrorUI(isNoInternet: Boolean) {
        // The error layout is shown only while isNoInternet is true and is hidden otherwise.
        binding.clNetworkError.visible(isNoInternet)
    }

    override fun initView() {
        initObserve()
    }

    private fun initObserve() {

            // The collection runs only while the view is at least started. Each URL the activity
            // view model filters for the ANALYSIS page is posted to this web view.
            viewLifecycleOwner.repeatOnStarted {
                activityViewModel.filteredUrl(HealthCarePage.ANALYSIS, UrlUtils.HEALTH_CARE_ANALYSIS_URL)
                    .collect {
                        postUrl(it)
                    }
            }

            // refetch
            viewLifecycleOwner.repeatOnStarted {
                activityViewModel.filterRefetchPage(HealthCarePage.ANALYSIS)
                    .collect {
                        // A false value is only logged. Only true makes the page refetch.
                        isDataChanged ->
                        CLog.i("Analysis RefetchPage, isDataChanged: $isDataChanged")
                        if(isDataChanged){
                            webViewRefetchPage()
                        }
                    }
            }
    }

    /**
     * JS Interface
     */
    internal fun moveToHealthcareView(tabkey: String?, url: String?) {
        // Forwards the page's tab key and URL to the activity view model so that the matching page
        // can reload.
        activityViewModel.updatePageStateForReload(tabKey = tabkey, url = url)
    }

    /**
     * JS Interface
     * @param date 체중 기록 날짜
     * @param type 체중 팝업 타입 (goalWeight : 목표 체중)
     */
    internal fun openHealthcareRecordPopup(date: String?, type: String?) {
        // The date is not used. Only the "goalWeight" type opens a dialog, and any other type does
        // nothing.
        if(type == "goalWeight") {
            WeightGoalDialog.newInstance().showAllowingStateLossAndReturnDialog(parentFragmentManager, "WeightGoalDialog")
        }
    }

    /**
     * JS Interface
     * @param url 눈 건강지수 상세 page url
     */
    internal fun showEyesBodyImage(url: String?) {
        // The page sends a path relative to this base. For example, "eyes" becomes
        // HEALTH_CARE_WEBVIEW_URL + "eyes".
        val baseUrl = UrlUtils.HEALTH_CARE_WEBVIEW_URL
        CLog.i("showEyesBodyImage(url: $url)")
        // A null or empty url starts no activity.
        if (url.isNullOrEmpty()) return

        Intent(context, HealthCareGuideWebActivity::class.java).apply {
            putExtra("EXTRA_PAGE_URL", baseUrl + url)
            putExtra("EXTRA_IMAGE_DETAIL_TYPE", true)
        }.let(::startActivity)
    }

    /**
     * JS Interface
     * @param url 혈압, 혈당 상세 page url
     */
    internal fun moveToHealthcareDetail(url: String?) {
        CLog.i("moveToHealthcareDetail(url: $url)")
        if (url.isNullOrEmpty()) return

        var title: String? = null

        // The URL is passed on unchanged. Blood pressure is checked first, so a URL that contains
        // both paths gets the blood-pressure title.
        if (url.contains("record/total/blood-pressure")) {
            title = getString(R.string.health_care_blood_pressure_title)
        } else if (url.contains("record/total/blood-sugar")) {
            title = getString(R.string.health_care_blood_sugar_title)
        }

        Intent(context, HealthCareGuideWebActivity::class.java).apply {
            putExtra("EXTRA_PAGE_URL", url)
            // URLs that match neither path open without EXTRA_TITLE.
            if(!title.isNullOrEmpty())
                putExtra("EXTRA_TITLE", title)
        }.let(::startActivity)
    }


    // 웹뷰 최신화 가져오기
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when(requestKey) {
            "WeightGoalDialog" -> {
                // A missing key reads as false, so the page is left unchanged.
                val isDataChanged = result.getBoolean("EXTRA_DATA_CHANGED")
                if(isDataChanged) {
                    // The page reloads its data after the dialog reports a change.
                    invokeJavaScript(js = "webViewRefetchPage()")
                }
            }
        }
    }

    internal fun webViewRefetchPage() {
        // The script's return value is ignored because no callback is passed.
        webView.evaluateJavascript("webViewRefetchPage()", null)
    }

}
