/*
 * Hosts a town walk web page in a WebView and gives the page a JavaScript bridge back into the
 * app. getIntent packs the start URL and an optional app bar title, and onCreate reads them before
 * base setup runs. initWebView registers the bridge and posts the start URL. Calls from the page
 * go to lambdas in townWalkBridge, which call this activity's own methods. Every TownWalkBridge
 * method forwards to one TownWalkBridgeDelegate, which gets its JavaScript invoker in onCreate.
 * Location replies to the page are sent only after a granted permission or an OK result from the
 * location-settings request.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.databinding.ActivityTownWalkDetailWebViewBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.model.PermissionResult
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.base.activity.BindWebActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.appbar.AppBarMenu
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.data.model.townwalk.domain.trailrecord.TrailRecordDailyDetailInfo
import com.dalritix.dalritix.v2.view.townwalk.common.gps.LocationTracker
import com.dalritix.dalritix.v2.view.townwalk.common.webview.bridge.TownWalkBridge
import com.dalritix.dalritix.v2.view.townwalk.common.webview.bridge.TownWalkBridgeDelegate
import com.dalritix.dalritix.v2.view.townwalk.common.webview.bridge.TownWalkBridgeImpl
import com.dalritix.dalritix.v2.view.townwalk.main.TownWalkMainActivity
import com.dalritix.dalritix.v2.view.townwalk.main.TownWalkMainPagerAdapter
import com.dalritix.dalritix.v2.view.townwalk.main.actions.PostUrlOnTab
import com.dalritix.dalritix.v2.view.townwalk.main.actions.TownLifeLoadingHandler
import com.dalritix.dalritix.v2.view.townwalk.main.actions.TownWalkMainChangeTabListener
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor

class TownWalkDetailWebViewActivity :
    BindWebActivity<ActivityTownWalkDetailWebViewBinding>(), AppBarLayout, StatusBarLayout,
    HandleEdgeToEdgeWithColor, TownWalkBridge {
    companion object {
        /**
         * Result extra key holding a tab position, set by finishWithMoveTab for the activity that
         * started this one.
         */
        const val ACTIVITY_RESULT_MOVE_TAB_KEY = "ACTIVITY_RESULT_MOVE_TAB_KEY"

        /**
         * The title may be null. initExtraData reads a missing title back as an empty string, and
         * an empty title hides the app bar.
         */
        fun getIntent(
            context: Context,
            startUrl: String,
            appbarTitle: String? = null,
        ): Intent {
            return Intent(context, TownWalkDetailWebViewActivity::class.java).apply {
                putExtra("EXTRA_URL", startUrl)
                putExtra("EXTRA_TITLE", appbarTitle)
            }
        }
    }

    /**
     * Empty when no title was passed; initAppBarLayout uses that to hide the app bar.
     */
    lateinit var appBarTitle: String

    private var isStatusBarLightFlag: Boolean = false

    /**
     * Nullable so onDestroy can drop it; location calls after that receive null.
     */
    private var locationTracker: LocationTracker? = null

    lateinit var startUrl: String

    /**
     * Registered during property initialization, before the activity starts, as
     * registerForActivityResult requires. Any result code other than RESULT_OK sends nothing to
     * the page.
     */
    private val locationSettingActivityResultListener =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            if (it.resultCode == RESULT_OK) sendLocationToWebView(locationTracker, this)
        }

    override val applyLegacySystemBarStyle: () -> Unit = ::initStatusBarLayout

    /**
     * Read on every access, so it reports whatever isStatusBarLightFlag holds at that moment.
     */
    override val isStatusBarLight: Boolean get() = isStatusBarLightFlag

    override val statusBarColorResId: Int = R.color.colorPrimary

    override val layoutId = R.layout.activity_town_walk_detail_web_view

    override val appBarBinding: LayoutCommonAppbarBinding
        get() = binding.appBar

    override fun setWebView(): CommonWebView = binding.webView

    override fun setWebChromeClient(): BaseWebChromeClient = BaseWebChromeClient(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the lateinit startUrl and appBarTitle are set before any
        // base-class setup can read them.
        initExtraData()
        super.onCreate(savedInstanceState)

        initAppBarLayout()
        initLocationTracker()
        // Gives the delegate invokeJavaScript as its way to call into the page; delegate methods
        // that reply to the page depend on this having run.
        initBridgeDelegate(::invokeJavaScript)
    }

    private fun initLocationTracker() {
        locationTracker = LocationTracker(this)
    }

    /**
     * orEmpty turns missing extras into empty strings, so the lateinit fields are always
     * initialized here.
     */
    private fun initExtraData() {
        appBarTitle = intent.getStringExtra("EXTRA_TITLE").orEmpty()

        startUrl = intent.getStringExtra("EXTRA_URL").orEmpty()
        // finish() only asks for the activity to close and return leaves only this method, so the
        // rest of onCreate still runs with an empty startUrl.
        if (startUrl.isEmpty()) {
            finish()
            return
        }
    }

    override fun initView() {}

    /**
     * The bridge is added before postUrl so that scripts on the first loaded page can already
     * reach it as __DALRITIX_APP__.
     */
    override fun initWebView() {
        webView.apply {
            webViewClient = TownWalkWebViewClient()
            addJavascriptInterface(townWalkBridge, "__DALRITIX_APP__")
        }
        postUrl(startUrl)
    }

    override fun initStatusBarLayout() {
        setStatusBarColorYellow(this, window)
    }

    override fun initAppBarLayout() {
        with(binding) {
            // With a non-empty title, the bar gets height 40, title size 16 and a left back arrow
            // that calls onBackPressed.
            if (appBarTitle.isEmpty()) {
                appBar.root.isVisible = false
            } else {
                setAppBarHeight(40)
                setAppBarBackgroundColor(R.color.c_ffd200)
                setAppBarTitleText(appBarTitle)
                setAppBarTitleTextColor(R.color.c_5f5151)
                setAppBarTitleTextSize(16)
                addMenuToLeft(
                    AppBarMenu.IconStyle(
                        iconResId = R.drawable.ic_arrow_tail_left,
                        onClick = ::onBackPressed,
                    ),
                )
            }
        }
    }

    /**
     * A denied permission does nothing, so the page gets no location reply in that case.
     */
    private fun permissionResultListener(permissionResult: PermissionResult) {
        if (permissionResult.isGranted()) sendLocationToWebView(locationTracker, this)
    }

    /**
     * Puts the tab's position in the result under ACTIVITY_RESULT_MOVE_TAB_KEY with RESULT_OK,
     * then closes so the caller can switch to that tab.
     */
    private fun finishWithMoveTab(fragmentType: TownWalkMainPagerAdapter.TownWalkFragmentType) {
        val intent =
            Intent().apply {
                putExtra(ACTIVITY_RESULT_MOVE_TAB_KEY, fragmentType.position)
            }
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun navigateToTownWalkMainActivityClearingTopStack() {
        Intent(this, TownWalkMainActivity::class.java).apply {
            // If TownWalkMainActivity is already in the task, CLEAR_TOP removes the activities
            // above it, including this one, and SINGLE_TOP hands the intent to that instance
            // instead of making a new one.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(this)
        }
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy so later bridge or result callbacks pass null to the
        // delegate.
        locationTracker = null
        super.onDestroy()
    }

    /**
     * A single delegate serves every TownWalkBridge method below, and it keeps the JavaScript
     * invoker given in initBridgeDelegate.
     */
    private val townWalkBridgeDelegate = TownWalkBridgeDelegate()

    /**
     * Each lambda captures this activity. When the page calls the bridge, the call is routed into
     * the activity, so the current locationTracker, the result launcher and supportFragmentManager
     * are used.
     */
    private val townWalkBridge =
        TownWalkBridgeImpl(
            sendLocationToWebView = { sendLocationToWebView(locationTracker, this) },
            showLocationDialog = {
                showLocationDialog(
                    this,
                    locationSettingActivityResultListener,
                    ::permissionResultListener,
                )
            },
            finishAndMoveTab = { finishWithMoveTab(it) },
            finishAndStartTownCertificationMainActivity = {
                finish()
                startTownCertificationMainActivity(this)
            },
            showDeleteLocationHistoryDialog = { location, locationId ->
                showDeleteLocationHistoryDialog(
                    location,
                    locationId,
                    supportFragmentManager,
                )
            },
            closeWebViewWithTownLifeReload = { reload ->
                closeWebViewWithTownLifeReload(
                    this,
                    reload,
                )
            },
            navigateToTownWalkMainActivityClearingTopStack = ::navigateToTownWalkMainActivityClearingTopStack,
        )

    /**
     * Each override here passes its arguments to townWalkBridgeDelegate unchanged, so the
     * behaviour lives in the delegate.
     */
    override fun closeWebViewWithTownLifeReload(
        activity: AppCompatActivity,
        isReloadPrevWebView: Boolean,
    ) {
        townWalkBridgeDelegate.closeWebViewWithTownLifeReload(activity, isReloadPrevWebView)
    }

    override fun initBridgeDelegate(invokeJavascript: (String, String) -> Unit) {
        townWalkBridgeDelegate.initBridgeDelegate(invokeJavascript)
    }

    /**
     * A null listener is passed through as is; this class adds no null check.
     */
    override fun moveToAroundWalkTab(townWalkMainActivity: TownWalkMainChangeTabListener?) {
        townWalkBridgeDelegate.moveToAroundWalkTab(townWalkMainActivity)
    }

    override fun moveToTownLifeTab(townWalkMainActivity: TownWalkMainChangeTabListener?) {
        townWalkBridgeDelegate.moveToTownLifeTab(townWalkMainActivity)
    }

    override fun moveToTownLifeTabWithLoadUrl(
        townWalkMainChangeTabListener: TownWalkMainChangeTabListener?,
        postUrlOnTab: PostUrlOnTab?,
        townLifeLoadingHandler: TownLifeLoadingHandler?,
        url: String,
    ) {
        townWalkBridgeDelegate.moveToTownLifeTabWithLoadUrl(
            townWalkMainChangeTabListener,
            postUrlOnTab,
            townLifeLoadingHandler,
            url,
        )
    }

    /**
     * The locationId is passed through as is, so the delegate can report which history entry was
     * deleted.
     */
    override fun sendLocationHistoryDeleteSuccessToWebView(locationId: Int) {
        townWalkBridgeDelegate.sendLocationHistoryDeleteSuccessToWebView(locationId)
    }

    /**
     * The tracker and activity are passed explicitly rather than read from fields. Callers
     * therefore pass the current locationTracker, which may be null after onDestroy.
     */
    override fun sendLocationToWebView(
        locationTracker: LocationTracker?,
        activity: AppCompatActivity,
    ) {
        townWalkBridgeDelegate.sendLocationToWebView(locationTracker, activity)
    }

    override fun sendSelectedMonthToWebView(
        year: Int,
        month: Int,
    ) {
        townWalkBridgeDelegate.sendSelectedMonthToWebView(year, month)
    }

    override fun showDailyRecordBottomSheet(title: String, dailyDetailInfo: TrailRecordDailyDetailInfo, fragmentManager: FragmentManager) {
        townWalkBridgeDelegate.showDailyRecordBottomSheet(title, dailyDetailInfo, fragmentManager)
    }

    override fun showDeleteLocationHistoryDialog(location: String, locationId: Int, fragmentManager: FragmentManager) {
        townWalkBridgeDelegate.showDeleteLocationHistoryDialog(location, locationId, fragmentManager)
    }

    /**
     * The launcher is the settings result listener and the callback is permissionResultListener,
     * so both paths end in sendLocationToWebView.
     */
    override fun showLocationDialog(
        activity: AppCompatActivity,
        checkGpsRequestLauncher: ActivityResultLauncher<IntentSenderRequest>,
        permissionResultListener: (PermissionResult) -> Unit,
    ) {
        townWalkBridgeDelegate.showLocationDialog(activity, checkGpsRequestLauncher, permissionResultListener)
    }

    override fun showMonthPickerDialog(year: Int, month: Int, fragmentManager: FragmentManager) {
        townWalkBridgeDelegate.showMonthPickerDialog(year, month, fragmentManager)
    }

    override fun startPowerLinkAdActivity(context: Context, url: String) {
        townWalkBridgeDelegate.startPowerLinkAdActivity(context, url)
    }

    override fun startTownCertificationMainActivity(context: Context) {
        townWalkBridgeDelegate.startTownCertificationMainActivity(context)
    }

    /**
     * The caller supplies the result launcher, so this activity sees none of the search result.
     */
    override fun startTownLifeLocationSearchActivity(
        context: Context,
        locationSearchLauncher: ActivityResultLauncher<Intent>,
    ) {
        townWalkBridgeDelegate.startTownLifeLocationSearchActivity(context, locationSearchLauncher)
    }
}
