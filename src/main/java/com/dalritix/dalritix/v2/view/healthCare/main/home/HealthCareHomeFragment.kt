/*
 * Shows the health-care home web page and turns calls from that page into native screens, dialogs
 * and tab changes. initWebView sets up the WebView, attaches the bridge and asks
 * HealthCareHomeViewModel for a start URL. That view model answers through onViewEvent with either
 * a URL to post or a network-error flag. The bridge holds function references to this fragment's
 * navigation methods and to the shared HealthCareViewModel, so each page call is handled here or
 * passed to the activity. While the view is started, flows from the shared view model deliver new
 * home URLs and requests to refetch the page.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.databinding.FragmentHealthCareHomeBinding
import com.dalritix.dalritix.extensions.viewLifeCycle
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.base.fragment.BindWebFragment
import com.dalritix.dalritix.v2.base.viewmodel.ViewModel
import com.dalritix.dalritix.v2.extension.repeatOnStarted
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.NetworkUtils
import com.dalritix.dalritix.v2.view.healthCare.community.HealthCareCommunityWebActivity
import com.dalritix.dalritix.v2.view.healthCare.dialog.blood.pressure.BloodPressureDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar.BloodSugarDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.bmi.BmiDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.body.BodyRecordDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.bowel.BowelDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.condition.ConditionDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.diet.DietDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.diet.FoodCategory
import com.dalritix.dalritix.v2.view.healthCare.dialog.diet.input.DietInputDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.water.WaterDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.weight.WeightDialog
import com.dalritix.dalritix.v2.view.healthCare.guide.HealthCareGuideWebActivity
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareActivity
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareActivityLauncher
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCarePage
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareViewModel
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareWebInfo
import com.dalritix.dalritix.v2.view.running.view.main.HealthCareResultReceiver
import com.dalritix.dalritix.v2.view.running.view.plan.RunningPlanActivity
import com.dalritix.dalritix.view.zum.ZumWebViewActivity
import com.dalritix.util.common.UrlUtils
import org.joda.time.DateTime

/**
 * Hosts the health-care home web page, gives it the "__DALRITIX_APP__" bridge, and reloads it when
 * the activity view model reports changed home or record data.
 */
class HealthCareHomeFragment :
    BindWebFragment<FragmentHealthCareHomeBinding>(), ViewModel<HealthCareHomeViewModel>, HealthCareWebInfo,
    HealthCareResultReceiver {

    companion object {
        /**
         * The position goes in under "EXTRA_PAGE_INDEX", which idx reads back.
         */
        fun newInstance(position: Int) = HealthCareHomeFragment().apply {
            arguments = Bundle().apply { putInt("EXTRA_PAGE_INDEX", position) }
        }
    }

    override var showLoadingView: (() -> Unit)? = null
    override var hideLoadingView: (() -> Unit)? = null

    /**
     * The -1 fallback applies only when arguments is null. If arguments exist but lack the key,
     * Bundle.getInt returns 0. idx is later sent as the sub-index in moveToActivityResult.
     */
    private val idx: Int by lazy { arguments?.getInt("EXTRA_PAGE_INDEX") ?: -1 }

    override val layoutId: Int = R.layout.fragment_health_care_home
    private val activityViewModel: HealthCareViewModel by activityViewModels()
    override val viewModel: HealthCareHomeViewModel by viewModels()

    private val activityLauncher: HealthCareActivityLauncher? by lazy { activity as? HealthCareActivityLauncher }
    /**
     * Registered as a property initializer, so registration happens while the fragment is
     * constructed, as registerForActivityResult requires. Only RESULT_OK results are forwarded.
     * Their tab key and URL extras go through moveToHealthcareView, so a guide page can ask for a
     * reload.
     */
    private val guidePageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                moveToHealthcareView(
                    result.data?.getStringExtra("EXTRA_TAB_KEY"),
                    result.data?.getStringExtra("EXTRA_URL")
                )
            }
        }

    override fun setWebView(): CommonWebView = binding.commonWebView

    /**
     * Returns null when the fragment is not attached to a context.
     */
    override fun setWebChromeClient(): BaseWebChromeClient? = context?.let { BaseWebChromeClient(it, this) }

    private val webViewClient by lazy { BaseWebViewClient() }

    /**
     * Built on first use in initWebView. The bound references such as
     * activityViewModel::navigateToRoute read activityViewModel at that moment, so the fragment
     * must already be attached. moveToGenietCommunity fills two of the callback slots.
     */
    private val healthCareBridge: HealthCareBridgeImpl by lazy {
        HealthCareBridgeImpl(
            ::moveToHealthcareView,
            ::moveToHealthcareDetail,
            ::moveToRunningTab,
            ::moveToRunningPlan,
            ::openGenietApp,
            ::moveToRunningCrewChallengeIntro,
            ::moveToGenietCommunity,
            ::openHealthcareRecordPopup,
            ::moveToCashHomtWeb,
            ::moveToExerciseDetail,
            ::moveToGenietCommunity,
            activityViewModel::navigateToRoute,
            activityViewModel::reloadCommunityTab
        )
    }

    /**
     * Back navigation follows the WebView's own history, not the fragment back stack.
     */
    override fun canGoBack(): Boolean = webView.canGoBack()

    override fun goBack() {
        webView.goBack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts routing HealthCareHomeViewModel events to onViewEvent, which handles the
        // LoadWebUrl and ShowNetworkErrorUI events that loadHomeUrl leads to.
        observeViewEvent(viewLifecycleOwner)
    }

    override fun initWebView() {
        // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
        webView.settings.apply {
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
        }
        webView.apply {
            // The this@ qualifier is needed because inside webView.apply a bare webViewClient
            // would mean the WebView's own property.
            webViewClient = this@HealthCareHomeFragment.webViewClient
            webChromeClient = this@HealthCareHomeFragment.webChromeClient
            addJavascriptInterface(healthCareBridge, "__DALRITIX_APP__")
        }

        loadHomeUrl()
    }

    private fun loadHomeUrl() {
        // If the fragment is detached, nothing is requested and the page stays blank.
        val context = context ?: return
        val networkStatus = NetworkUtils.checkNetworkStatus(context)
        // The network status is passed along, so the view model can choose between emitting a URL
        // and emitting a network-error event.
        viewModel.loadUrl(networkStatus)
    }

    override fun onViewEvent(event: Any) {
        when (event) {
            is HealthCareHomeViewModel.Event.LoadWebUrl -> postUrl(event.url)
            is HealthCareHomeViewModel.Event.ShowNetworkErrorUI -> showNetworkErrorUI(event.isNotConnected)
        }
    }

    private fun showNetworkErrorUI(isNoInternet: Boolean) {
        // The flag passes straight through, so the error layout follows the latest connectivity
        // result.
        binding.clNetworkError.visible(isNoInternet)
    }

    override fun initView() {
        initObserve()
    }

    private fun initObserve() {
        // collect suspends until its flow completes. Each flow therefore gets its own
        // repeatOnStarted block; in one shared block the second flow would wait for the first to
        // finish.
        viewLifecycleOwner.repeatOnStarted {
            activityViewModel.filteredUrl(HealthCarePage.HOME, UrlUtils.HEALTH_CARE_HOME_URL).collect {
                postUrl(it)
            }
        }

        viewLifecycleOwner.repeatOnStarted {
            activityViewModel.filterRefetchPage(HealthCarePage.HOME, HealthCarePage.RECORD).collect { isDataChanged ->
                CLog.i("Home RefetchPage, isDataChanged: $isDataChanged")
                // Only a true value makes the loaded page refetch its data. The page is not
                // reloaded.
                if (isDataChanged) webViewRefetchPage()
            }
        }
    }

    private fun moveToActivityResult(intent: Intent, requestCode: Int) {
        // The page index is always the RUNNING ordinal, and this fragment's idx goes in as the
        // sub-index. With idx 0 and the running-plan request code, the launcher receives RUNNING,
        // 0 and that code.
        val bundle = bundleOf(
            "EXTRA_PAGE_INDEX" to HealthCarePage.RUNNING.ordinal,
            "EXTRA_PAGE_SUB_INDEX" to idx,
            "EXTRA_REQUEST_CODE" to requestCode
        )
        // Nothing launches when the host activity does not implement HealthCareActivityLauncher.
        activityLauncher?.launchActivityForResult(intent, bundle)
    }

    fun moveToHealthcareView(tabkey: String?, url: String?) {
        // Both values pass through unchecked, including nulls. This also handles tab keys and URLs
        // returned by the guide page.
        activityViewModel.updatePageStateForReload(tabkey, url)
    }

    fun moveToHealthcareDetail(url: String?) {
        CLog.i("moveToHealthcareDetail(url: $url)")
        if (url.isNullOrEmpty()) return
        // The title is chosen by substring. A URL containing "record/total/blood-sugar" gets the
        // blood sugar title, and any other URL opens without EXTRA_TITLE.
        val title = when {
            url.contains("record/total/blood-pressure") -> getString(R.string.health_care_blood_pressure_title)
            url.contains("record/total/blood-sugar") -> getString(R.string.health_care_blood_sugar_title)
            else -> null
        }
        Intent(context, HealthCareGuideWebActivity::class.java).apply {
            putExtra("EXTRA_PAGE_URL", url)
            if (!title.isNullOrEmpty()) putExtra("EXTRA_TITLE", title)
        }.let(guidePageLauncher::launch)
    }

    fun moveToRunningTab() {
        activityViewModel.changePosition(HealthCarePage.RUNNING)
    }

    fun moveToRunningPlan(id: Int?, typeDetail: String?, subId: Int?, subTypeDetail: String?) {
        CLog.i("moveToRunningPlan(id: $id, typeDetail: $typeDetail, subId: $subId, subTypeDetail: $subTypeDetail)")
        // The tab switches to running before the plan activity starts. typeDetail and
        // subTypeDetail are only logged.
        activityViewModel.changePosition(HealthCarePage.RUNNING)
        moveToRunningPlan(id, subId)
    }

    private fun moveToRunningPlan(id: Int?, subId: Int?) {
        // Both IDs may be null; they are stored as given and never checked here.
        val intent = Intent(context, RunningPlanActivity::class.java).apply {
            putExtra("EXTRA_PLAN_ID", id)
            putExtra("EXTRA_SUB_PLAN_ID", subId)
        }
        moveToActivityResult(intent, HealthCareActivity.REQUEST_RUNNING_PLAN_ACTIVITY)
    }

    fun openGenietApp(url: String?) {
        CLog.i("openGenietApp(url: $url)")
        // Returns early when detached or when the URL is empty, so neither the launch nor the
        // analytics event happens.
        val context = context ?: return
        if (url.isNullOrEmpty()) return
        LinkUtil(context).startActivityForUrl(url)
        // The event is logged after the launch attempt, whatever LinkUtil did with the URL.
        firebaseEventStoreLanding(url)
    }

    private fun firebaseEventStoreLanding(url: String) {
        val context = context ?: return
        val marketUrls = arrayOf(UrlUtils.GENIET_MARKET_URL, "https://landing.example")
        // Only URLs starting with one of the two prefixes are logged. The loop returns after the
        // first match, so at most one event is sent per call.
        marketUrls.forEach { marketUrl ->
            if (url.startsWith(marketUrl)) {
                // The market URL's "id" parameter is the package that may already be installed
                val packageName = Uri.parse(UrlUtils.GENIET_MARKET_URL).getQueryParameter("id")
                // The landing location is "app" when the package manager has a launch intent for
                // that package, and "store" otherwise.
                val intent = packageName?.let { context.packageManager.getLaunchIntentForPackage(it) }
                val landingLocation = if (intent != null) "app" else "store"
                FirebaseEventUtils.event(
                    "healthcare_event",
                    FirebaseEventUtils.createParams(
                        "healthcare_homescreen_onelink_enter",
                        bundleOf(
                            "landing_location" to landingLocation
                        )
                    )
                )
                return
            }
        }
    }

    fun moveToRunningCrewChallengeIntro(url: String?) {
        CLog.i("moveToRunningCrewChallengeIntro(url: $url)")
        goZumWebView(url)
    }

    fun moveToGenietCommunity(url: String?) {
        CLog.i("moveToGenietCommunity(url: $url)")
        if (url.isNullOrEmpty()) return
        // post runs the block on the main thread after pending UI work. The lifecycle check then
        // skips the launch if the view has dropped below STARTED by that time.
        binding.commonWebView.post {
            if (viewLifeCycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                Intent(context, HealthCareCommunityWebActivity::class.java).apply {
                    putExtra("EXTRA_PAGE_URL", url)
                    startActivity(this)
                }
            }
        }
    }

    fun moveToCashHomtWeb(tabkey: String?, url: String?) {
        CLog.i("moveToCashhomtWeb(tabkey: $tabkey, url: $url)")
        // tabkey is only logged; only the URL reaches the activity view model.
        activityViewModel.startCashHomtWithUrl(url)
    }

    fun moveToExerciseDetail(url: String?) {
        activityViewModel.startCashHomtWithExerciseDetail(url)
    }

    /**
     * Empty or null URLs do nothing.
     */
    private fun goZumWebView(url: String?) {
        if (url.isNullOrEmpty()) return
        val intent = Intent(context, ZumWebViewActivity::class.java).apply {
            // With CLEAR_TOP and SINGLE_TOP, an existing ZumWebViewActivity in the task has
            // everything above it cleared and receives this intent itself.
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("INTENT_REQUEST_URL", url)
            putExtra("EXTRA_APPBAR_TITLE", getString(R.string.health_care))
        }
        startActivity(intent)
    }

    fun webViewRefetchPage() {
        val javascript = "javascript:webViewRefetchPage();"
        CLog.i("HOME ) $javascript")
        // Calls the page's webViewRefetchPage function; the null callback discards the returned
        // value.
        webView.evaluateJavascript(javascript, null)
    }

    fun openHealthcareRecordPopup(date: String?, type: String?) {
        // A missing date falls back to today's local date in yyyy-MM-dd form. A fresh bundle is
        // built on each call, so extras added for one dialog never reach another.
        val bundle = bundleOf(
            "EXTRA_DATE" to (date ?: DateTime().toString("yyyy-MM-dd")),
            "EXTRA_SOURCE_FRAGMENT" to HealthCarePage.HOME
        )
        // Each known type opens one dialog on parentFragmentManager with a fixed tag. An unknown
        // or null type opens nothing.
        when (type) {
            "bloodPressure" -> {
                val dialog = BloodPressureDialog.newInstance(bundle)
                dialog.showAllowingStateLossAndReturnDialog(parentFragmentManager, "BloodPressureDialog")
            }

            "bloodSugar" -> {
                val dialog = BloodSugarDialog.newInstance(bundle)
                dialog.showAllowingStateLossAndReturnDialog(parentFragmentManager, "BloodSugarDialog")
            }

            "bmi" -> {
                val dialog = BmiDialog.newInstance(bundle)
                dialog.showAllowingStateLossAndReturnDialog(parentFragmentManager, "BmiDialog")
            }

            "weight" -> {
                val dialog = WeightDialog.newInstance(bundle)
                dialog.showAllowingStateLossAndReturnDialog(parentFragmentManager, "WeightDialog")
            }

            "condition" -> {
                val dialog = ConditionDialog.newInstance(bundle)
                dialog.showAllowingStateLossAndReturnDialog(parentFragmentManager, "ConditionDialog")
            }

            "breakfast" -> showDietInputDialog(bundle, FoodCategory.BREAKFAST)
            "lunch" -> showDietInputDialog(bundle, FoodCategory.LUNCH)
            "dinner" -> showDietInputDialog(bundle, FoodCategory.DINNER)
            "meals" -> {
                val dialog = DietDialog.newInstance(bundle)
                dialog.showAllowingStateLossAndReturnDialog(parentFragmentManager, "DietDialog")
            }

            "other" -> showDietInputDialog(bundle, FoodCategory.OTHER)
            "water" -> {
                val dialog = WaterDialog.newInstance(bundle)
                dialog.showAllowingStateLossAndReturnDialog(parentFragmentManager, "WaterDialog")
            }

            "eyesbody" -> {
                val dialog = BodyRecordDialog.newInstance(bundle)
                dialog.showAllowingStateLossAndReturnDialog(parentFragmentManager, "NoonBodyDialog")
            }

            "pee" -> {
                val dialog = BowelDialog.newInstance(bundle)
                dialog.showAllowingStateLossAndReturnDialog(parentFragmentManager, "BowelDialog")
            }
        }
    }

    private fun showDietInputDialog(bundle: Bundle, foodCategory: FoodCategory) {
        // These two extras are written into the caller's bundle before the dialog is created. The
        // two extras mark the dialog as opened directly and carry the food category's type string.
        bundle.putBoolean("EXTRA_IS_DIRECT_INVOCATION", true)
        bundle.putString("EXTRA_FOOD_CATEGORY", foodCategory.type)
        val dialog = DietInputDialog.newInstance(bundle)
        dialog.showAllowingStateLossAndReturnDialog(parentFragmentManager, "DietInputDialog")
    }

    override fun onActivityResult(requestCode: Int, result: ActivityResult) {
        context ?: return
        if (result.resultCode != Activity.RESULT_OK) return
        result.data?.getStringExtra("EXTRA_TARGET_SCREEN")
    }
}
