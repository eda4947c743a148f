/*
 * Hosts the health care screen: a ViewPager2 of six pages driven by a TabLayout, plus a bottom
 * mediation banner, back-press handling and launching of running-related activities. The selected
 * page lives in the view model: tab clicks, intent extras and view model flows all call
 * changePosition, and the collected selectedTab then moves the pager through currentPage. Each
 * child activity started for a result goes through launchActivityForResult and comes back to
 * runningActivityLauncher. The launcher routes the result to the view model or to the fragment
 * named by the page and sub-page indexes in the launch bundle. initView must run before loadData,
 * because loadData posts work onto the pager view.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.postDelayed
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.dalritix.cashhomt.app.start.CashHomtStartDelegate
import com.dalritix.cashhomt.app.start.CashHomtStartManager
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.HealthCareMainBinding
import com.dalritix.dalritix.databinding.LayoutHealthCareMainTabBinding
import com.dalritix.dalritix.dialog.runningCrew.RunningAchieveGoalPopup
import com.dalritix.dalritix.dialog.runningCrew.autoClosed.AutoClosedRecordPopup
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.lockscreen.LockScreenActivity
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.util.mediationad.AdContainerLifecycleEventTracker
import com.dalritix.dalritix.util.mediationad.AdTypeInfo
import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.dalritix.v2.base.MultipleStartActivityForResult
import com.dalritix.dalritix.v2.base.activity.BindViewModelActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.data.model.healthcare.HealthCareAdInfo
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.extension.repeatOnStarted
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.ad.BannerAdEventWithAdGroupLoggerImpl
import com.dalritix.dalritix.v2.view.healthCare.guide.HealthCareGuideWebActivity
import com.dalritix.dalritix.v2.view.healthCare.main.analysis.HealthCareAnalysisFragment
import com.dalritix.dalritix.v2.view.healthCare.main.community.HealthCareCommunityFragment
import com.dalritix.dalritix.v2.view.healthCare.main.home.HealthCareHomeFragment
import com.dalritix.dalritix.v2.view.healthCare.main.homt.HealthCareHomtFragment
import com.dalritix.dalritix.v2.view.healthCare.main.record.HealthCareRecordFragment
import com.dalritix.dalritix.v2.view.healthCare.main.running.HealthCareRunningFragment
import com.dalritix.dalritix.v2.view.healthCare.main.running.main.RunMainFragment
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import com.dalritix.dalritix.v2.view.running.view.main.HealthCareResultReceiver
import com.dalritix.dalritix.v2.view.running.view.main.free.RunFreeFragment
import com.dalritix.dalritix.v2.view.running.view.main.plan.RunPlanFragment
import com.dalritix.dalritix.v2.view.running.view.plan.RunningPlanActivity
import com.dalritix.dalritix.v2.view.running.view.running.RunningActivity
import com.dalritix.dalritix.view.lockscreen.news.ad.OnAdLoadListener
import com.dalritix.dalritix.view.runningCrew.main.record.RunningRecordFragment
import com.dalritix.dalritix.view.runningCrew.record.RunningRecordActivity
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.flow.onEach

class HealthCareActivity : BindViewModelActivity<HealthCareMainBinding, HealthCareViewModel>(),
    StatusBarLayout, HandleEdgeToEdgeWithColor, AppBarLayout, OnAdLoadListener,
    HealthCareActivityLauncher {

    companion object {
        /**
         * Extra keys read by loadData and by the intent-backed getters below; the companion
         * factories write the first three.
         */
        const val EXTRA_TAB_POSITION = "EXTRA_TAB_POSITION"
        const val EXTRA_SUB_TAB_POSITION = "EXTRA_SUB_TAB_POSITION"
        const val EXTRA_MOVE_TO_CASH_HOMT_MAIN = "EXTRA_MOVE_TO_CASH_HOMT_MAIN"
        const val EXTRA_HAS_ENTERED_RUNNING_CREW = "EXTRA_HAS_ENTERED_RUNNING_CREW"
        const val EXTRA_FROM_LOCKSCREEN = "EXTRA_FROM_LOCKSCREEN"
        const val EXTRA_FROM_SCREEN = "EXTRA_FROM_SCREEN"

        /**
         * REQUEST_RUNNING_ACTIVITY and REQUEST_RUNNING_PLAN_ACTIVITY travel in the launch bundle
         * under EXTRA_REQUEST_CODE and decide how runningActivityLauncher handles the result.
         */
        const val REQUEST_RUNNING_INTRO_ACTIVITY = 5300
        const val REQUEST_RUNNING_ACTIVITY = 5392
        const val REQUEST_GOAL_SETTING_ACTIVITY = 5670
        const val REQUEST_RUNNING_PLAN_ACTIVITY = 7894

        /**
         * Returns null when context is null; a negative tab or sub-tab position (the default -1)
         * leaves that extra out, so loadData reads -1 and keeps the current tab.
         */
        fun getIntent(context: Context?, tabPosition: Int = -1, runningSubTabPosition: Int = -1): Intent? {
            return if (context == null) null else Intent(context, HealthCareActivity::class.java).apply {
                if (tabPosition >= 0) {
                    putExtra(EXTRA_TAB_POSITION, tabPosition)
                }

                if (runningSubTabPosition >= 0) {
                    putExtra(EXTRA_SUB_TAB_POSITION, runningSubTabPosition)
                }
            }
        }

        fun getCashHomtIntent(context: Context?): Intent? {
            // Selects the HOMT page by its ordinal and sets the flag that makes loadData post
            // viewModel.startCashHomt once the pager is laid out.
            return getIntent(context, HealthCarePage.HOMT.ordinal)?.apply {
                putExtra(EXTRA_MOVE_TO_CASH_HOMT_MAIN, true)
            }
        }

        @JvmStatic
        fun getRunningIntent(context: Context?, runningSubTabPosition: Int = -1): Intent? {
            // Uses the RUNNING page ordinal; a sub-tab position of 2, for example, ends up in
            // RunningUtils.setRunningMainPage(2) in loadData.
            return getIntent(context, HealthCarePage.RUNNING.ordinal, runningSubTabPosition)
        }
    }

    override val showLoadingView: (() -> Unit)? get() = null
    override val hideLoadingView: (() -> Unit)? get() = null

    /**
     * The legacy system bar path reuses initStatusBarLayout, so both styles get the same white,
     * light status bar.
     */
    override val applyLegacySystemBarStyle: () -> Unit = ::initStatusBarLayout

    override val statusBarColorResId: Int
        get() = R.color.white

    override val isStatusBarLight: Boolean
        get() = true

    /**
     * Handles back in a fixed order: a web page inside the current fragment goes back first, then
     * any tab other than HOME returns to HOME, and only on HOME does the double press to exit
     * apply.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val webInfo = currentFragment as? HealthCareWebInfo

            when {
                webInfo != null && webInfo.canGoBack() -> {
                    webInfo.goBack()
                }

                viewModel.selectedTab.value != HealthCarePage.HOME -> {
                    moveToHomeTab()
                }

                else -> {
                    // Within 4000 ms of the warning a second press finishes; later than that the
                    // posted reset has cleared lastTime, so the warning shows again.
                    checkForDoubleBackPress(
                        binding.root,
                        4000L,
                        { showExitWarningToast() },
                        { finish() }
                    )
                }
            }
        }
    }

    private val lifecycleEventTracker: AdContainerLifecycleEventTracker by lazy {
        // Lazy, so the tracker is built on first use in onCreate; it gets the view model's ad info
        // loader as a callback and is detached in onDestroy.
        AdContainerLifecycleEventTracker(this, viewModel::getTabBottomAdInfo)
    }

    override val viewModel: HealthCareViewModel by viewModels()
    private val runningViewModel: HealthCareRunViewModel by viewModels()

    /**
     * Single result handler for every launch made through launchActivityForResult; the second pair
     * value is the bundle sent with the intent, and a null bundle drops the result.
     */
    private val runningActivityLauncher =
        registerForActivityResult(MultipleStartActivityForResult<Bundle?>()) { (result, activityResult) ->
            if (activityResult == null) return@registerForActivityResult
            // Bundle.getInt returns 0 for a missing key, so a launch bundle without
            // EXTRA_PAGE_SUB_INDEX (as built in moveToRunningPlan) yields sub-page 0.
            val pagePosition = activityResult.getInt("EXTRA_PAGE_INDEX")
            val subPosition = activityResult.getInt("EXTRA_PAGE_SUB_INDEX")
            val requestCode = activityResult.getInt("EXTRA_REQUEST_CODE")

            // Only RESULT_OK is handled; cancelled or other result codes are ignored.
            when (result.resultCode) {
                RESULT_OK -> {
                    if (requestCode == REQUEST_RUNNING_ACTIVITY) {
                        // Missing data falls back to record id -1, an empty message and date 0
                        // before the view model decides what follows the run.
                        val recordId = result.data?.getIntExtra("EXTRA_RECORD_ID", -1) ?: -1
                        val message = result.data?.getStringExtra("EXTRA_GOAL_MESSAGE") ?: ""
                        val achieveDate = result.data?.getLongExtra("EXTRA_ACHIEVE_DATE", 0L) ?: 0L
                        viewModel.checkRunningStatus(recordId, message, achieveDate, pagePosition)
                    } else {
                        // RUNNING results with a sub-page index go to a child fragment of
                        // HealthCareRunningFragment: 0 RunMainFragment, 1 RunPlanFragment, 2
                        // RunFreeFragment, any other value RunningRecordFragment.
                        if (pagePosition == HealthCarePage.RUNNING.ordinal && subPosition >= 0) {
                            (supportFragmentManager.fragments.firstOrNull { it is HealthCareRunningFragment }
                                ?.childFragmentManager?.fragments?.firstOrNull {
                                    when (subPosition) {
                                        0 -> it is RunMainFragment
                                        1 -> it is RunPlanFragment
                                        2 -> it is RunFreeFragment
                                        else -> it is RunningRecordFragment
                                    }
                                } as? HealthCareResultReceiver)?.onActivityResult(
                                    requestCode,
                                    result
                                )
                        } else {
                            (supportFragmentManager.fragments.firstOrNull {
                                // Maps the page ordinal to a fragment type; any ordinal not
                                // listed, including out of range values, targets
                                // HealthCareHomtFragment.
                                when (pagePosition) {
                                    HealthCarePage.HOME.ordinal -> it is HealthCareHomeFragment
                                    HealthCarePage.RECORD.ordinal -> it is HealthCareRecordFragment
                                    HealthCarePage.ANALYSIS.ordinal -> it is HealthCareAnalysisFragment
                                    HealthCarePage.COMMUNITY.ordinal -> it is HealthCareCommunityFragment
                                    HealthCarePage.RUNNING.ordinal -> it is HealthCareRunningFragment
                                    else -> it is HealthCareHomtFragment
                                }
                            } as? HealthCareResultReceiver)?.onActivityResult(requestCode, result)
                        }
                    }
                }
            }
        }

    /**
     * Nullable so onDestroy can release it; every later use goes through ?. and becomes a no-op
     * after destruction.
     */
    private var cashHomtStartManager: CashHomtStartDelegate? =
        CashHomtStartManager(this)

    /**
     * Time of the last back press that showed the exit warning, from elapsedRealtime; 0 means no
     * warning is pending.
     */
    private var lastTime = 0L

    /**
     * Holds the posted reset of lastTime so a new warning can cancel the old one before posting
     * its own.
     */
    private var clearLastTimeRunnable: Runnable? = null

    /**
     * Kept in a field so onDestroy can unregister the same callback instance from the pager.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    override val layoutId = R.layout.health_care_main

    override val appBarBinding get() = binding.appBar

    private fun moveToHomeTab() {
        viewModel.changePosition(HealthCarePage.HOME)
    }

    /**
     * The intent-backed flags below are getters, so after onNewIntent calls setIntent they read
     * the newest intent.
     */
    private val isOpenDrawer: Boolean get() = intent.getBooleanExtra("EXTRA_IS_OPENED_DRAWER", false)

    private val hasEnteredRunningCrew: Boolean
        get() = intent.getBooleanExtra(
            EXTRA_HAS_ENTERED_RUNNING_CREW,
            false
        )

    private val fromLockScreen: Boolean
        get() = intent.getBooleanExtra(
            EXTRA_FROM_LOCKSCREEN,
            false
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initAd()

        lifecycleEventTracker.attach()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Logs the incoming extras before they are consumed and removed by loadData.
        CLog.i("onNewIntent, ${intent.extras}")

        // Must precede loadData, which reads every extra through getIntent().
        setIntent(intent)
        loadData()
    }

    override fun initView() {
        // Order matters: the adapter must be set before TabLayoutMediator attaches in
        // initTabLayout, and loadData comes last because it needs the pager and tabs.
        initAppBarLayout()

        initPageAdapter()

        initTabLayout()

        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the activity is started.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        observeViewEvent(this)

        loadData()
    }

    private fun loadData(){
        //외부에서 intent 데이터 받아서 이동
        val tabPosition = intent.getIntExtra(EXTRA_TAB_POSITION, -1)
        // Each consumed extra is removed afterwards, so a later loadData call on the same intent
        // does not repeat the navigation.
        val subTabPosition = intent.getIntExtra(EXTRA_SUB_TAB_POSITION, -1)
        // Not removed after use, so it is read again whenever loadData runs on the same intent.
        val moveToCashHomtMain = intent.getBooleanExtra(EXTRA_MOVE_TO_CASH_HOMT_MAIN, false)

        // A plan id of 0 or more opens the plan screen; -1 means no plan was requested.
        val planId = intent.getIntExtra("EXTRA_PLAN_ID", -1)
        val subPlanId = intent.getIntExtra("EXTRA_SUB_PLAN_ID", -1)

        //탭이동
        if (tabPosition >= 0) {
            // The raw index is converted to a page by HealthCarePage.toPage before the view model
            // is told to change tab.
            val page = HealthCarePage.toPage(tabPosition)
            viewModel.changePosition(page)
            intent.removeExtra(EXTRA_TAB_POSITION)
        }

        //서브탭이동
        if (subTabPosition >= 0) {
            // Sub-tab index goes to RunningUtils rather than the view model, for the running
            // page's own pager.
            RunningUtils.setRunningMainPage(subTabPosition)
            intent.removeExtra(EXTRA_SUB_TAB_POSITION)
        }

        // Runs on every loadData, so both on first creation and on each new intent.
        viewModel.recordLogFromApiNotCalled()

        // 런닝 플랜 상세 이동
        if (planId >= 0) {
            viewModel.changePosition(HealthCarePage.RUNNING)
            // Switches to the RUNNING tab first and opens the plan 300 ms later; the plan extras
            // stay on the intent until the delayed block has run.
            binding.vpHealthCare.postDelayed({
                moveToRunningPlan(planId, subPlanId)
                intent.removeExtra("EXTRA_PLAN_ID")
                intent.removeExtra("EXTRA_SUB_PLAN_ID")
            }, 300)
        }

        if (moveToCashHomtMain) {
            // post defers the start until the pager's message queue runs, after the current layout
            // pass.
            binding.vpHealthCare.post {
                viewModel.startCashHomt()
            }
        }
    }

    override fun initObserve() {
        // Each collector restarts whenever the activity returns to STARTED, so values arriving
        // while stopped are handled only after restart.
        repeatOnStarted {
            viewModel.moveToHealthcareDetail.collect {
                moveToHealthcareDetail(it)
            }
        }

        // Page changes coming from the view model flow are fed back into changePosition, so they
        // reach the pager through selectedTab like any other tab change.
        repeatOnStarted {
            viewModel.changePagePosition()
                .collect {
                    viewModel.changePosition(it)
                }
        }

        repeatOnStarted {
            viewModel.selectedTab
                .onEach { }
                .collect {
                    // Keeps the pager in step with the selected tab; tab clicks and intents both
                    // end up here.
                    currentPage(it)
                }
        }

        cashHomtStartManager?.collectCashHomtEffect()
    }

    override fun initStatusBarLayout() {
        setStatusBarColor(this, window, true, statusBarColorResId)
    }

    override fun initAppBarLayout() {
        // White bar, health care title, text color c_111111 and a black back icon whose click
        // finishes the activity, which also runs the redirects in finish.
        setAppBar(
            R.color.white,
            R.string.health_care,
            0,
            R.color.c_111111,
            R.drawable.hc_ic_back_black,
            { finish() }
        )
    }

    private fun initAd() {
        // Requests the tab bottom ad info and the popup bottom ad info; the tab info comes back as
        // Event.SetBottomAdInfo and is applied in setTabBottomAdView.
        viewModel.getTabBottomAdInfo()
        viewModel.getPopupBottomAdInfo()
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, including returns from the child activities started here.
        FirebaseEventUtils.event(
            "healthcare_event",
            "healthcare_homescreen_general_view"
        )
    }

    internal fun moveToHealthcareDetail(url: String?) {
        CLog.i("moveToHealthcareDetail(url: $url)")

        // A null or empty url does nothing.
        if (!url.isNullOrEmpty()) {
            var title: String? = null

            // The title is picked by a substring of the url: a url containing
            // record/total/blood-sugar gets the blood sugar title, and a url matching neither path
            // gets no EXTRA_TITLE.
            if (url.contains("record/total/blood-pressure")) {
                title = this.getString(R.string.health_care_blood_pressure_title)
            } else if (url.contains("record/total/blood-sugar")) {
                title = this.getString(R.string.health_care_blood_sugar_title)
            }

            val intent = Intent(this, HealthCareGuideWebActivity::class.java).apply {
                putExtra(
                    "EXTRA_PAGE_URL",
                    url
                )
            }
            if (title.isNullOrEmpty().not()) {
                intent.putExtra("EXTRA_TITLE", title)
            }
            startActivity(intent)
        }
    }

    private fun initTabLayout() {
        // Both lists are indexed by pager position, so their order must match the adapter's page
        // order and HealthCarePage ordinals, with an entry for every position.
        val names = listOf(
            R.string.health_care_home_tab,
            R.string.health_care_record_tab,
            R.string.health_care_analytics_tab,
            R.string.health_care_community_tab,
            R.string.health_care_running_tab,
            R.string.health_care_homt_tab
        )

        val tabIcons = listOf(
            R.drawable.selector_health_care_home_tab,
            R.drawable.selector_health_care_record_tab,
            R.drawable.selector_health_care_analysis_tab,
            R.drawable.selector_health_care_community_tab,
            R.drawable.selector_health_care_run_tab,
            R.drawable.selector_health_care_exercise
        )

        // attach() builds one tab per adapter page and keeps tab selection and pager position in
        // sync.
        TabLayoutMediator(binding.tabLayout, binding.vpHealthCare) { tab, position ->
            tab.customView = createTabView(names[position], tabIcons[position])
        }.attach()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    val tabViewModelPosition = it.position
                    // A tab click only updates the view model; the pager moves when selectedTab is
                    // collected and currentPage runs.
                    viewModel.changePosition(tabViewModelPosition)
                    sendTabClickEvent(tabViewModelPosition)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun sendTabClickEvent(position: Int) {
        // Maps each page to its analytics label for the tab click event.
        val tab = when (HealthCarePage.toPage(position)) {
            HealthCarePage.HOME -> "homescreen"
            HealthCarePage.RECORD -> "record"
            HealthCarePage.ANALYSIS -> "analysis"
            HealthCarePage.COMMUNITY -> "community"
            HealthCarePage.RUNNING -> "running"
            HealthCarePage.HOMT -> "homt"
        }
        FirebaseEventUtils.event(
            "healthcare_event",
            FirebaseEventUtils.createParams("healthcare_general_tab_click", "tab" to tab)
        )
    }

    private fun createTabView(name: Int, icon: Int): View {
        // Inflated with no parent, so the TabLayout sizes the view when it is set as the tab's
        // customView.
        val binding = LayoutHealthCareMainTabBinding.inflate(layoutInflater, null, false)

        binding.ivTab.setImageResource(icon)
        binding.tvTab.text = binding.root.context.getString(name)

        return binding.root
    }

    private fun initPageAdapter() {
        with(binding.vpHealthCare) {
            // Pages are created through the activity's FragmentManager, which is why result
            // routing and currentFragment search supportFragmentManager.fragments by type.
            adapter = HealthCarePageAdapter(supportFragmentManager, lifecycle)
            pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                // Only updates the app bar title for the newly shown page.
                override fun onPageSelected(viewModelPosition: Int) {
                    val text = when (HealthCarePage.toPage(viewModelPosition)) {
                        HealthCarePage.HOME -> R.string.health_care_home_title
                        HealthCarePage.RECORD -> R.string.health_care_record_title
                        HealthCarePage.ANALYSIS -> R.string.health_care_analytics_title
                        HealthCarePage.COMMUNITY -> R.string.health_care_community_title
                        HealthCarePage.RUNNING -> R.string.health_care_running_title
                        HealthCarePage.HOMT -> R.string.health_care_homt_title
                    }
                    setAppBarTitleText(text)
                }
            }
            pageChangeCallback?.let { registerOnPageChangeCallback(it) }
            // Swiping is disabled, so pages change only through tabs or the view model.
            isUserInputEnabled = false
        }
    }

    internal fun showExitWarningToast() {
        getString(R.string.health_care_exit_message).toToast(this)
    }

    private fun checkForDoubleBackPress(
        view: View,
        interval: Long,
        onShowWarning: () -> Unit,
        close: () -> Unit
    ) {
        // elapsedRealtime is used because it keeps counting in deep sleep and does not change when
        // the wall clock is adjusted.
        val now = SystemClock.elapsedRealtime()

        // Example with a 4000 ms interval: warning at 10000, next press at 12500 gives 2500, which
        // is within the interval, so the activity closes.
        if (now - lastTime <= interval) {
            close()
            return
        }

        lastTime = now

        onShowWarning()

        // Cancels the earlier pending reset so it cannot clear the lastTime set just above.
        clearLastTimeRunnable?.let(view::removeCallbacks)

        // After the interval, lastTime goes back to 0, so the next press counts as a first press
        // again.
        Runnable {
            lastTime = 0L
            clearLastTimeRunnable = null
        }
            .also {
                view.postDelayed(it, interval)
                clearLastTimeRunnable = it
            }
    }

    override fun finish() {
        // As the task root, leaving would show nothing under it, so the lock screen or the main
        // activity is started before finishing.
        if (isTaskRoot) {
            if (fromLockScreen) {
                moveToLockScreenActivity()
            } else {
                startActivity(Utils.getMainActivityIntent(this))
            }
        } else if (hasEnteredRunningCrew && fromLockScreen) {
            moveToLockScreenActivity()
        }else if (isOpenDrawer) {
            setResult(RESULT_OK)
        }

        super.finish()
    }

    private fun moveToLockScreenActivity(){
        val intent = Intent(this@HealthCareActivity, LockScreenActivity::class.java).apply {
            putExtra(LockScreenActivity.EXTRA_IS_DRAWER_LOCKED, isOpenDrawer)
            // NEW_TASK lets the lock screen start in its own task while this activity finishes.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
    }

    override fun onViewEvent(event: Any) {
        when (event) {
            is HealthCareViewModel.Event.SetBottomAdInfo -> {
                // Applies the ad info to the bottom banner in setTabBottomAdView.
                setTabBottomAdView(event.bottomAdInfo)
            }

            is HealthCareViewModel.Event.MoveToRunningActivity -> {
                // Running activities from view model events always report back to the RUNNING
                // page, with the event index as sub-page.
                launchRunningActivity(event.goalType, event.goalValue, event.isAutoStart,
                    HealthCarePage.RUNNING.ordinal, event.index)
            }

            is HealthCareViewModel.Event.ShowGoalAchievePopup -> {
                showGoalAchievePopup(
                    event.recordId, event.goalType, event.goalMessage,
                    event.achieveDateString, event.index
                )
            }

            is HealthCareViewModel.Event.MoveRunningRecordActivity -> {
                moveRunningRecordActivity(event.recordId, event.pagePosition, event.delayTimeMillis)
            }

            is HealthCareViewModel.Event.ShowAutoClosedRecordPopup -> {
                showAutoClosedRecordPopup(event.recordId)
            }

            is HealthCareViewModel.Event.StartCashHomt -> {
                // These three events do nothing once onDestroy has cleared the manager.
                cashHomtStartManager?.startCashHomt()
            }

            is HealthCareViewModel.Event.StartCashHomtWithUrl -> {
                cashHomtStartManager?.startCashHomtWithUrl(event.url, event.moveToDetailPage)
            }

            is HealthCareViewModel.Event.StartCashHomtWithProgramId -> {
                cashHomtStartManager?.startCashHomtWithProgramId(event.programId, event.shouldStartImmediately)
            }
        }
    }

    internal fun currentPage(page: HealthCarePage) {
        // Jumps without animation; the page change callback still updates the app bar title.
        binding.vpHealthCare.setCurrentItem(page.ordinal, false)
    }

    private val currentFragment: Fragment?
        get() = with(supportFragmentManager.fragments) {
            when (viewModel.selectedTab.value) {
                HealthCarePage.HOME -> find { it is HealthCareHomeFragment }
                HealthCarePage.RECORD -> find { it is HealthCareRecordFragment }
                HealthCarePage.ANALYSIS -> find { it is HealthCareAnalysisFragment }
                HealthCarePage.COMMUNITY -> find { it is HealthCareCommunityFragment }
                HealthCarePage.RUNNING -> find { it is HealthCareRunningFragment }
                HealthCarePage.HOMT -> find { it is HealthCareHomtFragment }
            }
        }

    override fun onDestroy() {
        // Tears down the banner view before the tracker is detached and the activity is destroyed.
        binding.mbv.onDestroy()

        lifecycleEventTracker.detach()

        pageChangeCallback?.let { binding.vpHealthCare.unregisterOnPageChangeCallback(it) }

        cashHomtStartManager?.destroy()
        cashHomtStartManager = null

        super.onDestroy()
    }

    override fun onAdLoadSuccess() {
        // The skeleton placeholder is hidden either way; the divider line shows only when an ad
        // actually loaded.
        binding.lavBannerSkeleton.gone()
        binding.vAdLine.visible()
    }

    override fun onAdLoadAllFailed() {
        binding.lavBannerSkeleton.gone()
        binding.vAdLine.gone()
    }

    private fun setTabBottomAdView(adInfo: HealthCareAdInfo) {
        binding.mbv.apply {
            // Registers this activity for the success and all-failed callbacks handled above.
            setAdLoadListener(this@HealthCareActivity)
            // The ad order from the server decides which ad types are tried, and in what order,
            // before startIfNotInProgress.
            setAdTypeOrder(adInfo.adOrder)

            setFirebaseTag(
                "hc_tab",
                "bottom"
            )

            setAdPlacement(
                MediationBannerView.AdPlacement.HC_TAB
            )

            // The timeout array is spread into varargs.
            setTimeouts(
                *adInfo.adTimeout
            )

            setFirebaseAdEventLogger(
                BannerAdEventWithAdGroupLoggerImpl(
                    adInfo.adOrder,
                    "HEALTHCARE",
                    "HC_TAB",
                    "BOTTOM"
                )
            )

            // Both ad types use the same 320_32 size with their own unit id.
            setAdTypeInfo(
                mapOf(
                    MediationBannerView.AdType.MOMENTO_NATIVE to AdTypeInfo(
                        getString(R.string.momento_native_health_care_tab_bottom_unit_id),
                        "320_32"
                    ),
                    MediationBannerView.AdType.ADMOB_NATIVE to AdTypeInfo(
                        getString(R.string.admob_native_healthcare_tab_bottom_unit_id),
                        "320_32"
                    )
                )
            )

            // Starts loading only when no load is running, so repeated SetBottomAdInfo events do
            // not start a second load.
            startIfNotInProgress()
        }
    }

    /**
     * [launchRunningActivity] 로 이동한 RunningActivity 의 결과는 [runningActivityLauncher] 에서 처리
     */
    override fun launchRunningActivity(
        goalType: String,
        goalValue: String,
        isAutoStart: Boolean,
        pageIndex: Int,
        subIndex: Int,
    ) {
        // The intent carries goal type, goal value and auto start; the bundle carries where the
        // result should be routed.
        val intent = createRunningIntent(goalType, goalValue, isAutoStart)
        val activityBundle = createRunningBundle(pageIndex, subIndex)

        // The result returns with REQUEST_RUNNING_ACTIVITY and is passed to
        // viewModel.checkRunningStatus, not to a fragment.
        launchActivityForResult(intent, activityBundle)
    }

    private fun createRunningIntent(goalType: String, goalValue: String?, isAutoStart: Boolean): Intent {
        return Intent(this@HealthCareActivity, RunningActivity::class.java).apply {
            putExtra("EXTRA_GOAL_TYPE", goalType)
            putExtra("EXTRA_GOAL_VALUE", goalValue)
            putExtra("EXTRA_RUNNING_START", isAutoStart)
        }
    }

    private fun createRunningBundle(pageIndex: Int, subIndex: Int): Bundle {
        // These keys are exactly those runningActivityLauncher reads back.
        return bundleOf(
            "EXTRA_PAGE_INDEX" to pageIndex,
            "EXTRA_PAGE_SUB_INDEX" to subIndex,
            "EXTRA_REQUEST_CODE" to REQUEST_RUNNING_ACTIVITY
        )
    }

    private fun showGoalAchievePopup(
        recordId: Int, goalType: RunningType, goalMessage: String,
        achieveDate: String?, index: Int
    ) {
        // Texts come from the application through DalriTixApp.string, not from this activity's
        // resources.
        val title = DalriTixApp.string(R.string.running_crew_goal_achieve_description)
        val confirmBtnText = DalriTixApp.string(R.string.running_crew_goal_confirm_btn_text)

        RunningAchieveGoalPopup(goalMessage, title, achieveDate, confirmBtnText)
            .setOnClickListener(
                object : RunningAchieveGoalPopup.OnConfirmClickListener {
                    // Confirming the popup opens the record screen for the same record id.
                    override fun onClick() = moveToRunningRecord(recordId)
                }
            ).show(supportFragmentManager, "achieveGoalPopup")
    }

    private fun moveRunningRecordActivity(recordId: Int, pagePosition: Int, delayTimeMillis: Long) {
        // Skips the call if the binding is not initialized yet, since the pager view is needed
        // below.
        if (this.bindingInitialized.not()) {
            return
        }

        // With a valid page, the pager switches after delayTimeMillis and the record screen opens
        // right after; a negative page opens it at once.
        if (pagePosition >= 0) {
            with(binding.vpHealthCare) {
                postDelayed(delayTimeMillis) {
                    // Setting the pager directly bypasses the view model, but the tab mediator
                    // still moves the tab selection to match.
                    setCurrentItem(pagePosition, false)
                    moveToRunningRecord(recordId)
                }
            }
        } else {
            moveToRunningRecord(recordId)
        }
    }

    internal fun moveToRunningRecord(recordId: Int) {
        Intent(this, RunningRecordActivity::class.java).apply {
            putExtra("EXTRA_RECORD_ID", recordId)
        }.let(::startActivity)
    }

    // 런플랜 상세 진입
    private fun moveToRunningPlan(planId: Int?, subPlanId: Int?) {
        Intent(this, RunningPlanActivity::class.java).apply {
            putExtra("EXTRA_PLAN_ID", planId)
            putExtra("EXTRA_SUB_PLAN_ID", subPlanId)
            // Without a sub index in the bundle, a RESULT_OK from the plan screen is routed to
            // sub-page 0, RunMainFragment, of the running page.
            launchActivityForResult(this, bundleOf(
                "EXTRA_PAGE_INDEX" to HealthCarePage.RUNNING.ordinal,
                "EXTRA_REQUEST_CODE" to REQUEST_RUNNING_PLAN_ACTIVITY
            ))
        }
    }

    private fun showAutoClosedRecordPopup(recordId: Int) {
        AutoClosedRecordPopup.getInstance(recordId)
            .setOnClickListener(object : AutoClosedRecordPopup.TwoButtonClickListener {
                override fun onClick(isNegative: Boolean) {
                    // Only the positive button opens the record; the negative one just closes the
                    // popup.
                    if (isNegative.not()) {
                        val intent = Intent(this@HealthCareActivity, RunningRecordActivity::class.java).apply {
                            putExtra(
                                "EXTRA_RECORD_ID",
                                recordId
                            )
                        }
                        startActivity(intent)
                    }
                }
            })
            .show(supportFragmentManager, "AutoClosedRecordPopup")
    }

    override fun launchActivityForResult(intent: Intent, bundle: Bundle) {
        // Intent and bundle are sent as a pair, so the bundle returns with the result in
        // runningActivityLauncher.
        runningActivityLauncher.launch(intent to bundle)
    }

}
