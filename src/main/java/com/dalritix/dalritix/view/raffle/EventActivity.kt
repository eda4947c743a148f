/*
 * Hosts the event screen: a raffle tab, an optional mission tab and an optional game tab above a
 * pager whose swiping starts off. initView reads the launch Intent, builds the adapter and tabs,
 * then observes the view model's offer-wall state and starts the offer-wall SDK. Selecting the
 * game tab never moves the pager; it asks for an offer wall instead. prevTab remembers the last
 * content tab, so an error, a detected VPN or pausing can send the user back to it. Hosted pages
 * can lock the upper controls through setUpperTabEnabled, and finish opens the main screen when
 * this activity is the task root.
 */
package com.dalritix.dalritix.view.raffle

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.R
import com.dalritix.dalritix.adapter.event.EventPagerAdapter
import com.dalritix.dalritix.data.UserStorage
import com.dalritix.dalritix.databinding.ActivityEventBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.isVisible
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.util.mediationad.OfferWallManager
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.v2.base.activity.BindViewModelActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.SecureUtils
import com.dalritix.dalritix.v2.view.point.history.PointHistoryActivity
import com.dalritix.dalritix.v2.view.raffle.EventViewModel
import com.dalritix.dalritix.v2.view.raffle.tapjoy.TapjoyState
import com.dalritix.dalritix.view.raffle.action.SetUpperTabEnabled
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import com.dalritix.util.network.model.RaffleWinner
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * onClick reacts only to the point view; setUpperTabEnabled lets hosted pages toggle the back
 * button, the point view and every tab together.
 */
class EventActivity :
    BindViewModelActivity<ActivityEventBinding, EventViewModel>(),
    AppBarLayout,
    View.OnClickListener,
    SetUpperTabEnabled {
    // region Members
    private lateinit var pagerAdapter: EventPagerAdapter
    override val layoutId: Int = R.layout.activity_event
    override val appBarBinding: LayoutCommonAppbarBinding
        get() = binding.appBar
    override val viewModel: EventViewModel by viewModels()
    /**
     * Read on first use, which is in finish; there it sets RESULT_OK, but only when this activity
     * is not the task root.
     */
    private val isOpenDrawer: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_IS_OPENED_DRAWER, false)
    }
    /**
     * Set only once a real offer-wall request has gone out; until then handleErrorState reverts
     * the tab without any toast.
     */
    private var isTapjoyTabClicked: Boolean = false
    /**
     * Last selected tab that is not the game tab, starting at the raffle tab; every forced exit
     * from the game tab selects this position.
     */
    private var prevTab = 0
    /**
     * Filled in by initData and applied only after the tabs exist; an index with no tab leaves the
     * first tab, the raffle tab, selected.
     */
    private var startTabIndex = 0
    private var squareBannerQueryParams: String? = null // 사각 배너 Parameter
    private var cpqLandingQueryParams: String? = null // CPQ Landing Parameter
    private var isShowMissionPopup = false // 미션갤러리 팝업 Flag
    var lottoWinnerList: ArrayList<RaffleWinner.Result>? = null

    private var defaultShowWhenLocked = true
    override fun isShowWhenLocked(): Boolean = defaultShowWhenLocked
    // endregion

    // region Life Cycle
    override fun initView() {
        // Must run first, since initTab reads startTabIndex and both query parameters that it
        // fills in.
        initData()
        initAppBarLayout()
        initTab()
        initObserver()
        initTapjoy()
        initClickListener()
    }

    private fun initData() {
        startTabIndex = getStartTabIndex()
        squareBannerQueryParams = intent.getStringExtra(EXTRA_SQUARE_BANNER_QUERY_PARAMS)
        // Query string of the deep-link URI, or null when the Intent carries no data; it goes
        // straight to the pager adapter.
        cpqLandingQueryParams = intent.data?.query
        isShowMissionPopup = intent.getBooleanExtra(EXTRA_IS_SHOW_MISSION_POPUP, false)
    }

    private fun getStartTabIndex(): Int {
        // A deep link whose host is "benefit" opens the mission tab, or the raffle tab while the
        // mission tab is hidden, and ignores EXTRA_FIRST_TAB_INDEX.
        return if (isFromCpqQuiz()) {
            if (isXarvisTabVisible()) FRAGMENT_MISSION else FRAGMENT_LOTTO
        } else {
            // Without the extra the raffle tab opens; an extra equal to the game tab's position
            // starts on the game tab and so fires an offer-wall request at once.
            intent.getIntExtra(EXTRA_FIRST_TAB_INDEX, FRAGMENT_LOTTO)
        }
    }

    private fun isFromCpqQuiz(): Boolean = intent.data?.host == "benefit"

    override fun initAppBarLayout() {
        setAppBar(
            title = R.string.event,
            onBackClick = {
                onBackPressed()
            },
        )
    }

    private fun initTab() {
        pagerAdapter =
            EventPagerAdapter(
                supportFragmentManager,
                lifecycle,
                isShowMissionPopup,
                squareBannerQueryParams,
                cpqLandingQueryParams,
                isXarvisTabVisible(),
            )

        binding.apply {
            // Keeps one page on each side of the current page alive in the pager.
            vpEvent.offscreenPageLimit = 1
            vpEvent.adapter = pagerAdapter

            // 탭별 swipe disable
            vpEvent.isUserInputEnabled = false
        }
        initTabItems()
        // The listener is attached before the start tab is selected, so a start on the game tab
        // already reaches requestOfferwal. For index 0 the raffle tab was auto-selected when
        // added, so only the empty onTabReselected runs.
        initTabSelectionListener()

        // 원하는 시작 탭으로 이동
        binding.tlEvent.getTabAt(startTabIndex)?.select()
    }

    private fun initTabItems() {
        binding.tlEvent.run {
            // The raffle tab always sits at 0; mission and game are added only when their flags
            // are on, which shifts the game tab's position.
            addTab(newTab().setText(getString(R.string.raffle)))
            if (isXarvisTabVisible()) {
                addTab(newTab().setText(getString(R.string.event_mission)))
            }
            if (isTapjoyTabVisible()) {
                addTab(newTab().setText(getString(R.string.event_game)))
            }
            init(4, 20)
        }
    }

    private fun initTabSelectionListener() {
        binding.tlEvent.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab != null) {
                        val targetPosition = tab.position

                        // The game tab has no page of its own here, so the pager stays on the page
                        // shown before it.
                        if (targetPosition != njoyTabPosition()) {
                            binding.vpEvent.currentItem = targetPosition
                        }

                        if (targetPosition == njoyTabPosition()) {
                            requestOfferwal()
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    // Leaving the game tab never overwrites prevTab. Example: raffle 0, then game
                    // 2 stores 0; an error then selects 0, and unselecting tab 2 leaves prevTab at
                    // 0.
                    if (tab?.position != njoyTabPosition()) {
                        prevTab = tab?.position ?: FRAGMENT_LOTTO
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            },
        )
    }

    private fun initTapjoy() {
        // The view model's listener is set before the SDK is started, so callbacks from
        // initTapJoyAd have somewhere to land.
        viewModel.setOfferWallAdListener()

        OfferWallManager.initTapJoyAd(this)
    }

    private fun initObserver() {
        viewModel.let { viewModel ->
            viewModel.tapjoyState.observe(this) { new ->
                when (new) {
                    TapjoyState.None -> viewModel.stopOfferWallLoadingTimer()
                    // The loading timer runs only between Loading and a success, error or None
                    // state.
                    TapjoyState.Loading -> viewModel.startOfferWallLoadingTimer()

                    TapjoyState.RequestSuccess,
                    TapjoyState.ContentReady,
                    -> {
                        // Content is shown only while the loading view is visible; a ready result
                        // arriving after it is hidden just stops the timer.
                        if (binding.flLoadingView.isVisible()) {
                            OfferWallManager.tapjoyPlacement?.showContent()
                        }
                        viewModel.stopOfferWallLoadingTimer()
                    }

                    // These failures carry the view model's error code into the toast text.
                    TapjoyState.ConnectFailed,
                    TapjoyState.SetUserIDFailure,
                    TapjoyState.RequestFailed,
                    -> handleErrorState(new, viewModel.errorCode)

                    // Timeout and dismissal have no code; a dismissal only returns the user to
                    // prevTab.
                    TapjoyState.LoadTimeout,
                    TapjoyState.ContentDismiss,
                    -> handleErrorState(new, null)

                    // Starts the SDK again with this activity, the same call made in initTapjoy.
                    TapjoyState.NeedReInitialize -> OfferWallManager.initTapJoyAd(this)
                    else -> {
                    }
                }
            }
        }
    }

    private fun handleErrorState(
        state: TapjoyState,
        errorCode: Int?,
    ) {
        viewModel.stopOfferWallLoadingTimer()
        // The tab is reverted on every error, even when no offer wall was requested from this
        // screen.
        binding.tlEvent.selectTab(binding.tlEvent.getTabAt(prevTab))
        if (!isTapjoyTabClicked) return
        // Closing the offer wall is not an error for the user, so no toast follows.
        if (state == TapjoyState.ContentDismiss) return

        val message =
            getString(
                when (state) {
                    TapjoyState.LoadTimeout -> R.string.event_game_offer_wall_content_load_failure
                    else -> R.string.event_game_offer_wall_error
                },
            )
        // With a code, the message is formatted with it; without one, the unformatted message is
        // shown.
        errorCode?.let { message.format(it) }
            ?.toToast(this)
            ?: message.toToast(this)
    }
    // endregion

    // region Listener

    // 상단 포인트 history
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llUserPoint -> {
                val intent = Intent(this@EventActivity, PointHistoryActivity::class.java)
                // The point history screen receives the detail URL under this extra key.
                intent.putExtra("EXTRA_URL", UrlUtils.POINT_HISTORY_DETAIL_URL)
                startActivity(intent)
            }
        }
    }

    private fun initClickListener() {
        binding.llUserPoint.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on every resume so points earned on other screens show up on return.
        binding.tvUserPoint.text = Utils.numberFormat(UserStorage.getPointInt())
    }

    // 스와이프 가능으로 변경
    fun enableSwipe() {
        // Lets a hosted page turn pager swiping on; disableSwipe restores the state that initTab
        // sets.
        binding.vpEvent.isUserInputEnabled = true
    }

    // 스와이프 불가능으로 변경
    fun disableSwipe() {
        binding.vpEvent.isUserInputEnabled = false
    }

    override fun onPause() {
        super.onPause()

        binding.tlEvent.let { tabLayout ->
            if (tabLayout.selectedTabPosition == njoyTabPosition()) {
                tabLayout.selectTab(tabLayout.getTabAt(prevTab))
            }
        }

        viewModel.stopOfferWallLoadingTimer()
    }

    override fun onDestroy() {
        // Runs before super.onDestroy so later reads of this same Intent object no longer see the
        // popup flag, the banner parameters or the benefit deep link.
        removeIntentExtra()
        super.onDestroy()
    }
    // endregion

    // region Utils

    // 게임 탭은 원격 설정이 켜져 있고 PASS 또는 SMS 인증된 경우에만 노출
    private fun isTapjoyTabVisible(): Boolean {
        // The remote switch defaults to on, but the tab also needs one of the two auth flags to be
        // true.
        val isOpenTapJoy = SSP.getBoolean("REMOTE_TAPJOY_OFFERWALL", true)
        val isSmsAuth = SSP.getBoolean("IS_PASS_AUTH", false)
        val isVoAuth = SSP.getBoolean("IS_SMS_AUTH", false)

        return when {
            !isOpenTapJoy -> false
            isSmsAuth -> true
            isVoAuth -> true
            else -> false
        }
    }

    /**
     * Defaults to hidden; this and isTapjoyTabVisible read preferences on each call, so tab
     * positions follow the stored values at that moment.
     */
    private fun isXarvisTabVisible(): Boolean = SSP.getBoolean("REMOTE_XARVIS_OFFERWALL", false)

    // initTabItems adds the game tab after the mission tab, or in its place when it is hidden.
    private fun njoyTabPosition(): Int = if (isXarvisTabVisible()) FRAGMENT_NJOY else FRAGMENT_MISSION

    private fun requestOfferwal() {
        // With a VPN on, no offer wall is requested and isTapjoyTabClicked stays unchanged.
        if (SecureUtils.isVpnOn(this@EventActivity)) {
            try {
                DialogUtils.showDialog(
                    supportFragmentManager,
                    getString(R.string.event_game_detected_vpn_message),
                    getString(android.R.string.ok),
                    clickListener = object : CommonDialog.OneButtonClickListener {
                        override fun onClick(dialog: CommonDialog) {
                            dialog.dismiss()
                            // Confirming the dialog leaves the game tab for prevTab.
                            binding.tlEvent.selectTab(binding.tlEvent.getTabAt(prevTab))
                        }
                    },
                )
            } catch (e: Exception) {
                // A failure while showing the dialog is only logged, and the game tab stays
                // selected.
                CLog.e(e.message)
            }
        } else {
            viewModel.requestOfferWall()
            // Marked after the request so that later failures show a toast.
            isTapjoyTabClicked = true
        }
    }

    private fun getFragmentList(): List<Fragment> = supportFragmentManager.fragments
    /**
     * Calls the callback once for each fragment of type T that the support fragment manager
     * currently holds; with no match, nothing runs.
     */
    private inline fun <reified T : Fragment> getFragment(callback: T.() -> Unit) {
        getFragmentList().forEach {
            if (it is T) callback.invoke(it)
        }
    }

    override fun setUpperTabEnabled(isEnabled: Boolean) {
        // Posted to the main dispatcher within the activity's lifecycle scope, so callers off the
        // main thread can use it and nothing runs after destruction.
        lifecycleScope.launch(Dispatchers.Main) {
            // The first child of the app bar's left menu is treated as the back button; a missing
            // child is skipped.
            appBarBinding.llLeftMenu.getChildAt(0)?.isClickable = isEnabled
            binding.llUserPoint.isClickable = isEnabled
            setTabLayoutEnableState(isEnabled)
        }
    }

    private fun setTabLayoutEnableState(isEnabled: Boolean) {
        binding.tlEvent.let { tabLayout ->
            for (i in 0 until tabLayout.tabCount) {
                val tab = tabLayout.getTabAt(i)
                tab?.let {
                    // Only the tab views' clickability changes; selection and pager state stay as
                    // they are.
                    it.view?.isClickable = isEnabled
                }
            }
        }
    }

    private fun removeIntentExtra() {
        // The popup flag is removed only when it is true; a false flag already reads the same as a
        // missing one.
        if (intent.getBooleanExtra(EXTRA_IS_SHOW_MISSION_POPUP, false)) {
            intent.removeExtra(EXTRA_IS_SHOW_MISSION_POPUP)
        }

        if (intent.hasExtra(EXTRA_SQUARE_BANNER_QUERY_PARAMS)) {
            intent.removeExtra(EXTRA_SQUARE_BANNER_QUERY_PARAMS)
        }

        // Clearing the data makes isFromCpqQuiz false for this Intent from then on.
        if (isFromCpqQuiz()) {
            intent.data = null
        }
    }

    override fun showLoadingView() {
        binding.flLoadingView.visible()
    }

    override fun hideLoadingView() {
        binding.run {
            flLoadingView.gone()
            // Hiding also resets the backdrop colour and spinner tint, so the next showLoadingView
            // uses these values.
            flLoadingView.setBackgroundColor(ContextCompat.getColor(this@EventActivity, R.color.c_80000000))
            pbProgress.indeterminateTintList = ColorStateList.valueOf(Color.WHITE)
        }
    }

    override fun finish() {
        if (isTaskRoot) {
            // As task root, the main screen is started first so the user lands there instead of
            // leaving the task.
            startActivity(Utils.getMainActivityIntent(this))
        } else {
            if (isOpenDrawer) {
                setResult(RESULT_OK)
            }
        }
        super.finish()
    }
    // endregion

    companion object {
        /**
         * FRAGMENT_NJOY is the game tab's position while the mission tab is shown; without it the
         * game tab is added at FRAGMENT_MISSION, so the tab is matched by njoyTabPosition().
         */
        val REQUIRES_UNLOCK_TABS = arrayOf(FRAGMENT_NJOY)

        /**
         * Tab and pager positions; the game tab's real index comes from njoyTabPosition.
         */
        const val FRAGMENT_LOTTO = 0
        const val FRAGMENT_MISSION = 1
        private const val FRAGMENT_NJOY = 2

        const val EXTRA_IS_OPENED_DRAWER = "EXTRA_IS_OPENED_DRAWER"
        const val EXTRA_FIRST_TAB_INDEX = "EXTRA_FIRST_TAB_INDEX"
        const val EXTRA_IS_SHOW_MISSION_POPUP = "EXTRA_IS_SHOW_MISSION_POPUP"
        const val EXTRA_SQUARE_BANNER_QUERY_PARAMS = "EXTRA_SQUARE_BANNER_QUERY_PARAMS"
        const val EXTRA_XARVIS_FROM_INDUCE_LOGIN_POPUP = "EXTRA_XARVIS_FROM_INDUCE_LOGIN_POPUP"
    }
}
