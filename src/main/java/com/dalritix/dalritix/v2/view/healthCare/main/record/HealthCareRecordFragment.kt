/*
 * Shows the health-care record web page in a WebView and links it to native screens. The page
 * calls the JavaScript bridge named "__DALRITIX_APP__", which routes to three handlers: one
 * updates the activity's page state for another tab, one opens one of nine record-entry dialogs,
 * and one starts a detail activity. Page URLs come from two places, and both end in postUrl: this
 * fragment's own view model, after a network check when the WebView is set up, and the
 * activity-scoped view model shared with the other tabs. The page's webViewRefetchPage JavaScript
 * function runs when a dialog result reports changed data or when the shared view model asks for a
 * refetch.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.record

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
import com.dalritix.dalritix.databinding.FragmentHealthCareRecordBinding
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.base.fragment.BindWebFragment
import com.dalritix.dalritix.v2.base.viewmodel.ViewModel
import com.dalritix.dalritix.v2.extension.repeatOnStarted
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.NetworkUtils
import com.dalritix.dalritix.v2.view.healthCare.dialog.blood.pressure.BloodPressureDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar.BloodSugarDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.bmi.BmiDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.body.BodyRecordDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.bowel.BowelDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.condition.ConditionDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.diet.DietDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.water.WaterDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.weight.WeightDialog
import com.dalritix.dalritix.v2.view.healthCare.guide.HealthCareGuideWebActivity
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCarePage
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareViewModel
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareWebInfo
import com.dalritix.util.common.UrlUtils
import org.joda.time.DateTime

/**
 * The request keys that onFragmentResult matches are the same strings that
 * openHealthcareRecordPopup uses as dialog tags, so a new dialog type needs a matching entry in
 * both places.
 */
class HealthCareRecordFragment :
    BindWebFragment<FragmentHealthCareRecordBinding>(),
    ViewModel<HealthCareRecordViewModel>,
    HealthCareWebInfo,
    FragmentResultListener {

    override val layoutId = R.layout.fragment_health_care_record

    private val activityViewModel: HealthCareViewModel by activityViewModels()

    override val viewModel: HealthCareRecordViewModel by viewModels()

    /**
     * Both loading callbacks are null, so this fragment supplies no loading indicator to the base
     * class.
     */
    override val showLoadingView: (() -> Unit)? = null

    override val hideLoadingView: (() -> Unit)? = null

    override fun setWebView(): CommonWebView = binding.commonWebView

    override fun setWebChromeClient(): BaseWebChromeClient? {
        // Returns null when the fragment has no context, for example when it is not attached.
        return context?.let {
            BaseWebChromeClient(it, this)
        }
    }

    override fun canGoBack(): Boolean {
        return webView.canGoBack()
    }

    override fun goBack() {
        webView.goBack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing the view lifecycle owner ties event observation to this view, not to the
        // fragment instance.
        observeViewEvent(viewLifecycleOwner)
    }

    override fun initWebView() {
        webView.settings.apply {
            // 줌 동작 활성화
            setSupportZoom(true)
            // 줌 컨트롤 표시
            builtInZoomControls = true
            // 기본 줌 컨트롤 숨기기
            displayZoomControls = false
        }
        webView.webViewClient = webViewClient
        webView.webChromeClient = webChromeClient
        // Android applies a JavaScript interface from the next page load, so the bridge must be
        // added before loadRecordUrl starts the first load.
        webView.addJavascriptInterface(healthCareRecordBridge, "__DALRITIX_APP__")

        loadRecordUrl()
    }

    /**
     * Lazy, so the client is created on first access in initWebView.
     */
    private val webViewClient: BaseWebViewClient by lazy { BaseWebViewClient() }

    /**
     * Built when the fragment is constructed, before any view exists. It holds only references to
     * the three private handlers below.
     */
    private val healthCareRecordBridge =
        HealthCareRecordBridgeImpl(
            moveToHealthcareView = ::moveToHealthcareView,
            openHealthcareRecordPopup = ::openHealthcareRecordPopup,
            moveToHealthcareDetail = ::moveToHealthcareDetail,
        )

    private fun loadRecordUrl() {
        // With no context, nothing is loaded and the error UI keeps its current state.
        context?.let {
            val status = NetworkUtils.checkNetworkStatus(it)
            viewModel.loadUrl(status)
        }
    }

    /**
     * The when has no else branch, so any other event type is ignored.
     */
    override fun onViewEvent(event: Any) {
        when (event) {
            is HealthCareRecordViewModel.Event.LoadWebUrl -> {
                postUrl(event.url)
            }
            is HealthCareRecordViewModel.Event.ShowNetworkErrorUI -> {
                showNetworkErrorUI(event.isNotConnected)
            }
        }
    }

    private fun showNetworkErrorUI(isNotConnected: Boolean) {
        binding.clNetworkError.visible(isNotConnected)
    }

    override fun initView() {
        initObserve()
    }

    private fun initObserve() {
        // Each flow is collected in its own repeatOnStarted block because collect suspends. If
        // both were in one block, the second flow would never be collected.
        viewLifecycleOwner.repeatOnStarted {
            // 페이지에 대한 url 데이터를 감지
            activityViewModel.filteredUrl(HealthCarePage.RECORD, UrlUtils.HEALTH_CARE_RECORD_URL).collect { pageUrl ->
                postUrl(pageUrl)
            }
        }
        viewLifecycleOwner.repeatOnStarted {
            // 다른 탭에서 데이터 수정을 했을 경우 refetchPage 호출
            activityViewModel.filterRefetchPage(HealthCarePage.HOME, HealthCarePage.RECORD)
                .collect { isDataChanged ->
                    CLog.i("Analysis RefetchPage, isDataChanged: $isDataChanged")
                    // A false value is only logged and leaves the page as it is.
                    if (isDataChanged) {
                        webViewRefetchPage()
                    }
                }
        }
    }

    /**
     * The tab key and URL are passed through unchanged, including nulls.
     */
    private fun moveToHealthcareView(tabkey: String?, url: String?) {
        // 전달받은 탭의 URL 로 페이지 상태를 갱신
        activityViewModel.updatePageStateForReload(
            tabKey = tabkey,
            url = url,
        )
    }

    /**
     * A null date falls back to today, formatted yyyy-MM-dd in the device's default time zone. The
     * source fragment lets the dialog know it was opened from the record page.
     */
    private fun openHealthcareRecordPopup(date: String?, type: String?) {
        val args = bundleOf(
            "EXTRA_DATE" to (date ?: DateTime().toString("yyyy-MM-dd")),
            "EXTRA_SOURCE_FRAGMENT" to HealthCarePage.RECORD,
        )
        // A null type, or one not listed below (for example "sleep"), opens no dialog. Note that
        // "eyesbody" uses the tag "NoonBodyDialog", which onFragmentResult must match exactly.
        type?.let {
            when (it) {
                "bloodPressure" -> { // 혈압 수정 화면
                    BloodPressureDialog.newInstance(args)
                        .showAllowingStateLossAndReturnDialog(
                            parentFragmentManager,
                            "BloodPressureDialog",
                        )
                }

                "eyesbody" -> { // 눈바디 기록 화면
                    BodyRecordDialog.newInstance(args)
                        .showAllowingStateLossAndReturnDialog(
                            parentFragmentManager,
                            "NoonBodyDialog",
                        )
                }

                "bloodSugar" -> { // 혈당 수정 화면
                    BloodSugarDialog.newInstance(args)
                        .showAllowingStateLossAndReturnDialog(parentFragmentManager, "BloodSugarDialog")
                }

                "condition" -> {
                    ConditionDialog.newInstance(args)
                        .showAllowingStateLossAndReturnDialog(parentFragmentManager, "ConditionDialog")
                }

                "weight" -> {
                    WeightDialog.newInstance(args)
                        .showAllowingStateLossAndReturnDialog(parentFragmentManager, "WeightDialog")
                }

                "bmi" -> {
                    BmiDialog.newInstance(args)
                        .showAllowingStateLossAndReturnDialog(parentFragmentManager, "BmiDialog")
                }

                "pee" -> {
                    BowelDialog.newInstance(args)
                        .showAllowingStateLossAndReturnDialog(parentFragmentManager, "BowelDialog")
                }

                "meals" -> {
                    DietDialog.newInstance(args)
                        .showAllowingStateLossAndReturnDialog(parentFragmentManager, "DietDialog")
                }

                "water" -> {
                    WaterDialog.newInstance(args)
                        .showAllowingStateLossAndReturnDialog(parentFragmentManager, "WaterDialog")
                }
            }
        }
    }

    private fun moveToHealthcareDetail(url: String?) {
        CLog.i("moveToHealthcareDetail(url: $url)")
        // Null or empty URLs are ignored, so no activity starts.
        if (url.isNullOrEmpty()) return
        // URL 에 따른 다른 Title 값 전달
        val title = when {
            url.contains(BLOOD_PRESSURE_PATH) -> {
                getString(R.string.health_care_blood_pressure_title)
            }
            url.contains(BLOOD_SUGAR_PATH) -> {
                getString(R.string.health_care_blood_sugar_title)
            }
            else -> {
                null
            }
        }
        // Uses the possibly null context of the fragment. The guide activity receives the URL
        // exactly as the page sent it.
        val intent = Intent(context, HealthCareGuideWebActivity::class.java).apply {
            putExtra("EXTRA_PAGE_URL", url)
            if (!title.isNullOrEmpty()) {
                putExtra("EXTRA_TITLE", title)
            }
        }
        startActivity(intent)
    }

    private fun webViewRefetchPage() {
        // Calls a global function that the loaded page must define. The null callback discards any
        // return value.
        webView.evaluateJavascript("javascript:webViewRefetchPage();", null)
    }

    companion object {
        /**
         * 혈압, 혈당 상세 기록 페이지 URL 경로
         */
        const val BLOOD_PRESSURE_PATH = "record/total/blood-pressure"
        /**
         * Both paths are matched with contains, so they can appear anywhere in the URL, including
         * after a host or before a query string.
         */
        const val BLOOD_SUGAR_PATH = "record/total/blood-sugar"

        /**
         * The tab position is stored under "EXTRA_PAGE_INDEX" in the fragment arguments.
         */
        fun newInstance(
            position: Int,
        ) = HealthCareRecordFragment().apply {
            arguments = bundleOf(
                "EXTRA_PAGE_INDEX" to position,
            )
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // All nine known keys read the same "EXTRA_DATA_CHANGED" flag. Bundle.getBoolean returns
        // false when the key is missing, and an unknown request key also gives false.
        val isDataChanged = when (requestKey) {
            "BloodPressureDialog" -> result.getBoolean("EXTRA_DATA_CHANGED")
            "BloodSugarDialog" -> result.getBoolean("EXTRA_DATA_CHANGED")
            "BmiDialog" -> result.getBoolean("EXTRA_DATA_CHANGED")
            "NoonBodyDialog" -> result.getBoolean("EXTRA_DATA_CHANGED")
            "BowelDialog" -> result.getBoolean("EXTRA_DATA_CHANGED")
            "ConditionDialog" -> result.getBoolean("EXTRA_DATA_CHANGED")
            "DietDialog" -> result.getBoolean("EXTRA_DATA_CHANGED")
            "WaterDialog" -> result.getBoolean("EXTRA_DATA_CHANGED")
            "WeightDialog" -> result.getBoolean("EXTRA_DATA_CHANGED")

            else -> false
        }
        // Only a reported change refreshes the page, so a dialog that changed nothing leaves the
        // current scroll and state in place.
        if (isDataChanged) {
            webView.evaluateJavascript("javascript:webViewRefetchPage()", null)
        }
    }
}
