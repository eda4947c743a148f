/*
 * Hosts the record web page in a WebView and links the page's script to native screens, dialogs
 * and back-button handling. initWebView sets up the WebView, registers a bridge object under the
 * name "geniet" whose callbacks are methods of this fragment, and then loads the record URL.
 * getPostData supplies the view model's parameters to the base fragment's POST load. The period
 * flow runs in two steps: openPeriodDialog asks the view model, and the answer arrives through the
 * LiveData observed in initListener. Record dialogs are given the WebView and a manager tied to
 * the view lifecycle scope, while the diet dialog gets refreshCalendarView as a callback instead.
 */
package com.dalritix.dalritix.v2.view.geniet.record

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebSettings
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.cashwear.inbody.view.inbodyMain.CashInbodyActivity
import com.dalritix.dalritix.databinding.FragmentGenietWebviewBinding
import com.dalritix.dalritix.extensions.viewLifeCycleScope
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.base.fragment.BindWebFragment
import com.dalritix.dalritix.v2.view.geniet.GenietPagerAdapter
import com.dalritix.dalritix.v2.view.geniet.GenietWebViewClient
import com.dalritix.dalritix.v2.view.geniet.main.FragmentBackButton
import com.dalritix.dalritix.v2.view.geniet.main.GenietActivity
import com.dalritix.dalritix.v2.view.geniet.main.GenietActivityEvent
import com.dalritix.dalritix.v2.view.geniet.main.GenietViewModel
import com.dalritix.dalritix.v2.view.geniet.record.dialog.BmiDialog
import com.dalritix.dalritix.v2.view.geniet.record.dialog.BowelDialog
import com.dalritix.dalritix.v2.view.geniet.record.dialog.ConditionDialog
import com.dalritix.dalritix.v2.view.geniet.record.dialog.DietDialog
import com.dalritix.dalritix.v2.view.geniet.record.dialog.MenstruationDialog
import com.dalritix.dalritix.v2.view.geniet.record.dialog.NoonBodyDialog
import com.dalritix.dalritix.v2.view.geniet.record.dialog.WaterDialog
import com.dalritix.dalritix.v2.view.geniet.record.dialog.WeightDialog
import com.dalritix.dalritix.v2.view.geniet.record.manager.BmiManager
import com.dalritix.dalritix.v2.view.geniet.record.manager.BowelManager
import com.dalritix.dalritix.v2.view.geniet.record.manager.ConditionManager
import com.dalritix.dalritix.v2.view.geniet.record.manager.DailyFoodManager
import com.dalritix.dalritix.v2.view.geniet.record.manager.MenstruationDateManager
import com.dalritix.dalritix.v2.view.geniet.record.manager.NoonBodyManager
import com.dalritix.dalritix.v2.view.geniet.record.manager.WaterManager
import com.dalritix.dalritix.v2.view.geniet.record.manager.WeightManager
import com.dalritix.dalritix.v2.view.geniet.record.menstruation.MenstruationInsertPeriodActivity
import com.dalritix.dalritix.v2.view.geniet.webview.GenietWebViewActivity
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import java.util.Locale
import kotlinx.coroutines.launch

class GenietRecordFragment : BindWebFragment<FragmentGenietWebviewBinding>(), FragmentBackButton {
    override val fragmentType: GenietPagerAdapter.GenietFragmentType
        get() = GenietPagerAdapter.GenietFragmentType.RECORD
    /**
     * Starts false and changes only in overrideBackButton, which also writes overrideBackSource
     * and overrideBackParam, so the three values always change together.
     */
    override var isOverrideBackButton = false

    private val viewModel by viewModels<GenietRecordViewModel>()
    private val activityViewModel by activityViewModels<GenietViewModel>()
    /**
     * Stays empty until the page calls overrideBackButton; after that it holds the last source the
     * page sent.
     */
    var overrideBackSource : String = ""
    var overrideBackParam : String = ""
    override fun setWebView(): CommonWebView {
        return binding.wvGeniet
    }

    /**
     * Returns null while the fragment has no context, which means the WebView then gets no chrome
     * client.
     */
    override fun setWebChromeClient(): BaseWebChromeClient? {
        return context?.let {
            BaseWebChromeClient(
                it,
                this
            )
        }
    }

    override fun initWebView() {
        // A fragment that is not attached skips all setup, including the URL load at the end.
        if (!isAdded) return

        webView.apply {
            webChromeClient = this@GenietRecordFragment.webChromeClient
            settings.apply {
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
                defaultTextEncodingName = "UTF-8"
                // LOAD_DEFAULT uses cached resources when normal HTTP cache rules allow it, and
                // goes to the network otherwise.
                cacheMode = WebSettings.LOAD_DEFAULT
            }
            // The client gets the current context, which can be null if this runs while the
            // fragment is detached.
            webViewClient = GenietWebViewClient(context)
            // All four String handlers (openDalritixWebview, showTopSnackbar,
            // openNavigateToNativePageAction, openRecordToWebViewAction) share the (String) ->
            // Unit shape, so swapping their positions still compiles but routes page calls to the
            // wrong action. Keep this order matched to the GenietRecordBridge constructor. The
            // name "geniet" is what the page script calls.
            addJavascriptInterface(
                GenietRecordBridge(
                    this@GenietRecordFragment::goToMergeGeniet,
                    this@GenietRecordFragment::destroyViews,
                    this@GenietRecordFragment::ignoreBackButton,
                    this@GenietRecordFragment::overrideBackButton,
                    this@GenietRecordFragment::openDalritixWebview,
                    this@GenietRecordFragment::openDalritixInbody,
                    this@GenietRecordFragment::openDietViewByDate,
                    this@GenietRecordFragment::showTopSnackbar,
                    this@GenietRecordFragment::openModal,
                    this@GenietRecordFragment::openNavigateToNativePageAction,
                    this@GenietRecordFragment::openRecordToWebViewAction

                ), "geniet"
            )
        }

        // The load runs after addJavascriptInterface because an injected object only appears in
        // pages loaded after it is registered, so the bridge is ready when the record page first
        // runs.
        loadUrl()
    }

    /**
     * Back navigation follows the WebView's own history, so in-page pages are popped before the
     * screen itself.
     */
    override fun canGoBack() : Boolean{
        return webView.canGoBack()
    }

    override fun goBack() {
        webView.goBack()
    }

    override fun initView() {
        initListener()
    }

    private fun initListener() {
        // The launch only registers the observer. Because the observer is bound to
        // viewLifecycleOwner, it stops getting updates once the view is destroyed.
        viewLifeCycleScope.launch {
            viewModel.menstruationCycleSuccessLiveData.observe(viewLifecycleOwner) {
                // True means cycle data exists, so the dialog is shown. False opens the
                // period-entry screen with EXTRA_SET_TYPE set to false, the same launch
                // openNavigateToNativePageAction makes for "period".
                if (it) {
                    showMenstruationDialog()
                } else {
                    context?.let { context ->
                        startActivity(
                            Intent(context, MenstruationInsertPeriodActivity::class.java).apply {
                                putExtra("EXTRA_SET_TYPE", false)
                            }
                        )
                    }
                }
            }
        }
    }

    private fun loadUrl() {
        if (!isAdded) return
        // The path is appended directly with no separator added, so the base URL must already end
        // where "record" belongs.
        val url = UrlUtils.GENIET_WEBVIEW_URL + RECORD

        postUrl(url)
    }

    /**
     * Provides the request body bytes that the view model builds for the web page.
     */
    override fun getPostData(): ByteArray {
        return viewModel.getWebPostParams()
    }

    private fun goToMergeGeniet() {
        viewLifeCycleScope.launch {
            // Open the Geniet download link with the stored code
            val code: String = SSP.getString("CODE", "")
            // The stored code is read from preferences on each call, so a code saved later is
            // picked up the next time.
            val genietDownloadLink: String = UrlUtils.getGenietDownloadLinkWithCode(code)
            OutLink.start(requireContext(), genietDownloadLink)
        }
    }
    private fun destroyViews(){
        // Going home is requested through the activity-scoped view model, so the host activity
        // handles it, not this fragment.
        activityViewModel.onGenietActivityEvent(GenietActivityEvent.GoHome)
    }
    private fun ignoreBackButton(isIgnore: Boolean) {
        (activity as? GenietActivity)?.isIgnoreBackPressed = isIgnore
    }
    private fun overrideBackButton(isOveride: Boolean, source: String, param:String){
        isOverrideBackButton = isOveride
        overrideBackParam = param
        overrideBackSource = source
    }

    private fun openDalritixWebview(url: String) {
        // Only URLs whose host matches the Geniet base URL's host open. For example, a link to
        // another site returns here without starting anything.
        if (Uri.parse(url).host != Uri.parse(UrlUtils.GENIET_WEBVIEW_URL).host) return
        context?.let {
            startActivity(
                Intent(it, GenietWebViewActivity::class.java)
                    .apply {
                        putExtra("EXTRA_GENIET_WEBVIEW_URL", url)
                    })
        }

    }

    private fun openDalritixInbody() {
        context?.let {
            startActivity(
                Intent(it, CashInbodyActivity::class.java)
            )
        }
    }

    /**
     * Uses the same host check as openDalritixWebview. A diet URL on another host is ignored
     * before any intent is built.
     */
    private fun openDietViewByDate(dietUrl: String, date: String, mealType: String) {
        if (Uri.parse(dietUrl).host != Uri.parse(UrlUtils.GENIET_WEBVIEW_URL).host) return
        context?.let {
            Intent(it, GenietWebViewActivity::class.java).apply {
                putExtra("EXTRA_GENIET_DIET_WEB_URL", dietUrl)
                putExtra("EXTRA_GENIET_DIET_WEB_DATE", date)
                putExtra("EXTRA_GENIET_DIET_WEB_MEAL_TYPE", mealType)
                // The fourth extra is always false when the screen is opened from this fragment.
                putExtra("EXTRA_GENIET_DIET_FROM_TAB", false)
                startActivity(this)
            }
        }
    }

    private fun showTopSnackbar(text : String){
        viewLifeCycleScope.launch {
            (activity as? GenietActivity)?.showSnackBarByWebView(text)
        }
    }

    private fun openNavigateToNativePageAction(page: String){
        // Only the "period" page name has a branch. Any other name from the page is ignored.
        when(page){
            PERIOD ->{
                Intent(
                    activity, MenstruationInsertPeriodActivity::class.java
                ).apply {
                    putExtra("EXTRA_SET_TYPE", false)
                }.let { intent -> startActivity(intent) }
            }
        }
    }

    private fun openModal(date: String, type : String){
        // Uppercasing with Locale.ROOT turns "mealsData" into "MEALSDATA" whatever the device
        // language is. A name with no matching constant makes valueOf throw
        // IllegalArgumentException before the when runs.
        val dialogType = RecordDialogType.valueOf(type.uppercase(Locale.ROOT))
        when (dialogType){
            RecordDialogType.WEIGHT -> {
                openWeightDialog(date)
            }
            RecordDialogType.MEALSDATA -> {
                openMealsDataDialog(date)
            }
            RecordDialogType.BMI -> {
                openBmiDialog(date)
            }
            RecordDialogType.WATER ->{
                openWaterDialog(date)
            }
            RecordDialogType.PEE ->{
                openPeeDialog(date)
            }
            RecordDialogType.CONDITION ->{
                openConditionDialog(date)
            }
            RecordDialogType.PERIOD ->{
                openPeriodDialog()
            }
            RecordDialogType.EYESBODY ->{
                openNoonBodyDialog(date)
            }
            else -> { }
        }
    }

    private fun openNoonBodyDialog(date: String){
        viewLifeCycleScope.launch {
            // If the fragment has lost its activity, the launch ends here and no dialog is built.
            val dialog = NoonBodyDialog(
                layoutInflater,
                NoonBodyManager(viewLifeCycleScope),
                activity ?: return@launch,
                webView,
                date
            ).createDialog()
            activity?.apply {
                dialog.showAllowingStateLoss(supportFragmentManager, "Condition Dialog")
            }
        }
    }

    private fun openPeriodDialog(){
        // No dialog opens here. The outcome comes back through menstruationCycleSuccessLiveData,
        // which initListener handles.
        viewModel.getMenstruationCycle()

    }

    private fun showMenstruationDialog() {
        val manager = MenstruationDateManager(viewLifeCycleScope)
        // When nothing is stored, the period defaults to 5 and the cycle to 0.
        val period: Int = SSP.getInt("MENSTRUATION_PERIOD", 5)
        val cycle: Int = SSP.getInt("MENSTRUATION_CYCLE", 0)
        val setByAvg: Boolean = SSP.getBoolean("MENSTRUATION_SETTING_CYCLE_AVG", false)
        // Returns before building the dialog if the fragment is detached, because the dialog needs
        // the activity and its fragment manager.
        val currentActivity = activity ?: return
        MenstruationDialog(
            layoutInflater,
            manager,
            this,
            currentActivity
        ).createDialog(
            period,
            cycle,
            setByAvg
        ).showAllowingStateLossAndReturnDialog(currentActivity.supportFragmentManager)
    }

    private fun openConditionDialog(date: String){
        viewLifeCycleScope.launch {
            // Like the other record dialogs, the condition dialog gets the date and the WebView,
            // and its manager runs in the view lifecycle scope.
            val dialog = ConditionDialog(
                ConditionManager(viewLifeCycleScope),
                date,
                webView,
                activity ?: return@launch
            ).createDialog()
            activity?.apply {
                dialog.showAllowingStateLoss(supportFragmentManager, "Condition Dialog")
            }
        }
    }

    private fun openPeeDialog(date: String){
        viewLifeCycleScope.launch {
            val dialog = BowelDialog(
                BowelManager(viewLifeCycleScope),
                date,
                webView,
                activity ?: return@launch
            ).createDialog()
            activity?.apply {
                dialog.showAllowingStateLoss(supportFragmentManager, "Bowel Dialog")
            }
        }
    }

    private fun openWaterDialog(date: String){
        viewLifeCycleScope.launch {
            val dialog = WaterDialog(
                WaterManager(viewLifeCycleScope),
                date,
                webView,
                activity ?: return@launch
            ).createDialog()
            activity?.apply {
                dialog.showAllowingStateLoss(supportFragmentManager, "Water Dialog")
            }
        }
    }

    private fun openBmiDialog(date: String){
        viewLifeCycleScope.launch {
            val dialog = BmiDialog(
                BmiManager(viewLifeCycleScope),
                date,
                webView,
                activity ?: return@launch
            ).createDialog()
            activity?.apply {
                dialog.showAllowingStateLoss(supportFragmentManager, "Bmi Dialog")
            }
        }
    }

    private fun openMealsDataDialog(date: String) {
        viewLifeCycleScope.launch {
            // Unlike the other dialogs, the diet dialog does not get the WebView. It gets
            // refreshCalendarView so it can ask the page to reload its calendar.
            val dialog = DietDialog(
                DailyFoodManager(viewLifeCycleScope),
                date,
                activity ?: return@launch,
                ::refreshCalendarView
            ).createDialog()
            activity?.apply {
                dialog.showAllowingStateLoss(supportFragmentManager, "Diet Dialog")
            }
        }
    }

    private fun openWeightDialog(date: String){
        viewLifeCycleScope.launch {
            val dialog = WeightDialog(
                WeightManager(viewLifeCycleScope),
                date,
                webView,
                activity ?: return@launch
            ).createDialog()
            activity?.apply {
                dialog.showAllowingStateLoss(supportFragmentManager, "Weight Dialog")
            }
        }
    }

    private fun openRecordToWebViewAction(url : String){
        // Opens CalendarWebActivity with the URL the page supplied, under the RECORD_WEB_URL key.
        context?.let {
            startActivity(
                Intent(it, CalendarWebActivity::class.java)
                    .apply {
                        putExtra(RECORD_WEB_URL, url)
                    }
            )
        }
    }

    private fun refreshCalendarView(refresh : Boolean){
        // Calls the page's refetchView function with the flag as a literal; for example, true
        // becomes "javascript:refetchView(true)".
        webView.loadUrl("javascript:refetchView($refresh)")
    }

    override val layoutId: Int
        get() = R.layout.fragment_geniet_webview


    companion object {
        private const val RECORD_WEB_URL = "RECORD_WEB_URL"
        private const val RECORD = "record"
        private const val PERIOD = "period"
        /**
         * The optional bundle is set as the arguments unchanged, so passing nothing leaves the
         * arguments null.
         */
        fun newInstance(args: Bundle? = null): GenietRecordFragment {
            val fragment = GenietRecordFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
