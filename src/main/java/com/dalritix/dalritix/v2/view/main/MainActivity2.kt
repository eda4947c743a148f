/*
 * Hosts the main screen: a pager of tab pages driven by a hand-built bottom bar, with app-bar
 * menus, tooltips, badges, a bottom ad and several startup checks. Taps never move the pager
 * directly; they call viewModel.selectTab, the view model publishes selectedTab, and
 * handleTabSelect applies the page, title, menu, selection and tooltips. One-shot effects arrive
 * through effectChannel into handleEffect, while badges come from an app-wide LiveData and a
 * view-model flow. At startup, initView may open another screen from intent extras, dynamic links
 * or a stored OneLink value. viewModel.isHomeVisible() is shared state that decides the pages, the
 * back behavior and which tooltip layout is used.
 */
package com.dalritix.dalritix.v2.view.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityMain2Binding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.databinding.LayoutMainTabItemBinding
import com.dalritix.dalritix.dialog.UpdateRequireDialog
import com.dalritix.dalritix.dialog.notice.main.ImageNoticeDialog
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.invisible
import com.dalritix.dalritix.extensions.isVisible
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.lockscreen.LockScreenActivity
import com.dalritix.dalritix.util.BrazeEventUtil
import com.dalritix.dalritix.util.DeepLinkUtils
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.util.LockServiceAlarmUtil
import com.dalritix.dalritix.util.OneLinkUtils
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.util.PermissionAdapter
import com.dalritix.dalritix.util.UserActionLogManager
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.util.db.BandDBHelper
import com.dalritix.dalritix.util.db.HarvestedReportDBHelper
import com.dalritix.dalritix.util.db.ReportDBHelper
import com.dalritix.dalritix.util.db.StepsDBHelper
import com.dalritix.dalritix.util.firebase.FirebaseConfigManager
import com.dalritix.dalritix.util.firebase.FirebaseCrashManger
import com.dalritix.dalritix.util.mediationad.FullScreenAdManager
import com.dalritix.dalritix.util.mediationad.controller.FullScreenAdController
import com.dalritix.dalritix.v2.base.activity.BindViewModelActivity
import com.dalritix.dalritix.v2.base.viewmodel.EffectHandler
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.appbar.AppBarMenu
import com.dalritix.dalritix.v2.data.model.tooltip.TooltipType
import com.dalritix.dalritix.v2.data.repository.fairy.FairyRepositoryImpl
import com.dalritix.dalritix.v2.dialog.induceReview.InduceReviewDialog
import com.dalritix.dalritix.v2.extension.moveToFlutterFragmentActivity
import com.dalritix.dalritix.v2.extension.repeatOnStarted
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.ad.VideoAdEventLoggerImpl
import com.dalritix.dalritix.v2.util.mediation.MediationAdEventLogger
import com.dalritix.dalritix.v2.util.mediation.MediationAdTrace
import com.dalritix.dalritix.v2.view.community.main.CommunityMainActivity
import com.dalritix.dalritix.v2.view.everymain.EveryMainActivity
import com.dalritix.dalritix.v2.view.everymain.EveryMainViewModel
import com.dalritix.dalritix.v2.view.fairy.main.FairyMainActivity
import com.dalritix.dalritix.v2.view.fairy.util.FairySDKHelper
import com.dalritix.dalritix.v2.view.main.tab.MainTabAdapter2
import com.dalritix.dalritix.v2.view.main.tab.MainTabItem
import com.dalritix.dalritix.v2.view.messenger.main.MessengerFlutterActivity
import com.dalritix.dalritix.v2.view.point.history.PointHistoryActivity
import com.dalritix.dalritix.view.cashdoc.CashdocMainActivity
import com.dalritix.dalritix.view.cpq.main.CpqAndCashDealActivity
import com.dalritix.dalritix.view.main.coupon.CouponActivity
import com.dalritix.dalritix.view.main.setting.SettingFragment
import com.dalritix.dalritix.view.raffle.EventActivity
import com.dalritix.mediation.ad.mediation.Mediation
import com.dalritix.mediation.ad.mediation.MediationCallback
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import com.dalritix.util.network.model.NoticeMain
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.naver.prismplayer.utils.children
import kotlinx.coroutines.launch

/**
 * Implements AppBarLayout for the right-side menu helpers and EffectHandler so that view-model
 * effects can be routed into handleEffect.
 */
class MainActivity2 : BindViewModelActivity<ActivityMain2Binding, MainViewModel>(),
    AppBarLayout, EffectHandler<MainEffect> {
    override val layoutId: Int = R.layout.activity_main_2

    /**
     * Supplies the app bar to the AppBarLayout helpers; being lazy, it reads binding only on first
     * use.
     */
    override val appBarBinding: LayoutCommonAppbarBinding by lazy {
        binding.appBar
    }
    override val viewModel: MainViewModel by viewModels()

    /**
     * isHomeVisible() is read once, when the adapter is first touched, so a later change to that
     * value does not rebuild the pages.
     */
    private val mainTabAdapter2: MainTabAdapter2 by lazy {
        MainTabAdapter2(
            supportFragmentManager,
            lifecycle,
            viewModel.isHomeVisible()
        )
    }
    /**
     * One instance serves the bottom ad slot for the life of the activity; initTabBottomMediation
     * configures it and starts loading.
     */
    private val navBottomMediation: Mediation by lazy { Mediation() }

    /**
     * Both dialog references are kept only so that onDestroy and hideVersionUpdateDialog can
     * dismiss a dialog that is still showing.
     */
    private var imageNoticeDialog: ImageNoticeDialog? = null
    private var updateDialog: UpdateRequireDialog? = null

    /**
     * A plain field, not saved state, so the location request in checkPermission runs at most once
     * per activity instance even though checkPermission runs on every resume.
     */
    private var hasRequestedLocationPermission = false

    /**
     * Handles only the two actions added in registerLiveBroadcastFloatingShow; each simply
     * forwards to the view model, and any other action falls through the when with no effect.
     */
    private val liveBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "ACTION_LIVE_BROADCAST_FLOATING_VIEW_SHOW" -> {
                    viewModel.loadLiveBroadcastData()
                }
                "ACTION_HOME_LOCATION_PERMISSION_POPUP_SHOWN" -> {
                    viewModel.sendLocationPermissionDialogEvent()
                }
            }
        }
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started. A result other than RESULT_OK, or one without data, changes
     * nothing; a missing tooltip extra defaults to false and so hides the tooltip.
     */
    private val couponLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.let {
                    val isVisible = it.getBooleanExtra("EXTRA_COUPON_TOOLTIP_VISIBLE", false)
                    showCashDealFreeCouponTooltip(isVisible)
                }
            }
        }

    /**
     * Runs first from initView. It starts the lock-screen service, prepares the step database and
     * clears both report databases, then passes the lazy-start and band-sync results to the view
     * model before ads are set up.
     */
    private fun baseEnvironment() {
        Utils.startLockScreenService(applicationContext)
        // The steps DB helper is shared through DalriTixApp and created only once. It must exist
        // before the band sync below receives it.
        if (DalriTixApp.StepsDBHelper == null) {
            DalriTixApp.StepsDBHelper = StepsDBHelper(applicationContext, null)
        }
        // Both report tables are emptied every time the main screen is built, not only on first
        // install.
        HarvestedReportDBHelper(applicationContext, null).clearData()
        ReportDBHelper(applicationContext, null).clearData()

        val isLazyStartActivity = Utils.isLazyStartActivity(applicationContext)
        val isSyncLocalDbToBandDb = Utils.syncLocalDbToBandDb(
            applicationContext,
            DalriTixApp.StepsDBHelper,
            BandDBHelper(applicationContext, null, BandDBHelper.DB_VERSION)
        )
        viewModel.baseEnvironment(isLazyStartActivity, isSyncLocalDbToBandDb)
        viewModel.initFCMTopic()
        initAds()
    }

    /**
     * Sets the menu shown before any tab is applied; setAppBarRightMenu replaces it on each tab
     * change.
     */
    override fun initAppBarLayout() {
        removeAllRightMenu()

        addMenuToRight(
            AppBarMenu.IconStyle(
                iconResId = R.drawable.ic_lockscreen_brown,
                onClick = viewModel::clickLockScreenOn,
                isVisible = true
            )
        )
    }

    /**
     * Tapping the lock-screen message goes through hideLockScreenMsg, so the view model also
     * records that it was dismissed.
     */
    private fun initLockScreenMsg() = with(binding) {
        ivLockscreenOnMsg.setOnClickListener {
            hideLockScreenMsg()
        }
    }

    /**
     * One receiver covers both actions. RECEIVER_NOT_EXPORTED keeps other apps from delivering to
     * it, and onDestroy unregisters it.
     */
    private fun registerLiveBroadcastFloatingShow() {
        val filter = IntentFilter("ACTION_LIVE_BROADCAST_FLOATING_VIEW_SHOW").also { filter ->
            filter.addAction("ACTION_HOME_LOCATION_PERMISSION_POPUP_SHOWN")
        }

        ContextCompat.registerReceiver(
            this,
            liveBroadcastReceiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * The lucky-box full-screen ad is initialized, given a delegate and an event logger, and only
     * then loaded, so the logger is in place before any load event. The bottom mediation slot is
     * set up last.
     */
    private fun initAds() {
        FullScreenAdManager.initAd(this, FullScreenAdManager.AdType.AD_TYPE_DEFAULT)
        FullScreenAdController.initAdDelegate(FullScreenAdController.ScreenType.LUCKYBOX)
        FullScreenAdController.setAdEventLogger(
            FullScreenAdController.ScreenType.LUCKYBOX,
            VideoAdEventLoggerImpl(
                "DALRITIX",
                "LUCKYBOX",
                "FULLSCREEN"
            )
        )
        FullScreenAdController.loadAd(this, FullScreenAdController.ScreenType.LUCKYBOX)
        initTabBottomMediation()
    }

    /**
     * The divider line above the ad follows the result: shown once an ad loads and removed once
     * every source fails. Links opened from the ad leave the app through OutLink.
     */
    private fun initTabBottomMediation() {
        val adHandler = MediationAdEventLogger()
        val adTrace = MediationAdTrace()
        val callback = object : MediationCallback {
            override fun onAdLoaded() {
                binding.vAdLine.visible()
            }

            override fun onAllAdsFailed() {
                binding.vAdLine.gone()
            }

            override fun onExternalLinkClick(url: String) {
                OutLink.start(this@MainActivity2, url)
            }
        }

        // The placement id comes from a string resource, so each build variant can point at its
        // own inventory.
        val placementId = getString(R.string.home_tab_bottom_inventory_id)
        navBottomMediation.initialize(
            this@MainActivity2,
            this@MainActivity2,
            placementId,
            binding.vMediationAdView,
            adHandler,
            adTrace,
            callback
        )

        // The loading animation is shown before the first load, and auto-reload is switched on
        // before loading starts.
        navBottomMediation.showLoadingAnimation()
        navBottomMediation.shouldAutoReload = true

        // Launched in lifecycleScope, so the load coroutine is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            navBottomMediation.loadAd()
        }
    }

    /**
     * Marks the launch as coming from home. After starting the lock screen it hides the on-screen
     * hint and records the lock-screen user attribute.
     */
    private fun moveToLockScreen() {
        Intent(this@MainActivity2, LockScreenActivity::class.java).apply {
            putExtra(
                LockScreenActivity.EXTRA_LOCK_SCREEN_STARTED_TYPE,
                LockScreenActivity.LOCK_SCREEN_STARTED_HOME
            )
        }.run {
            startActivity(this)
            hideLockScreenMsg()
            BrazeEventUtil.setCustomUserAttr("lockscreen", true)
        }
    }

    private fun showLockScreenMsg() = with(binding) {
        ivLockscreenOnMsg.visible()
    }

    /**
     * The view-model call happens only when the message was actually visible, so repeated hides do
     * not report a dismissal again.
     */
    private fun hideLockScreenMsg() = with(binding) {
        if (ivLockscreenOnMsg.isVisible()) {
            ivLockscreenOnMsg.gone()
            viewModel.setHideLockScreenMsg()
        }
    }

    /**
     * Swiping is disabled, so only tab taps change pages. offscreenPageLimit equals the page
     * count, which keeps every page alive after it is created. Tab views are added in
     * getBottomTabItemList() order, so child index N is list item N; setTabItemViewSelected and
     * both badge methods depend on that.
     */
    private fun initBottomNavigation() = with(binding) {
        vpMain.adapter = mainTabAdapter2
        vpMain.isUserInputEnabled = false
        vpMain.offscreenPageLimit = mainTabAdapter2.itemCount

        viewModel.getBottomTabItemList().forEach { tabItem ->
            val layoutMainTabItemBinding = LayoutMainTabItemBinding.inflate(layoutInflater)

            layoutMainTabItemBinding.tvTabLabel.setText(tabItem.tabLabel)
            layoutMainTabItemBinding.ivTabIcon.setImageResource(tabItem.tabIcon)

            layoutMainTabItemBinding.root.run {
                // Zero width with weight 1 gives every tab an equal share of the bar.
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                // The tap only asks the view model to select the tab; the page change comes back
                // through the selectedTab observer, and the tap is also logged to analytics.
                setOnClickListener {
                    viewModel.selectTab(tabItem)
                    FirebaseEventUtils.event(
                        "dalritix_event",
                        FirebaseEventUtils.createParams(
                            "dalritix_homescreen_tab_click",
                            "tab" to getTabFirebaseEventValue(tabItem)
                        )
                    )
                }
            }

            llBottomNavigation.addView(layoutMainTabItemBinding.root)
        }
    }

    /**
     * Maps each tab to its analytics value. The when has no else branch, so a new MainTabItem
     * value needs a branch here before this compiles.
     */
    private fun getTabFirebaseEventValue(tabItem: MainTabItem) = when (tabItem) {
        MainTabItem.HOME -> "homescreen"
        MainTabItem.CASHTALK -> "messenger"
        MainTabItem.ADVANTAGE -> "advantage"
        MainTabItem.SHOP -> "shop"
        MainTabItem.SETTING -> "setting"
    }

    /**
     * Back presses are checked in this order: bridge-menu mode always finishes, any page other
     * than position 0 returns to HOME when home is visible, and everything else finishes. Example:
     * with home visible and Shop open, the first back press goes to HOME and re-shows the tooltip,
     * and the second finishes. Without a home tab, back finishes from any page.
     */
    private fun initBackPress() {
        onBackPressedDispatcher.addCallback(
            this@MainActivity2,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (viewModel.inputBridgeMenu) {
                        finish()
                        return
                    }
                    if (binding.vpMain.currentItem != 0 && viewModel.isHomeVisible()) {
                        viewModel.selectTab(MainTabItem.HOME)
                        viewModel.showTooltip()
                        return
                    }

                    finish()
                }
            }
        )
    }

    /**
     * Starts the view-model loads in one batch; their results come back later as effects or as
     * observed state, not as return values.
     */
    private fun loadData() {
        viewModel.loadUserData()
        viewModel.setGoToLockScreenMsg()
        viewModel.checkInduceReviewAndLoadNotice()
        viewModel.loadCpqData(this)
        viewModel.checkFirstLunch()
        viewModel.uploadSteps()
        viewModel.dayStepUploadCheck()
        viewModel.requestMoviGameId()
        viewModel.followDalriTixChannel()
    }

    /**
     * Connects the activity to the view model: effects go to handleEffect, selectedTab drives
     * handleTabSelect, and the two badge sources update the bottom bar.
     */
    override fun initObserve(): Unit = with(viewModel) {
        repeatOnStarted {
            effectChannel.collect(::handleEffect)
        }

        selectedTab.observe(this@MainActivity2, ::handleTabSelect)

        // The chat-alarm LiveData is app-wide and is observed with this activity as owner, so
        // updates stop once the activity is destroyed.
        DalriTixApp.liveDataMessengerChatAlarm.observe(this@MainActivity2) { badgeCount ->
            checkCashTalkBadgeCount(badgeCount)
            updateCashTalkBadgeCount(badgeCount)
        }

        repeatOnStarted {
            advantageBadgeCount.collect(::updateAdvantageBadgeCount)
        }
    }

    /**
     * Routes each effect to a single UI action. CoroutineException is deliberately ignored here.
     */
    override fun handleEffect(effect: MainEffect) {
        when(effect) {
            is MainEffect.MoveToCashTalk -> {
                // Tooltips are reset for CASHTALK before the messenger screen opens, even though
                // the pager itself does not change.
                changeTooltipVisibility(MainTabItem.CASHTALK)
                moveToCashTalk(effect.tabIndex)
            }
            is MainEffect.MoveToCouponActivity -> {
                moveToCouponActivity()
            }
            is MainEffect.MoveToLockScreen -> {
                moveToLockScreen()
            }
            is MainEffect.ShowLockScreenMsg -> {
                showLockScreenMsg()
            }
            is MainEffect.CheckPositionAndCouponTooltipVisible -> {
                showCashDealFreeCouponTooltip(effect.couponTooltipVisible)
            }
            is MainEffect.UpdateRequireDialog -> {
                showVersionUpdateDialog(effect.isForce)
            }
            is MainEffect.HideUpdateDialog -> {
                hideVersionUpdateDialog()
            }
            is MainEffect.ShowNoticeDialog -> {
                showNoticeDialog(effect.results)
            }
            is MainEffect.ShowInduceReviewDialog -> {
                showInduceReviewDialog()
            }
            is MainEffect.ChangeLiveBroadcastMenu -> {
                changeLiveBroadcastMenu()
            }
            is MainEffect.BrazeTrackEvent -> {
                BrazeEventUtil.trackEvent(effect.eventName)
            }
            is MainEffect.ShowCashTalkTooltip -> {
                showCashTalkTooltip()
            }
            is MainEffect.ShowAdvantageTooltip -> {
                showAdvantageTooltip()
            }
            is MainEffect.CoroutineException -> Unit
        }
    }

    /**
     * Applies a selected tab in a fixed order: the page switches without animation, then the
     * title, right menu, Setting refresh, bottom selection and tooltips follow. Every tab change,
     * from taps, back presses or intent positions, ends up here through the observer.
     */
    internal fun handleTabSelect(mainTabType: MainTabItem) {
        binding.vpMain.setCurrentItem(
            mainTabAdapter2.getFragmentPositionByTabItem(
                mainTabType
            ), false
        )

        setTitleText(mainTabType)
        setAppBarRightMenu(mainTabType)
        invalidatePage(mainTabType)
        setTabItemViewSelected(mainTabType)
        changeTooltipVisibility(mainTabType)
    }

    /**
     * getMessengerIntent may return null, in which case nothing is started.
     */
    private fun moveToCashTalk(tabIndex: Int) {
        MessengerFlutterActivity.Companion.getMessengerIntent(this)?.apply {
            putExtra("EXTRA_MOVE_TAB_IDX", tabIndex)
        }?.run { startActivity(this) }
    }

    private fun moveToCouponActivity() {
        Intent(this, CouponActivity::class.java).run { couponLauncher.launch(this) }
    }

    /**
     * The check is posted to the pager so that it reads currentItem after queued layout and page
     * changes. When the pager sits at position 5, the tooltip is forced hidden whatever was
     * requested.
     */
    private fun showCashDealFreeCouponTooltip(couponTooltipVisible: Boolean) = with(binding) {
        vpMain.post {
            var isVisible = couponTooltipVisible
            if (vpMain.currentItem == 5) isVisible = false
            viewModel.setFreeCouponTooltipVisible(isVisible)
        }
    }

    /**
     * CASHTALK and any other unlisted tab fall to else, so the title keeps its previous text.
     */
    private fun setTitleText(mainTabType: MainTabItem) = with(binding) {
        when (mainTabType) {
            MainTabItem.HOME -> {
                appBar.tvTitle.text = getString(R.string.main_home)
            }

            MainTabItem.ADVANTAGE -> {
                appBar.tvTitle.text = getString(R.string.main_advantage)
            }

            MainTabItem.SHOP -> {
                appBar.tvTitle.text = getString(R.string.main_store)
            }

            MainTabItem.SETTING -> {
                appBar.tvTitle.text = getString(R.string.main_setting)
            }

            else -> {
                Unit
            }
        }
    }

    /**
     * Clears the menu first so menus from different tabs never pile up. HOME and SETTING get the
     * lock icon, SHOP gets coupon then lock, and other tabs are left with no right menu.
     */
    private fun setAppBarRightMenu(mainTabType: MainTabItem) {
        removeAllRightMenu()

        when (mainTabType) {
            MainTabItem.HOME,
            MainTabItem.SETTING -> {
                addMenuToRight(
                    AppBarMenu.IconStyle(
                        iconResId = R.drawable.ic_lockscreen_brown,
                        onClick = viewModel::clickLockScreenOn,
                        isVisible = true
                    )
                )
            }

            MainTabItem.SHOP -> {
                addMenuToRight(
                    AppBarMenu.IconStyle(
                        iconResId = R.drawable.ic_coupon_black,
                        onClick = viewModel::moveToCouponActivity,
                        isVisible = true
                    ),
                    AppBarMenu.IconStyle(
                        iconResId = R.drawable.ic_lockscreen_brown,
                        onClick = viewModel::clickLockScreenOn,
                        isVisible = true
                    )
                )
            }

            else -> {
                Unit
            }
        }
    }

    /**
     * reified lets the is T check work at runtime. Only fragments directly in
     * supportFragmentManager are searched, and the result is null when none of that type is
     * attached.
     */
    private inline fun <reified T> getFragmentInstance(): T? {
        return supportFragmentManager.fragments.firstOrNull {
            it is T
        } as T?
    }

    /**
     * Only SETTING refreshes its page, by asking the attached SettingFragment for the version; if
     * that fragment is not found, nothing happens.
     */
    private fun invalidatePage(mainTabType: MainTabItem) {
        if (mainTabType == MainTabItem.SETTING) {
            getFragmentInstance<SettingFragment>()?.let { settingFragment ->
                settingFragment.getVersion()
            }
        }
    }

    /**
     * Compares list positions with the index of the currently selected child view. Example: child
     * 0 selected and the new tab at index 3 means child 0 is cleared and child 3 is set; the same
     * index changes nothing. On the first call no child is selected (-1), so only the new one is
     * set.
     */
    private fun setTabItemViewSelected(mainTabType: MainTabItem) = with(binding) {
        val newTabIndex = viewModel.getBottomTabItemList().indexOf(mainTabType)
        val currentTabIndex =
            llBottomNavigation.children.indexOfFirst { currentTabItemView -> currentTabItemView.isSelected }

        if (newTabIndex != currentTabIndex) {
            if (currentTabIndex != -1) {
                llBottomNavigation.children.toList()[currentTabIndex].isSelected = false
            }

            if (newTabIndex != -1) {
                llBottomNavigation.children.toList()[newTabIndex].isSelected = true
            }
        }
    }

    /**
     * HOME asks the view model to show its tooltip. Every other tab hides the CashTalk tooltips
     * and resets the current tooltip to NONE for that tab; ADVANTAGE also hides its own tooltips
     * and the lock-screen message.
     */
    private fun changeTooltipVisibility(mainTabType: MainTabItem) = with(binding) {
        when (mainTabType) {
            MainTabItem.HOME -> viewModel.showTooltip()
            MainTabItem.CASHTALK -> {
                ivCashTalkTooltipWithHome.gone()
                ivCashTalkTooltipWithoutHome.gone()
                viewModel.updateCurrentTooltip(TooltipType.NONE, mainTabType)
            }
            MainTabItem.ADVANTAGE -> {
                ivAdvantageTooltipWithHome.gone()
                ivAdvantageTooltipWithoutHome.gone()
                ivCashTalkTooltipWithHome.gone()
                ivCashTalkTooltipWithoutHome.gone()
                ivLockscreenOnMsg.gone()
                viewModel.updateCurrentTooltip(TooltipType.NONE, mainTabType)
            }
            MainTabItem.SHOP -> {
                ivCashTalkTooltipWithHome.gone()
                ivCashTalkTooltipWithoutHome.gone()
                viewModel.updateCurrentTooltip(TooltipType.NONE, mainTabType)
            }
            MainTabItem.SETTING -> {
                ivCashTalkTooltipWithHome.gone()
                ivCashTalkTooltipWithoutHome.gone()
                viewModel.updateCurrentTooltip(TooltipType.NONE, mainTabType)
            }
        }

        // After the reset, the lock-screen message comes back on any tab except ADVANTAGE when the
        // view model still wants it shown and it is not already visible.
        if (mainTabType != MainTabItem.ADVANTAGE && binding.ivLockscreenOnMsg.visibility != View.VISIBLE && viewModel.shouldLockScreenTooltipShown) binding.ivLockscreenOnMsg.visible()
    }

    /**
     * Counts of 100 and above show the max-count string, and 0 or less hides the badge while
     * keeping its space (INVISIBLE, not GONE). Example: 150 shows the capped text, 42 shows "42",
     * 0 hides it. The tab view is found by CASHTALK's index in the tab list.
     */
    private fun checkCashTalkBadgeCount(count: Int) {
        val badgeCountText: String =
            if (count >= 100) getString(R.string.main_bottom_tab_badge_cashtalk_max_count) else count.toString()
        val badgeVisibility: Int = if (count > 0) View.VISIBLE else View.INVISIBLE

        val cashTalkItemIndex = viewModel.getBottomTabItemList().indexOf(MainTabItem.CASHTALK)

        binding.llBottomNavigation.children.toList()[cashTalkItemIndex].run {
            with(findViewById<TextView>(R.id.tvTabCountBadge)) {
                text = badgeCountText
                visibility = badgeVisibility
            }
        }
    }

    /**
     * Unlike the CashTalk badge, the count is shown as is with no cap; a count of 0 or less hides
     * it.
     */
    internal fun updateAdvantageBadgeCount(badgeCount: Int) {
        val badgeVisibility: Int = if (badgeCount > 0) View.VISIBLE else View.INVISIBLE

        val advantageItemIndex = viewModel.getBottomTabItemList().indexOf(MainTabItem.ADVANTAGE)

        binding.llBottomNavigation.children.toList()[advantageItemIndex].run {
            with(findViewById<TextView>(R.id.tvTabCountBadge)) {
                text = badgeCount.toString()
                visibility = badgeVisibility
            }
        }
    }

    /**
     * Builds a new dialog on each call and keeps only the latest reference; isForce is passed
     * straight to show.
     */
    private fun showVersionUpdateDialog(isForce: Boolean) {
        updateDialog = UpdateRequireDialog(this).apply {
            show(isForce)
        }
    }

    /**
     * Dismisses only a dialog that is still showing, then drops the reference. onDestroy also uses
     * this.
     */
    private fun hideVersionUpdateDialog() {
        updateDialog?.let { dialog ->
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }

        updateDialog = null
    }

    /**
     * Two tooltip containers are laid out in advance; the one matching whether the home tab exists
     * is shown and the other removed.
     */
    private fun initTooltipPosition() = with(binding) {
        if (viewModel.isHomeVisible()) {
            clTooltipWithHome.visible()
            clTooltipWithoutHome.gone()
        } else {
            clTooltipWithHome.gone()
            clTooltipWithoutHome.visible()
        }
    }

    private fun showCashTalkTooltip() {
        if (viewModel.isHomeVisible()) {
            binding.ivCashTalkTooltipWithHome.visible()
            binding.ivCashTalkTooltipWithoutHome.gone()
        } else {
            binding.ivCashTalkTooltipWithHome.gone()
            binding.ivCashTalkTooltipWithoutHome.visible()
        }
    }

    /**
     * Unlike showCashTalkTooltip, this also tells the view model that the advantage tooltip has
     * been shown.
     */
    private fun showAdvantageTooltip() {
        if (viewModel.isHomeVisible()) {
            binding.ivAdvantageTooltipWithHome.visible()
            binding.ivAdvantageTooltipWithoutHome.gone()
        } else {
            binding.ivAdvantageTooltipWithHome.gone()
            binding.ivAdvantageTooltipWithoutHome.visible()
        }

        viewModel.setTooltipShown(TooltipType.ADVANTAGE)
    }

    /**
     * Tapping either CashTalk tooltip makes it invisible (keeping its space) and selects the tab
     * through the view model, the same path as a bottom-bar tap.
     */
    private fun initCashTalkTooltipClickListener() = with(binding) {
        ivCashTalkTooltipWithHome.setOnClickListener {
            it.invisible()
            viewModel.selectTab(MainTabItem.CASHTALK)
        }

        ivCashTalkTooltipWithoutHome.setOnClickListener {
            it.invisible()
            viewModel.selectTab(MainTabItem.CASHTALK)
        }
    }

    private fun initAdvantageTooltipClickListener() = with(binding) {
        ivAdvantageTooltipWithHome.setOnClickListener {
            it.invisible()
            viewModel.selectTab(MainTabItem.ADVANTAGE)
        }

        ivAdvantageTooltipWithoutHome.setOnClickListener {
            it.invisible()
            viewModel.selectTab(MainTabItem.ADVANTAGE)
        }
    }

    /**
     * Applies MAIN_START_POSITION first, then walks an else-if chain where only the first matching
     * extra opens a screen, so the order of the checks decides priority. Branches that remove
     * their extra keep a later call on the same intent from taking them again.
     */
    private fun checkNextActivityFromExtraData() {
        handleMainStartPositionIntent(intent)

        // TextUtils.equals treats a missing source extra as a non-match instead of failing.
        if (TextUtils.equals(intent.getStringExtra(DEEP_LINK_BRAZE_NAME), DEEP_LINK_BRAZE_VALUE)
            && intent.hasExtra(DEEP_LINK_BRAZE_URI)
        ) {
            LinkUtil(this, "").startActivityForUrl(intent.getStringExtra(DEEP_LINK_BRAZE_URI)!!, true)
        } else if (intent.hasExtra("EXTRA_CASH_REVIEW_EVENT_ID")) {
            Intent(this, CpqAndCashDealActivity::class.java).apply {
                putExtra(
                    "EXTRA_CASH_REVIEW_EVENT_ID",
                    intent.getStringExtra("EXTRA_CASH_REVIEW_EVENT_ID")
                )
            }.run { startActivity(this) }
        } else if (intent.hasExtra("EXTRA_HOSPITAL_EVENT_ID")) {
            // A default of -1 covers a missing id; then the hospital screen opens without the id
            // or tab extras. Example: id 7 sends id 7 and tab position 1.
            val hospitalEventId = intent.getIntExtra("EXTRA_HOSPITAL_EVENT_ID", -1)

            Intent(this, CashdocMainActivity::class.java).apply {
                if (hospitalEventId > -1) {
                    putExtra("EXTRA_HOSPITAL_EVENT_ID", hospitalEventId)
                    putExtra("EXTRA_TAB_POSITION", 1)
                }
            }.run { startActivity(this) }
        } else if (intent.hasExtra("EXTRA_HOSPITAL_RECEIPT_URL")) {
            val url = intent.getStringExtra("EXTRA_HOSPITAL_RECEIPT_URL")

            Intent(this, CashdocMainActivity::class.java).apply {
                putExtra("EXTRA_HOSPITAL_RECEIPT_URL", url)
                putExtra("EXTRA_TAB_POSITION", 1)
            }.run { startActivity(this) }
        } else if (intent.getBooleanExtra("EXTRA_IS_FROM_NOTIFICATION", false)) {
            val deepLink = intent.getStringExtra("EXTRA_DEEP_LINK")

            // The engine is prepared from the deep link first, then the activity is opened with
            // the id from getEngineId().
            EveryMainViewModel.preWarmEngineByUri(deepLink)
            moveToFlutterFragmentActivity(
                this,
                EveryMainActivity::class.java,
                EveryMainViewModel.getEngineId(),
                false
            )
        } else if (intent.getBooleanExtra("EXTRA_BENEFIT_IS_FROM_NOTIFICATION", false)) {
            Intent(this, PointHistoryActivity::class.java).apply {
                putExtra("EXTRA_URL", UrlUtils.POINT_HISTORY_DETAIL_URL)
            }.run { startActivity(this) }

            intent.removeExtra("EXTRA_BENEFIT_IS_FROM_NOTIFICATION")
        } else if (EveryMainActivity.checkEveryMainInnerSchemeForBraze(intent)) {
            // A missing uri returns from the whole method, which is safe because this branch is
            // the last work in it.
            val uri = intent.getStringExtra(DEEP_LINK_BRAZE_URI) ?: return

            LinkUtil(this, "").startActivityForUrl(uri, false)
            intent.removeExtra(DEEP_LINK_BRAZE_URI)
        } else if (intent.hasExtra("EXTRA_TRANSACTION_ID")) {
            val transactionId = intent.getStringExtra("EXTRA_TRANSACTION_ID")

            Intent(this, FairyMainActivity::class.java).apply {
                putExtra("EXTRA_TRANSACTION_ID", transactionId)
            }.run { startActivity(this) }

            intent.removeExtra("EXTRA_TRANSACTION_ID")
        } else if (intent.hasExtra("EXTRA_COMMENT_NOTIFICATION_URL")) {
            val deepLink = intent.getStringExtra("EXTRA_COMMENT_NOTIFICATION_URL")

            Intent(this, CommunityMainActivity::class.java).apply {
                putExtra("EXTRA_COMMENT_NOTIFICATION_URL", deepLink)
            }.run { startActivity(this) }

            intent.removeExtra("EXTRA_COMMENT_NOTIFICATION_URL")
        } else if (intent.getBooleanExtra("EXTRA_XARVIS_FROM_INDUCE_LOGIN_POPUP", false)) {
            Intent(this, EventActivity::class.java).apply {
                putExtra("EXTRA_FIRST_TAB_INDEX", 1)
            }.run { startActivity(this) }

            // Clears the stored flag as well as the extra once the event screen is opened.
            SSP.edit().put("PREF_GO_TO_XARVIS", false).apply()
            intent.removeExtra("EXTRA_XARVIS_FROM_INDUCE_LOGIN_POPUP")
        }else if (intent.hasExtra("EXTRA_MOVE_TAB_IDX")) {
            // A non-int or missing value falls back to 0.
            val movingPositionIdx = intent.getIntExtra("EXTRA_MOVE_TAB_IDX", 0)
            MessengerFlutterActivity.Companion.getMessengerIntent(this)?.apply {
                putExtra("EXTRA_MOVE_TAB_IDX", movingPositionIdx)
            }?.run { startActivity(this) }

            intent.removeExtra("EXTRA_MOVE_TAB_IDX")
        }
    }

    /**
     * Resolves a pending dynamic link asynchronously, with listeners tied to this activity. If
     * none is found, an ACTION_VIEW intent's data is tried instead; either way the link is handled
     * only when DeepLinkUtils accepts it as a dynamic link, and any error is logged instead of
     * thrown.
     */
    private fun initFirebaseDynamicLinks() {
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(this@MainActivity2) { pendingDynamicLinkData ->
                try {
                    var deepLink: Uri? = null
                    if (pendingDynamicLinkData != null) {
                        deepLink = pendingDynamicLinkData.link
                    }
                    CLog.d("initFirebaseDynamicLinks = $deepLink")
                    if (deepLink == null) {
                        val action = intent.action
                        CLog.d("initFirebaseDynamicLinks::getIntent = $intent")
                        CLog.d("initFirebaseDynamicLinks::action = $action")
                        if (Intent.ACTION_VIEW == action) {
                            deepLink = intent.data
                        }
                    }
                    if (deepLink != null && DeepLinkUtils.isFirebaseDynamicLinks(deepLink)) {
                        DeepLinkUtils.handleUri(this@MainActivity2, deepLink)
                    }
                } catch (e: Exception) {
                    CLog.e(e.message, e)
                }
            }.addOnFailureListener(this@MainActivity2) { e ->
                CLog.e("getDynamicLink:onFailure$e")
            }
    }

    /**
     * Dynamic-link resolution finishes later, so the OneLink launch below can happen before it.
     */
    private fun checkDeepLinks() {
        // 파이어 베이스 Dynamic Links
        initFirebaseDynamicLinks()

        // OneLink 처리
        initAppsFlyerOneLink()
    }

    /**
     * The stored value is used once: an empty value does nothing, and a non-empty value launches
     * its screen and then is reset to empty.
     */
    private fun initAppsFlyerOneLink() {
        val appsFlyerOneLinkUri = SSP.getString("PREF_APPSFLYER_ONELINK_VALUE", "")!!

        if (appsFlyerOneLinkUri.isEmpty()) return

        OneLinkUtils.startActivityWithOneLink(this, appsFlyerOneLinkUri)
        SSP.edit().putString("PREF_APPSFLYER_ONELINK_VALUE", "").apply()
    }

    /**
     * The SDK is reinitialized only when the repository reports that the service was already
     * started; a failure is logged so startup carries on.
     */
    private fun checkFairyServiceRestart() {
        val fairyRepository = FairyRepositoryImpl()
        if (fairyRepository.isFairyServiceStarted()) {
            try {
                FairySDKHelper.reInitializeFairySdk(this)
            } catch (exception: java.lang.Exception) {
                CLog.e(exception.message, exception)
            }
        }
    }

    /**
     * Skips showing when KotlinUtils.isValidContext rejects this activity. The dialog is kept so
     * onDestroy can dismiss it.
     */
    private fun showNoticeDialog(notices: ArrayList<NoticeMain.Result>) {
        if (!KotlinUtils.isValidContext(this)) {
            return
        }

        imageNoticeDialog = ImageNoticeDialog(this).apply {
            setNoticeData(notices)
            show()
        }
    }

    private fun showInduceReviewDialog() {
        InduceReviewDialog.newInstance().show(supportFragmentManager, "induceReviewDialog")
    }

    /**
     * setPackage limits the broadcast to this app's own receivers.
     */
    private fun changeLiveBroadcastMenu() {
        val intent = Intent("ACTION_LIVE_BROADCAST_MENU_SHOW")
        intent.setPackage(this.packageName)
        sendBroadcast(intent)
    }

    /**
     * Only the start position is read from the new intent. Because setIntent is not called, the
     * activity's intent property still holds the original intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        handleMainStartPositionIntent(intent)
    }

    /**
     * Removes the extra after use so the same intent does not select a tab twice. Example:
     * position 2 calls selectTabByPosition(2).
     */
    private fun handleMainStartPositionIntent(intent: Intent?) {
        if (intent != null && intent.hasExtra("MAIN_START_POSITION")) {
            val intentPosition = intent.getIntExtra("MAIN_START_POSITION", 0)
            viewModel.selectTabByPosition(intentPosition)
            intent.removeExtra("MAIN_START_POSITION")
        }
    }

    private fun registerUserActionData() {
        UserActionLogManager().insertData()
    }

    /**
     * Runs on every resume. It removes any overlay sheet already shown, then after the phone and
     * recognition checks either offers the overlay permission or, once it is granted, requests
     * location a single time.
     */
    fun checkPermission() {
        dismissShownPreviousDialogFragment("OverlayPermissionBottomSheet")
        with(PermissionAdapter(this)) {
            checkPhoneAndRecognition {
                if (!Utils.canDrawOverlays(this@MainActivity2)) {
                    checkOverlay(supportFragmentManager,
                        {
                            // The overlay callback restarts this activity with CLEAR_TOP, which
                            // removes any activities stacked above it.
                            val intent = Intent(this@MainActivity2, MainActivity2::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(intent)
                        },
                        false,
                        null,
                        null,
                    )
                } else if (!hasRequestedLocationPermission) {
                    viewModel.requestLocationPermissionForWeather()
                    hasRequestedLocationPermission = true
                }
            }
        }
    }

    /**
     * 이미 표시된 프래그먼트가 있다면 삭제
     */
    private fun dismissShownPreviousDialogFragment(tag: String) {
        // commitNowAllowingStateLoss finishes the removal at once, even after state is saved, so
        // it is done before a new sheet can be added.
        supportFragmentManager.findFragmentByTag(tag)?.let {
            supportFragmentManager.beginTransaction()
                .remove(it).commitNowAllowingStateLoss()
        }
    }

    /**
     * Setup order matters: baseEnvironment sets up the databases and ads first, and the adapter
     * and bottom bar exist before intent extras may select a tab or launch another screen.
     */
    override fun initView() {
        baseEnvironment()
        initAppBarLayout()
        initLockScreenMsg()
        initBottomNavigation()
        initBackPress()
        loadData()
        checkNextActivityFromExtraData()
        initTooltipPosition()
        initAdvantageTooltipClickListener()
        initCashTalkTooltipClickListener()
        viewModel.initAdvantageBadgeCount()
        registerUserActionData()
        registerLiveBroadcastFloatingShow()
        FirebaseConfigManager(this@MainActivity2).initDefaultConfigs()
        LockServiceAlarmUtil(this@MainActivity2).start()
        checkDeepLinks()
        checkFairyServiceRestart()
        viewModel.syncCashTalkOfficialChannel()
        KotlinUtils.logDailyBatteryOptimizationStatus(this@MainActivity2)
    }

    /**
     * In-app messages are registered only while resumed and unregistered in onPause, so each
     * registration has a matching removal.
     */
    override fun onResume() {
        super.onResume()
        FirebaseCrashManger.log(FirebaseCrashManger.Tag.BANNERFRAGMENT, "MainActivity - OnResume")
        BrazeInAppMessageManager.getInstance().registerInAppMessageManager(this)

        checkPermission()
    }

    override fun onPause() {
        super.onPause()
        FirebaseCrashManger.log(FirebaseCrashManger.Tag.BANNERFRAGMENT, "MainActivity - OnPause")
        BrazeInAppMessageManager.getInstance().unregisterInAppMessageManager(this)
    }

    /**
     * Dialogs are dismissed before super.onDestroy so their windows do not outlive the activity.
     * unregisterReceiver throws if the receiver was never registered, hence the try.
     */
    override fun onDestroy() {
        FirebaseCrashManger.log(FirebaseCrashManger.Tag.BANNERFRAGMENT, "MainActivity - OnDestroy")
        hideVersionUpdateDialog()
        imageNoticeDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }

        imageNoticeDialog = null

        try {
            unregisterReceiver(liveBroadcastReceiver)
        } catch (exception: Exception) {
            CLog.e(exception.message, exception)
        }

        super.onDestroy()
    }

    /**
     * setResult is called before super.finish so that a drawer caller receives RESULT_OK.
     */
    override fun finish() {
        if (viewModel.isOpenedForDrawer) {
            setResult(RESULT_OK)
        }

        super.finish()
    }

    /**
     * Extra keys and the source value that mark a deep link coming from an in-app message.
     */
    companion object {
        private const val DEEP_LINK_BRAZE_NAME = "source"
        private const val DEEP_LINK_BRAZE_URI = "uri"
        private const val DEEP_LINK_BRAZE_VALUE = "Appboy"
    }
}
