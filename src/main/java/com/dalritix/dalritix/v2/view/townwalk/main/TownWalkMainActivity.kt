/*
 * Hosts a four-tab town walk screen on a pager that the user cannot swipe, with bottom buttons, a
 * guide tooltip and a bottom banner ad. Every tab switch goes through
 * viewModel.updateCurrentFragmentState. The currentFragmentState observer then sets the app bar
 * title from the tab's fragment, shows that tab's app bar items, hides the rest and logs an enter
 * event. Back handling reads the pager's current item and picks a per-tab rule. A one-shot flag
 * set by the town life page makes the next back press or finish return to the home tab instead.
 * Hosted pages are reached by searching supportFragmentManager for the first fragment of a given
 * type.
 */
package com.dalritix.dalritix.v2.view.townwalk.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityTownWalkMainBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.isVisible
import com.dalritix.dalritix.extensions.toInt
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.lockscreen.LockScreenActivity
import com.dalritix.dalritix.util.mediationad.AdTypeInfo
import com.dalritix.dalritix.util.mediationad.MediationBannerView.AdPlacement
import com.dalritix.dalritix.util.mediationad.MediationBannerView.AdType
import com.dalritix.dalritix.v2.base.activity.BindViewModelActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.appbar.AppBarMenu
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.ad.BannerAdEventWithAdGroupLoggerImpl
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.actions.AroundWalkOnBackPressedListener
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.fragment.AroundWalkFragment
import com.dalritix.dalritix.v2.view.townwalk.common.webview.TownWalkDetailWebViewActivity
import com.dalritix.dalritix.v2.view.townwalk.common.webview.TownWalkWebViewFragment
import com.dalritix.dalritix.v2.view.townwalk.home.TownWalkHomeFragment
import com.dalritix.dalritix.v2.view.townwalk.main.TownWalkMainPagerAdapter.TownWalkFragmentType
import com.dalritix.dalritix.v2.view.townwalk.main.actions.AppBarTitle
import com.dalritix.dalritix.v2.view.townwalk.main.actions.HomeToAnotherTabFirebaseEvent
import com.dalritix.dalritix.v2.view.townwalk.main.actions.PostUrlOnTab
import com.dalritix.dalritix.v2.view.townwalk.main.actions.RefreshFragment
import com.dalritix.dalritix.v2.view.townwalk.main.actions.TownLifeBackToHome
import com.dalritix.dalritix.v2.view.townwalk.main.actions.TownLifeLoadingHandler
import com.dalritix.dalritix.v2.view.townwalk.main.actions.TownWalkMainChangeTabListener
import com.dalritix.dalritix.v2.view.townwalk.townlife.TownLifeWebFragment
import com.dalritix.dalritix.v2.view.townwalk.trailrecord.TrailRecordWebFragment
import com.dalritix.dalritix.view.lockscreen.news.ad.OnAdLoadListener
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils

/**
 * Each tab request from a listed callback ends in viewModel.updateCurrentFragmentState, the same
 * path the bottom buttons use.
 */
class TownWalkMainActivity : BindViewModelActivity<ActivityTownWalkMainBinding, TownWalkMainViewModel>(),
    AppBarLayout,
    StatusBarLayout,
    TownWalkMainChangeTabListener,
    HomeToAnotherTabFirebaseEvent,
    RefreshFragment,
    OnAdLoadListener,
    PostUrlOnTab,
    TownLifeBackToHome,
    TownLifeLoadingHandler,
    HandleEdgeToEdgeWithColor {

    /**
     * One-shot flag. setTownLifeBackButtonToHomeUrl sets it, and handleTownLifeBackToHome reads
     * and clears it, so only the next back press or finish is redirected to the home tab.
     */
    private var isTownLifeBackToHome: Boolean = false

    /**
     * Assigned in initTab; reading it before initView has run would throw.
     */
    private lateinit var pagerAdapter: TownWalkMainPagerAdapter

    override val viewModel: TownWalkMainViewModel by viewModels()

    override val layoutId: Int
        get() = R.layout.activity_town_walk_main

    /**
     * Read lazily from the launch intent; false when getIntent was called without this value.
     */
    private val isOpenedDrawer by lazy {
        intent.getBooleanExtra(EXTRA_IS_OPENED_DRAWER, false)
    }

    private val isOpenedLockScreen by lazy {
        intent.getBooleanExtra(EXTRA_IS_OPENED_LOCK_SCREEN, false)
    }

    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires. The guide page's result is handed to handleMoveTabResult.
     */
    private val openWebResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleMoveTabResult(it) }

    /**
     * loadAdInfo is requested before observeAdInfo attaches, which still works for LiveData
     * because a new active observer receives the latest value.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initAppBarLayout()
        initAdInfo()
        observeCurrentFragmentState()
        observeAdInfo()
    }

    override val appBarBinding: LayoutCommonAppbarBinding get() = binding.appBar

    /**
     * The left back arrow does not always finish; onAppBarBackButtonClickListener chooses per tab.
     */
    override fun initAppBarLayout() {
        setAppBarHeight(40)
        setAppBarBackgroundColor(R.color.c_ffd200)
        setAppBarTitleTextColor(R.color.c_5f5151)
        setAppBarTitleTextSize(16)
        addMenuToLeft(
            AppBarMenu.IconStyle(
                iconResId = R.drawable.ic_arrow_tail_left,
                onClick = ::onAppBarBackButtonClickListener
            )
        )
    }

    /**
     * Legacy system bars get the yellow status bar from initStatusBarLayout.
     */
    override val applyLegacySystemBarStyle: () -> Unit = ::initStatusBarLayout

    override fun initStatusBarLayout() {
        setStatusBarColorYellow(this, window)
    }

    /**
     * The lifecycle owner is set so LiveData expressions in the layout update. Tabs are set up
     * before the tooltip so the home state exists when the tooltip is first shown.
     */
    override fun initView() {
        binding.apply {
            lifecycleOwner = this@TownWalkMainActivity
            viewModel = this@TownWalkMainActivity.viewModel
        }
        initTab()
        initGuideTooltip()
        initAppBarButtonClickListener()
        initBottomNavBar()
    }

    private fun initTab() {
        pagerAdapter = TownWalkMainPagerAdapter(this)
        binding.vpTownWalk.adapter = pagerAdapter
        // With four tabs, a limit of 3 keeps every other page alive beside the current one, so
        // getFragmentInstance can usually find a tab's fragment even when it is not showing.
        binding.vpTownWalk.offscreenPageLimit = 3
        // Swiping is off, so pages change only through tab state, never by gesture.
        binding.vpTownWalk.isUserInputEnabled = false
        // The title is also set directly here: the observer takes it from TownWalkHomeFragment,
        // and if that fragment is not yet in the fragment manager the title would stay unchanged.
        viewModel.updateCurrentFragmentState(TownWalkFragmentType.TYPE_HOME)
        setAppBarTitleText(DalriTixApp.string(R.string.town_walk_home_app_bar_title))
    }

    private fun initGuideTooltip() {
        observerGuideTooltipVisible()
        viewModel.fetchGuideTooltipVisibility()
    }

    /**
     * The change is posted so it runs on a later main-thread pass, after the current layout work.
     */
    private fun observerGuideTooltipVisible() {
        viewModel.isGuideTooltipVisible.observe(this) { isTooltipVisible ->
            binding.townWalkGuideTooltip.root.let { tooltip ->
                tooltip.post {
                    tooltip.visible(isTooltipVisible)
                }
            }
        }
    }

    /**
     * The loop over values() with an exhaustive when means any new tab type must get a button
     * here. Only the non-home buttons log, and only when the click happens on the home tab.
     */
    private fun initBottomNavBar() {
        TownWalkFragmentType.values().forEach { townWalkFragmentType ->
            when (townWalkFragmentType) {
                TownWalkFragmentType.TYPE_HOME -> {
                    binding.llHomeNavButton.setOnClickListener {
                        changeFragmentType(TownWalkFragmentType.TYPE_HOME)
                    }
                }
                TownWalkFragmentType.TYPE_TOWN_LIFE -> {
                    binding.llTownLifeNavButton.setOnClickListener {
                        homeToAnotherTabFirebaseEvent("community")
                        changeFragmentType(TownWalkFragmentType.TYPE_TOWN_LIFE)
                    }
                }
                TownWalkFragmentType.TYPE_AROUND_WALK -> {
                    binding.llAroundWalkNavButton.setOnClickListener {
                        homeToAnotherTabFirebaseEvent("walk")
                        changeFragmentType(TownWalkFragmentType.TYPE_AROUND_WALK)
                    }
                }
                TownWalkFragmentType.TYPE_TRAIL_RECORD -> {
                    binding.llTrailRecordNavButton.setOnClickListener {
                        homeToAnotherTabFirebaseEvent("record")
                        changeFragmentType(TownWalkFragmentType.TYPE_TRAIL_RECORD)
                    }
                }
            }
        }
    }

    private fun initAppBarButtonClickListener() {
        townWalkHomeAppbarButtonClickListener()
        aroundWalkAppbarButtonClickListener()
    }

    /**
     * The guide opens through the result launcher so the web page can send back a tab to move to.
     * Opening the guide or tapping the close icon both hide the tooltip through the view model.
     */
    private fun townWalkHomeAppbarButtonClickListener() {
        binding.tvTownWalkGuide.setOnClickListener {
            with(viewModel) {
                setGuideTooltipVisible(false)
            }
            openWebResultLauncher.launch(
                TownWalkDetailWebViewActivity.getIntent(
                    this,
                    UrlUtils.TOWN_WALK_GUIDE_URL,
                    getString(R.string.town_walk_guide_appbar_title),
                )
            )

        }
        binding.townWalkGuideTooltip.ivClose.setOnClickListener {
            with(viewModel) {
                setGuideTooltipVisible(false)
            }
        }
    }

    /**
     * Opened with plain startActivity, so no tab-move result comes back from this page.
     */
    private fun aroundWalkAppbarButtonClickListener() {
        binding.ivAroundWalkMyPage.setOnClickListener {
            FirebaseEventUtils.event(
                "townwalk_event",
                "townwalk_walk_mypage_click"
            )
            startActivity(TownWalkDetailWebViewActivity.getIntent(this, UrlUtils.AROUND_WALK_MY_PAGE_URL))
        }
    }

    override fun changeFragmentType(fragmentType: TownWalkFragmentType) {
        viewModel.updateCurrentFragmentState(fragmentType)
    }

    /**
     * This is called before changeFragmentType, so currentItem is still the tab being left.
     * Example: on home, tapping walk logs tab=walk; on town life, tapping record logs nothing.
     */
    override fun homeToAnotherTabFirebaseEvent(destinationTab: String) {
        if (binding.vpTownWalk.currentItem != TownWalkFragmentType.TYPE_HOME.position) return
        FirebaseEventUtils.event(
            "townwalk_event",
            FirebaseEventUtils.createParams("townwalk_homescreen_tab_click", "tab" to destinationTab),
        )
    }

    /**
     * Runs on every emitted state, so the enter events for the three non-home tabs are logged each
     * time one is selected.
     */
    private fun observeCurrentFragmentState() {
        viewModel.currentFragmentState.observe(this) { townWalkFragmentType ->
            tooltipStateCheck(townWalkFragmentType)
            when (townWalkFragmentType) {
                TownWalkFragmentType.TYPE_HOME -> {
                    setAppBarTitleWithFragmentState<TownWalkHomeFragment>()
                    // The current tab's items are shown first, then the ids from the other tabs
                    // are hidden, so only this tab's app bar buttons stay visible.
                    showAppBarItems(TownWalkFragmentType.TYPE_HOME.appBarItems)
                    hideAppBarItems(
                        TownWalkFragmentType.TYPE_HOME.getRemainingTabToolBarItemIds()
                    )
                }
                TownWalkFragmentType.TYPE_TOWN_LIFE -> {
                    setAppBarTitleWithFragmentState<TownLifeWebFragment>()
                    FirebaseEventUtils.event(
                        "townwalk_event",
                        "townwalk_townlife_general_enter"
                    )
                    showAppBarItems(TownWalkFragmentType.TYPE_TOWN_LIFE.appBarItems)
                    hideAppBarItems(
                        TownWalkFragmentType.TYPE_TOWN_LIFE.getRemainingTabToolBarItemIds()
                    )
                }
                TownWalkFragmentType.TYPE_AROUND_WALK -> {
                    setAppBarTitleWithFragmentState<AroundWalkFragment>()
                    FirebaseEventUtils.event(
                        "townwalk_event",
                        "townwalk_walk_general_enter"
                    )
                    showAppBarItems(TownWalkFragmentType.TYPE_AROUND_WALK.appBarItems)
                    hideAppBarItems(
                        TownWalkFragmentType.TYPE_AROUND_WALK.getRemainingTabToolBarItemIds()
                    )
                }
                TownWalkFragmentType.TYPE_TRAIL_RECORD -> {
                    setAppBarTitleWithFragmentState<TrailRecordWebFragment>()
                    FirebaseEventUtils.event(
                        "townwalk_event",
                        "townwalk_record_general_enter"
                    )
                    showAppBarItems(TownWalkFragmentType.TYPE_TRAIL_RECORD.appBarItems)
                    hideAppBarItems(
                        TownWalkFragmentType.TYPE_TRAIL_RECORD.getRemainingTabToolBarItemIds()
                    )
                }
            }
        }
    }

    /**
     * Does nothing until the binding exists. On home it only shows the tooltip and never hides it;
     * the view model decides whether it is visible. Any other tab hides it if it is showing.
     */
    private fun tooltipStateCheck(state: TownWalkFragmentType) {
        if (bindingInitialized) {
            with(binding.townWalkGuideTooltip.root) {
                when (state) {
                    TownWalkFragmentType.TYPE_HOME -> {
                        if (viewModel.isGuideTooltipVisible.value == true) visible()
                    }
                    TownWalkFragmentType.TYPE_TOWN_LIFE,
                    TownWalkFragmentType.TYPE_AROUND_WALK,
                    TownWalkFragmentType.TYPE_TRAIL_RECORD,
                    -> {
                        if (isVisible()) gone()
                    }
                }
            }
        }
    }

    /**
     * Takes latestAppBarTitle from the first fragment of type T. If none is found, the title keeps
     * its previous text.
     */
    private inline fun <reified T : AppBarTitle> setAppBarTitleWithFragmentState() {
        getFragmentInstance<T>()?.let { title ->
            setAppBarTitleText(title.latestAppBarTitle)
        }
    }

    /**
     * Each id is looked up anywhere under the root view, not only inside the app bar.
     */
    private fun showAppBarItems(itemIds: List<Int>) {
        itemIds.forEach { id ->
            binding.root.findViewById<View>(id).visibility = View.VISIBLE
        }
    }

    private fun hideAppBarItems(itemIds: List<Int>) {
        itemIds.forEach { id ->
            binding.root.findViewById<View>(id).visibility = View.GONE
        }
    }

    /**
     * Only RefreshWebView is handled here; every other event goes to the base class.
     */
    override fun onViewEvent(event: Any) {
        when (event) {
            is TownWalkMainEvent.RefreshWebView -> refreshFragment(event.fragmentType)
            else -> super.onViewEvent(event)
        }
    }

    /**
     * The around walk tab has no web page to receive a URL. For the other tabs, a missing fragment
     * means the URL is dropped.
     */
    override fun postUrlOnTab(fragmentType: TownWalkFragmentType, url: String) {
        when (fragmentType) {
            TownWalkFragmentType.TYPE_HOME -> {
                getFragmentInstance<TownWalkHomeFragment>()?.postUrl(url)
            }
            TownWalkFragmentType.TYPE_TOWN_LIFE -> {
                getFragmentInstance<TownLifeWebFragment>()?.postUrl(url)
            }
            TownWalkFragmentType.TYPE_TRAIL_RECORD -> {
                getFragmentInstance<TrailRecordWebFragment>()?.postUrl(url)
            }
            TownWalkFragmentType.TYPE_AROUND_WALK -> return
        }
    }

    override fun refreshFragment(townWalkFragmentType: TownWalkFragmentType) {
        when (townWalkFragmentType) {
            TownWalkFragmentType.TYPE_HOME -> {
                refreshFragment<TownWalkHomeFragment>()
            }
            TownWalkFragmentType.TYPE_TOWN_LIFE -> {
                refreshFragment<TownLifeWebFragment>()
            }
            TownWalkFragmentType.TYPE_TRAIL_RECORD -> {
                refreshFragment<TrailRecordWebFragment>()
            }
            TownWalkFragmentType.TYPE_AROUND_WALK -> return
        }
    }

    /**
     * Only TownWalkWebViewFragment subclasses can be refreshed, which is why the around walk tab
     * returns early in the method above.
     */
    private inline fun <reified T : TownWalkWebViewFragment<*>> refreshFragment() {
        val fragment = getFragmentInstance<T>()
        fragment?.refresh()
    }

    /**
     * Searches only fragments added directly to this activity's manager, not child fragments. The
     * first match wins, and the result is null when none matches.
     */
    private inline fun <reified T> getFragmentInstance(): T? {
        return supportFragmentManager.fragments.firstOrNull { fragment ->
            fragment is T
        } as? T
    }

    /**
     * The back arrow finishes on home, town life and trail record; the finish override can still
     * redirect to home. On around walk it only switches to the home tab.
     */
    internal fun onAppBarBackButtonClickListener() {
        val townWalkFragmentType =
            TownWalkFragmentType.getTownWalkFragmentTypeByPosition(binding.vpTownWalk.currentItem)
        when (townWalkFragmentType) {
            TownWalkFragmentType.TYPE_HOME -> typeHomeAppBarBackButtonListener()
            TownWalkFragmentType.TYPE_TOWN_LIFE -> typeTownLifeAppBarBackButtonListener()
            TownWalkFragmentType.TYPE_AROUND_WALK -> typeAroundWalkAppBarBackButtonListener()
            TownWalkFragmentType.TYPE_TRAIL_RECORD -> typeTrailRecordAppBarBackButtonListener()
        }
    }

    private fun typeHomeAppBarBackButtonListener() {
        finish()
    }

    private fun typeTownLifeAppBarBackButtonListener() {
        finish()
    }

    private fun typeAroundWalkAppBarBackButtonListener() {
        changeFragmentType(TownWalkFragmentType.TYPE_HOME)
    }

    private fun typeTrailRecordAppBarBackButtonListener() {
        finish()
    }

    /**
     * System back differs from the app bar arrow: town life first walks its web history, and
     * around walk lets its fragment intercept.
     */
    override fun onBackPressed() {
        val townWalkFragmentType =
            TownWalkFragmentType.getTownWalkFragmentTypeByPosition(binding.vpTownWalk.currentItem)
        when (townWalkFragmentType) {
            TownWalkFragmentType.TYPE_HOME -> typeHomeBackPressedListener()
            TownWalkFragmentType.TYPE_TOWN_LIFE -> typeTownLifeBackPressedListener()
            TownWalkFragmentType.TYPE_AROUND_WALK -> typeAroundWalkBackPressedListener()
            TownWalkFragmentType.TYPE_TRAIL_RECORD -> typeTrailRecordBackPressedListener()
        }
    }

    private fun typeHomeBackPressedListener() {
        // The default back handling, which may end in the finish override below.
        super.onBackPressed()
    }

    /**
     * Order matters. With no fragment, default back runs. Next, a pending redirect sends the user
     * home. Only then is web history popped, and default back runs once the history is empty.
     */
    private fun typeTownLifeBackPressedListener() {
        val fragment = getFragmentInstance<TownLifeWebFragment>() ?: run {
            super.onBackPressed()
            return
        }

        // The flag is consumed here, so the following back press uses web history again.
        if (handleTownLifeBackToHome()) return

        if (fragment.canGoBack()) {
            fragment.goBack()
        } else {
            super.onBackPressed()
        }
    }

    private fun typeAroundWalkBackPressedListener() {
        preventRewardApiCallWhileBackButtonProgress {
            changeFragmentType(TownWalkFragmentType.TYPE_HOME)
        }
    }

    /**
     * If the fragment returns true from onInterceptBackPress, nothing else happens. Otherwise it
     * gets onBackPressed and then the tab switch runs. With no such fragment, null is not true, so
     * the switch still runs.
     */
    private fun preventRewardApiCallWhileBackButtonProgress(backButtonListener: () -> Unit) {
        val fragment = getFragmentInstance<AroundWalkOnBackPressedListener>()
        if (fragment?.onInterceptBackPress() != true) {
            fragment?.onBackPressed()
            backButtonListener()
        }
    }

    private fun typeTrailRecordBackPressedListener() {
        super.onBackPressed()
    }

    /**
     * A pending town life redirect cancels the finish and shows home instead. When launched from
     * the drawer, RESULT_OK is set for the caller. When launched from the lock screen,
     * LockScreenActivity is started again before closing.
     */
    override fun finish() {
        if (handleTownLifeBackToHome()) return
        if (isOpenedDrawer) setResult(RESULT_OK)
        if (isOpenedLockScreen) startActivity(Intent(this, LockScreenActivity::class.java))
        super.finish()
    }

    /**
     * Read-and-clear: returns the old flag value, resets it, and switches to home only when it was
     * set.
     */
    private fun handleTownLifeBackToHome(): Boolean {
        val isBackToHome = isTownLifeBackToHome
        isTownLifeBackToHome = false
        if (isBackToHome) {
            viewModel.updateCurrentFragmentState(TownWalkFragmentType.TYPE_HOME)
        }
        return isBackToHome
    }

    /**
     * Arms the one-shot redirect used by back handling and finish.
     */
    override fun setTownLifeBackButtonToHomeUrl() {
        isTownLifeBackToHome = true
    }

    private fun handleMoveTabResult(result: ActivityResult) {
        // 결과 code 가 OK가 아니면 모두 return
        if (result.resultCode != RESULT_OK) return

        // A missing extra returns the -1 sentinel, and then no tab changes. Example: an extra of 2
        // becomes the type for position 2, and that type becomes the current state.
        result.data?.let { intent ->
            val destinationTabPosition =
                intent.getIntExtra(
                    "ACTIVITY_RESULT_MOVE_TAB_KEY",
                    ACTIVITY_RESULT_MOVE_TAB_NULL_REPLACEMENT_VALUE
                )
            if (destinationTabPosition != ACTIVITY_RESULT_MOVE_TAB_NULL_REPLACEMENT_VALUE) {
                val townWalkFragmentType =
                    TownWalkFragmentType.getTownWalkFragmentTypeByPosition(
                        destinationTabPosition
                    )
                viewModel.updateCurrentFragmentState(townWalkFragmentType)
            }
        }
    }

    /**
     * Nothing happens when the town life fragment is not found. hideTownLifeLoadingAnimation below
     * behaves the same way.
     */
    override fun showTownLifeLoadingAnimation() {
        getFragmentInstance<TownLifeWebFragment>()?.setFullLoadingView(true)
    }

    override fun hideTownLifeLoadingAnimation() {
        getFragmentInstance<TownLifeWebFragment>()?.setFullLoadingView(false)
    }

    private fun initAdInfo() {
        viewModel.loadAdInfo()
    }

    /**
     * Each emission reconfigures the banner and starts it again.
     */
    private fun observeAdInfo() {
        viewModel.naviBottomAdInfo.observe(this) { adInfo ->
            setAdBanner(
                adOrder = adInfo.adOrder,
                adTimeout = adInfo.adTimeout
            )
        }
    }

    /**
     * The banner is started on every resume as well as from setAdBanner.
     */
    override fun onResume() {
        super.onResume()
        binding.mbv.start()
    }

    /**
     * The banner is released before the base class tears down the activity.
     */
    override fun onDestroy() {
        binding.mbv.onDestroy()
        super.onDestroy()
    }

    /**
     * The skeleton is hidden after a post on the banner view. The separator line is shown on
     * success and hidden in onAdLoadAllFailed below.
     */
    override fun onAdLoadSuccess() {
        binding.apply {
            mbv.post { lavBannerSkeleton.gone() }
            vAdLine.visible()
        }
    }

    override fun onAdLoadAllFailed() {
        binding.apply {
            mbv.post { lavBannerSkeleton.gone() }
            vAdLine.gone()
        }
    }

    /**
     * Sets the listener, order, tags, placement, timeouts and logger first and calls start last.
     * The timeout pairs are spread into a vararg.
     */
    private fun setAdBanner(
        adOrder: ArrayList<AdType>,
        adTimeout: List<Pair<AdType, Int>>
    ) {
        binding.mbv.run {
            setAdLoadListener(this@TownWalkMainActivity)
            setAdTypeOrder(adOrder)
            setFirebaseTag("tw_tab", "navibottom")
            setAdPlacement(AdPlacement.TOWNWALK)
            setTimeouts(*adTimeout.toTypedArray())
            setFirebaseAdEventLogger(
                BannerAdEventWithAdGroupLoggerImpl(
                    adOrder,
                    "TOWNWALK",
                    "TW_TAB",
                    "NAVIBOTTOM"
                )
            )
            // Unit ids and size are given only for the two native types listed here; other types
            // in adOrder get no entry from this map.
            setAdTypeInfo(
                mapOf(
                    AdType.MOMENTO_NATIVE to
                        AdTypeInfo(
                            getString(R.string.momento_townwalk_unit_id),
                            "320_32"
                        ),
                    AdType.ADMOB_NATIVE to
                        AdTypeInfo(
                            getString(R.string.admob_native_townwalk_tab_bottom_unit_id),
                            "320_32"
                        )
                )
            )
            start()
        }
    }

    companion object {
        /**
         * Sentinel for a missing tab position in the guide page's result intent.
         */
        private const val ACTIVITY_RESULT_MOVE_TAB_NULL_REPLACEMENT_VALUE = -1
        private const val EXTRA_IS_OPENED_DRAWER = "EXTRA_IS_OPENED_DRAWER"
        private const val EXTRA_IS_OPENED_LOCK_SCREEN = "EXTRA_IS_OPENED_LOCK_SCREEN"
        /**
         * Entry point values that callers can pass to enterTownWalkHomeFirebaseEvent as
         * traffic_source.
         */
        const val ENTRY_POINT_DRAWER = "drawer_weather"
        const val ENTRY_POINT_LOCKSCREEN = "lockscreen_icon"

        /**
         * The stored flag defaults to true and is written false on the first call. So the first
         * call sends isFirstOpen true and later calls send false, both converted with toInt.
         */
        @JvmStatic
        fun enterTownWalkHomeFirebaseEvent(entryPoint: String) {
            val isFirstOpen = SSP.getBoolean("TOWN_WALK_HOME_IS_FIRST_OPEN", true)
            if (isFirstOpen) {
                SSP.edit()
                    .putBoolean("TOWN_WALK_HOME_IS_FIRST_OPEN", false)
                    .apply()
            }

            val bundle = Bundle().apply {
                putString("traffic_source", entryPoint)
                putInt("first_open", isFirstOpen.toInt())
            }
            FirebaseEventUtils.event(
                "townwalk_event",
                FirebaseEventUtils.createParams("townwalk_homescreen_general_enter", bundle),
            )
        }

        /**
         * A null argument leaves its extra out, and the lazy reads then fall back to false, the
         * same as passing false.
         */
        @JvmStatic
        fun getIntent(context: Context, isOpenedDrawer: Boolean? = null, isOpenedLockScreen: Boolean? = null): Intent {
            return Intent(context, TownWalkMainActivity::class.java).apply {
                isOpenedDrawer?.let { putExtra(EXTRA_IS_OPENED_DRAWER, it) }
                isOpenedLockScreen?.let { putExtra(EXTRA_IS_OPENED_LOCK_SCREEN, it) }
            }
        }
    }

    /**
     * Status bar color and light flag overridden from the implemented status bar interfaces; false
     * means the icons are not drawn in the light style.
     */
    override val statusBarColorResId: Int? = R.color.colorPrimary
    override val isStatusBarLight: Boolean? = false

}
