/*
 * Hosts three tabs in a ViewPager2 linked to a TabLayout: the cash deal page at position 0, the
 * cash review page at 1 and the quiz page at 2. It keeps the app bar menu, tab text colors and a
 * "new" badge on the first tab in step with whichever tab is selected. Intent extras are read once
 * in onCreate to pick the starting tab or to open detail screens on top of this one. The view
 * model emits navigation and analytics events, and onViewEvent turns them into activity starts,
 * while a non-exported broadcast receiver supplies the cart badge count. beforeCashDealTabPosition
 * records the last tab set up, so onResume can return to it.
 */
package com.dalritix.dalritix.view.cpq.main

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.activity.DalriTixCommonWebviewActivity
import com.dalritix.dalritix.adapter.cpq.CpqCashReviewPagerAdapter
import com.dalritix.dalritix.base.BaseViewBindingActivity
import com.dalritix.dalritix.databinding.ActivityCpqAndGenietBinding
import com.dalritix.dalritix.databinding.LayoutCustomCashdealTabBinding
import com.dalritix.dalritix.extensions.isVisible
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.base.viewmodel.ViewModel
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.receiver.CashDealReceiver
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.ToggleAnimation
import com.dalritix.dalritix.v2.view.cashdeal.detail.CashDealDetailActivity
import com.dalritix.dalritix.view.cpq.CpqQuizFAQActivity
import com.dalritix.dalritix.view.cpq.cashreview.CashReviewWebActivity
import com.dalritix.dalritix.view.cpq.detail.CpqQuizDetailActivity
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import com.dalritix.preference.SSP
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.joda.time.DateTime

/**
 * Acts as the tab host and the header controller for its pages through CashDealHeaderControl, and
 * handles its own search clicks as the View.OnClickListener.
 */
class CpqAndCashDealActivity : BaseViewBindingActivity<ActivityCpqAndGenietBinding>()
    , ViewModel<CpqAndCashDealViewModel>, TabLayout.OnTabSelectedListener, StatusBarLayout,
    CashDealHeaderControl, View.OnClickListener, HandleEdgeToEdgeWithColor {

    companion object {
        const val EXTRA_QUIZ_ID = "EXTRA_QUIZ_ID"
        const val EXTRA_QUIZ_CATEGORY = "EXTRA_QUIZ_CATEGORY"
        const val EXTRA_OPEN_QUIZ_TAB = "EXTRA_OPEN_QUIZ_TAB"

        const val EXTRA_OPEN_CASH_REVIEW_TAB: String = "EXTRA_OPEN_CASH_REVIEW_TAB"
        const val EXTRA_CASH_DEAL_DETAIL_URL = "EXTRA_CASH_DEAL_DETAIL_URL"

        const val EXTRA_NOTICE_BROADCAST_URL = "EXTRA_NOTICE_BROADCAST_URL"
        const val EXTRA_IS_DETAIL_PUSH = "EXTRA_IS_DETAIL_PUSH"
        const val EXTRA_DETAIL_PUSH_URLS = "EXTRA_DETAIL_PUSH_URLS"

        const val NAVIGATE_TO_QUIZ_DETAIL = "goToQuiz"
        const val NAVIGATE_QUIZ_ID = "id"

        const val TYPE_SEARCH = 0
        const val TYPE_SEARCH_ICON = 1
    }

    /**
     * Built in initTab with the detail URL extra, so the cash deal page can receive a starting
     * URL.
     */
    private var pagerAdapter: CpqCashReviewPagerAdapter? = null
    override val viewModel: CpqAndCashDealViewModel by viewModels()
    /**
     * Written by initExtra and setupAppBarForTapChange, then re-applied in every onResume, so
     * returning from a detail screen shows the same tab again.
     */
    private var beforeCashDealTabPosition = 0
    private var cashDealReceiver: CashDealReceiver? = null
    /**
     * Holds the cart badge text that was last computed, so switching back to tab 0 can restore the
     * badge without waiting for a new broadcast.
     */
    private var cashDealCartBadgeCount: String? = null
    private var cashReviewEventId: String? = null

    /**
     * Guards showHeader and hideHeader so repeated scroll callbacks do not restart the animation.
     */
    private var isHeaderExpand = true
    /**
     * Full header height in pixels (84dp); it is the target when expanding and the start when
     * collapsing.
     */
    private var headerHeight = Utils.dpToPx(84)

    override fun setBinding(layoutInflater: LayoutInflater): ActivityCpqAndGenietBinding {
        return ActivityCpqAndGenietBinding.inflate(layoutInflater)
    }

    override val applyLegacySystemBarStyle: () -> Unit = ::initStatusBarLayout
    override val statusBarColorResId: Int? = R.color.white
    override val isStatusBarLight: Boolean? = true

    override val showLoadingView: (() -> Unit)? = null

    override val hideLoadingView: (() -> Unit)? = null

    /**
     * The order matters: initTab must attach the adapter and mediator before initExtra and
     * initPushLinks read or change the selected tab, and initTabNewIcon runs last, once the tab
     * custom views exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAppBarBackgroundColor(R.color.c_ffffff)
        setBackButtonImage(R.drawable.ic_cd_back_black)
        setAppBarTitleBigImage(128, 24, R.drawable.img_cd_logo)
        initView()
        initTab()
        initObserver()
        initExtra()
        initReceiver()
        initFirebaseDynamicLinks()
        initPushLinks()
        initTabNewIcon()
    }

    private fun initView() {
        binding.tvSearch.setOnClickListener(this)
        binding.ivSearchIcon.setOnClickListener(this)
    }

    private fun initObserver() {
        observeViewEvent(this)
    }

    override fun initStatusBarLayout() {
        setStatusBarColorWhite(this@CpqAndCashDealActivity, window)
    }

    /**
     * The view model raises these events through observeViewEvent, and each one becomes an
     * activity start or an analytics call here.
     */
    override fun onViewEvent(event: Any) {
        when (event) {
            is CpqAndCashDealViewModel.Event.GoToSearchPage -> {
                startCashDealDetailActivity(event.landingUrl) {
                    // Passes the page that was showing when search was opened, so the search
                    // screen knows which tab it came from.
                    it.putExtra("EXTRA_ENTERED_PAGE_INDEX", binding.vpCpqGeniet.currentItem)
                    it.putExtra("EXTRA_ENTRY_PATH", event.entryPath)
                }
            }

            is CpqAndCashDealViewModel.Event.GoToCashDealCart -> {
                startCashDealDetailActivity(event.cartUrl)
            }

            is CpqAndCashDealViewModel.Event.GoToCpqQuizFaq -> {
                startActivity(Intent(this, CpqQuizFAQActivity::class.java))
            }

            is CpqAndCashDealViewModel.Event.GoToCashReviewFaq -> {
                startCashReviewFAQActivity()
            }

            is CpqAndCashDealViewModel.Event.SendFirebaseEvent -> {
                sendFirebaseEvent(event.name, event.data)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setTabPosition(beforeCashDealTabPosition)
    }

    override fun onDestroy() {
        super.onDestroy()
        removeReceiver()
    }

    override fun onClickAppBarBackBtn() {
        finish()
    }

    /**
     * Only tab 0 shows the cart image, so taps on the menu button from other tabs are ignored.
     */
    override fun onClickAppBarMenuBtn() {
        if (binding.tlCpqCashReview.selectedTabPosition == 0) {
            viewModel.clickCashDealCartIcon()
        }
    }

    override fun onClickAppBarTextMenuBtn() {
        when (binding.tlCpqCashReview.selectedTabPosition) {
            // Tab 0 has no text menu, since setupAppBarForTapChange clears it there.
            0 -> Unit
            1 -> viewModel.clickCashReviewFaqIcon()
            2 -> viewModel.clickCpqQuizFaqIcon()
        }
    }

    /**
     * When this activity is the task root, back opens the main screen instead of leaving the app.
     * On tab 0 the first fragment may handle back itself when it is a FragmentBackButton.
     */
    override fun onBackPressed() {
        if (isTaskRoot) {
            startActivity(Utils.getMainActivityIntent(this))
            finish()
        } else {
            if (binding.tlCpqCashReview.selectedTabPosition == 0) {
                // If the first fragment is not a FragmentBackButton, the elvis branch runs the
                // default back handling and returns at once, so backButton is non-null below.
                val backButton =
                    supportFragmentManager.fragments.getOrNull(0) as? FragmentBackButton
                        ?: super.onBackPressed().run { return }
                // The first back press that the page can take is handed to goBack and marks
                // isBackPressedEnabled, so a later press with that flag set goes to the default
                // handling instead.
                if (!backButton.isBackPressedEnabled && backButton.canGoBack()) {
                    backButton.isBackPressedEnabled = true
                    backButton.goBack()
                } else {
                    super.onBackPressed()
                }
            } else {
                super.onBackPressed()
            }
        }
    }

    private fun initTab() {
        pagerAdapter = CpqCashReviewPagerAdapter(
            supportFragmentManager,
            lifecycle,
            intent.getStringExtra(EXTRA_CASH_DEAL_DETAIL_URL)
        )
        // Keeps one page on each side alive, so neighbouring pages are not rebuilt on every
        // switch.
        binding.vpCpqGeniet.offscreenPageLimit = 1
        binding.vpCpqGeniet.adapter = pagerAdapter

        // autoRefresh and smoothScroll are both false, so tabs are not rebuilt when the adapter
        // changes and page switches jump without scrolling. Each tab gets the custom view that
        // changeTabStyle and the badge methods search by id later.
        TabLayoutMediator(binding.tlCpqCashReview, binding.vpCpqGeniet, false, false) { tab, position ->
            val tabBinding = LayoutCustomCashdealTabBinding.inflate(layoutInflater)
            // Position 0 starts in the selected color, matching the first page that is shown
            // before any selection callback.
            tabBinding.tvTabName.setTextColor(ContextCompat.getColor(this, if (position==0) R.color.c_ed3e14 else R.color.c_999999))
            tabBinding.tvTabName.text = when (position) {
                0 -> DalriTixApp.string(R.string.cash_deal_tab_title)
                2 -> DalriTixApp.string(R.string.s_cpq_title)
                else -> DalriTixApp.string(R.string.home_menu_cash_review_title)
            }
            tab.customView = tabBinding.root
        }.attach()

        binding.tlCpqCashReview.addOnTabSelectedListener(this)
        // Swiping is turned off, so pages change only through tab taps or setTabPosition.
        binding.vpCpqGeniet.isUserInputEnabled = false
    }

    /**
     * Also runs when setTabPosition changes the page, because the mediator selects the matching
     * tab. This is how code-driven switches update the app bar too.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        changeTabStyles(tab)
        setupAppBarForTapChange(tab, false)
        if (tab?.position == 0) {
            FirebaseEventUtils.event(
                "cashdeal_event",
                FirebaseEventUtils.createParams(
                    "cashdeal_general_general_enter",
                    Pair("traffic_source", "quiz_tab")
                )
            )
        }
    }
    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }
    
    override fun onTabReselected(tab: TabLayout.Tab?) { }

    private fun showNewBadge(show: Boolean) {
        binding.tlCpqCashReview.getTabAt(0)?.customView?.let {
            it.findViewById<ImageView>(R.id.ivTabIcon).visible(show)
        }
    }

    private fun isNewBadgeShown(): Boolean {
        return binding.tlCpqCashReview.getTabAt(0)?.customView?.let {
            it.findViewById<ImageView>(R.id.ivTabIcon).isVisible()
        } ?: false
    }

    /**
     * Repaints every tab rather than only the old and new ones, so no tab is left with a stale
     * color.
     */
    private fun changeTabStyles(tab: TabLayout.Tab?) {
        tab?.let {
            val currentPosition = it.position
            val tabCount = binding.tlCpqCashReview.tabCount
            for (i in 0 until tabCount) {
                changeTabStyle(i, currentPosition)
            }
        }
    }

    private fun changeTabStyle(idx: Int, currentPosition: Int) {
        binding.tlCpqCashReview.getTabAt(idx)?.customView?.let {
            it.findViewById<TextView>(R.id.tvTabName).setTextColor(
                if (idx == currentPosition) getColor(R.color.c_ed3e14) else getColor(R.color.c_999999)
            )
        }
    }

    // The badge stays hidden until the stored time has passed
    private fun initTabNewIcon() {
        // Uses a default of 0 when nothing is stored, which makes the result negative and shows
        // the badge on first use.
        val remainingTime =
            SSP.getLong("GROUP_BUYING_TAB_NEW_BADGE_CLICK_TIME", 0L) - DateTime.now().millis

        if (remainingTime < 0L) {
            showNewBadge(true)
        } else {
            showNewBadge(false)
        }
    }

    /**
     * Checks the extras in priority order. A quiz id opens the quiz tab, and also the quiz detail
     * screen when the category is COMMON. Next come the cash review tab flag, the quiz tab flag
     * and a detail URL, which the adapter already received. Then a cash review event id, and
     * finally the default tab 0.
     */
    private fun initExtra() {
        val quizId = intent.getLongExtra(EXTRA_QUIZ_ID, 0L)
        val quizCategory = intent.getStringExtra(EXTRA_QUIZ_CATEGORY)
        val isOpenCashReviewTab = intent.getBooleanExtra(EXTRA_OPEN_CASH_REVIEW_TAB, false)
        val isCashReviewOpenFromSearch = intent.getBooleanExtra(EXTRA_OPEN_QUIZ_TAB, false)
        val cashReviewDetailUrl = intent.getStringExtra(EXTRA_CASH_DEAL_DETAIL_URL)
        cashReviewEventId = intent.getStringExtra("EXTRA_CASH_REVIEW_EVENT_ID")

        if (quizId != 0L) {
            setTabPosition(2)
            if (quizCategory == "COMMON") {
                startDetailActivity(quizId)
            }

            beforeCashDealTabPosition = 2
        } else {
            if (isOpenCashReviewTab) {
                setTabPosition(1)
                beforeCashDealTabPosition = 1
            } else if (isCashReviewOpenFromSearch) {
                setTabPosition(2)
                beforeCashDealTabPosition = 2
            } else if(cashReviewDetailUrl.isNullOrEmpty().not()) {
                // Called with isFromInit true, so opening on tab 0 sets up the cart menu without
                // clearing the new badge.
                setupAppBarForTapChange(binding.tlCpqCashReview.getTabAt(0), true)
            } else if (cashReviewEventId.isNullOrEmpty().not()) {
                // Opens the review web screen and leaves tab 1 selected underneath it.
                startCashReviewActivity(cashReviewEventId)
            } else {
                setupAppBarForTapChange(binding.tlCpqCashReview.getTabAt(0), true)
            }
        }
    }

    /**
     * Sets the app bar for the given tab: the cart icon and badge on tab 0, and a FAQ text menu on
     * tabs 1 and 2. A null tab also falls to the last branch.
     */
    private fun setupAppBarForTapChange(tab: TabLayout.Tab?, isFromInit: Boolean) {
        when (tab?.position) {
            0 -> {
                beforeCashDealTabPosition = 0
                setAppBarMenuImage(R.drawable.ic_cd_cart_b)
                setAppBarMenuBadge(cashDealCartBadgeCount)
                setAppBarTextMenu(null as String?)
                // Only a tap by the user clears the badge. For example, a tap now stores now plus
                // one day, so initTabNewIcon hides the badge until that time has passed.
                if (!isFromInit && isNewBadgeShown()) {
                    val removeTime = DateTime.now().plusDays(1)

                    SSP.edit()
                        .putLong("GROUP_BUYING_TAB_NEW_BADGE_CLICK_TIME", removeTime.millis)
                        .apply()

                    showNewBadge(false)
                }
            }

            1 -> {
                beforeCashDealTabPosition = 1
                FirebaseEventUtils.event(
                    "cashdeal_event",
                    "cashdeal_homescreen_cashreview_enter"
                )

                setAppBarMenuImage(null)
                setAppBarMenuBadge(null)
                setAppBarTextMenu(DalriTixApp.string(R.string.cash_review_faq_advertisement_text_menu)) {
                    it.setTextColor(
                        ContextCompat.getColorStateList(
                            this,
                            R.color.c_383838
                        )
                    )
                }
            }

            else -> {
                beforeCashDealTabPosition = 2
                setAppBarMenuImage(null)
                setAppBarMenuBadge(null)
                setAppBarTextMenu(DalriTixApp.string(R.string.cpq_quiz_fqa_advertisement_text_menu)) {
                    it.setTextColor(
                        ContextCompat.getColorStateList(
                            this,
                            R.color.c_383838
                        )
                    )
                }
            }
        }
    }

    /**
     * Runs after initExtra, so the detail pages open only when the starting tab is still 0. Each
     * URL in the array starts its own detail activity, with the last one on top.
     */
    private fun initPushLinks() {
        val isDetailPush = intent.getBooleanExtra(EXTRA_IS_DETAIL_PUSH, false)
        val detailPushUrls = intent.getStringArrayExtra(EXTRA_DETAIL_PUSH_URLS) ?: arrayOf()
        if (!isDetailPush) return

        if (binding.tlCpqCashReview.selectedTabPosition == 0) {
            detailPushUrls.forEach {
                startCashDealDetailActivity(it)
            }

            FirebaseEventUtils.event(
                "cashdeal_event",
                FirebaseEventUtils.createParams(
                    "cashdeal_general_general_enter",
                    Pair("traffic_source", "pushmessage"),
                )
            )
        }
    }

    /**
     * Registered in onCreate and removed in onDestroy. RECEIVER_NOT_EXPORTED limits delivery to
     * broadcasts from this app.
     */
    private fun initReceiver() {
        cashDealReceiver = CashDealReceiver(::setCashDealCartBadge)

        IntentFilter().run {
            addAction("com.dalritix.dalritix.ACTION_CASH_DEAL_CART_BADGE_UPDATE")
            ContextCompat.registerReceiver(this@CpqAndCashDealActivity, cashDealReceiver, this, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    /**
     * unregisterReceiver throws when the receiver is not registered, and the catch keeps that from
     * stopping onDestroy.
     */
    private fun removeReceiver() {
        try {
            cashDealReceiver?.let {
                unregisterReceiver(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Updates the badge only while tab 0 is selected. For example, 0 or -1 clears the badge, 5
     * gives "5", 98 gives "98", and 99 or more gives "99+".
     */
    internal fun setCashDealCartBadge(cartBadge: Int) {
        if (binding.tlCpqCashReview.selectedTabPosition == 0) {
            if (cartBadge <= 0) {
                cashDealCartBadgeCount = null
                setAppBarMenuBadge(null)
                return
            }
            cashDealCartBadgeCount = if (cartBadge < 99) {
                cartBadge.toString()
            } else {
                "99+"
            }
            setAppBarMenuBadge(cashDealCartBadgeCount)
        }
    }

    private fun startDetailActivity(id: Long) {
        val intent = Intent(this@CpqAndCashDealActivity, CpqQuizDetailActivity::class.java)
        intent.putExtra("EXTRA_QUIZ_ID", id)
        // CLEAR_TOP reuses an existing quiz detail instance in the task and drops the activities
        // above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    private fun startCashReviewActivity(cashReviewEventId: String?) {
        val openCashReviewIntent = Intent(this, CashReviewWebActivity::class.java)

        // An empty id is not passed on, so the web screen gets no id extra at all.
        cashReviewEventId?.takeUnless { it.isEmpty() }?.let {
            openCashReviewIntent.putExtra("EXTRA_CASH_REVIEW_EVENT_ID", it)
        }

        startActivity(openCashReviewIntent)
        setTabPosition(1)
    }

    /**
     * Opens the shared web view with a fixed form page, using a white status bar and app bar
     * styling that matches this screen.
     */
    private fun startCashReviewFAQActivity() {
        val openFaqIntent = Intent(this, DalriTixCommonWebviewActivity::class.java).apply {
            putExtra(
                "url",
                "https://docs.google.com/forms/d/1MRwInfp2dmLMksW2-ipknf77VPM5fuc-39S-q_KlVkE/viewform?edit_requested=true"
            )
            putExtra(
                "title",
                DalriTixApp.string(R.string.cash_review_faq_advertisement_app_bar_title)
            )
            putExtra(
                "EXTRA_STATUS_BAR_WHITE",
                true
            )
            putExtra(
                "EXTRA_APP_BAR_COLOR",
                R.color.c_ffffff
            )
            putExtra(
                "EXTRA_APP_BAR_BACK_BUTTON_IMAGE",
                R.drawable.ic_cd_back_black
            )
            putExtra(
                "EXTRA_APP_BAR_TITLE_COLOR",
                R.color.c_383838
            )
        }

        startActivity(openFaqIntent)
    }

    /**
     * The block can add extras before the start, for example the page index and entry path that
     * search navigation passes.
     */
    private fun startCashDealDetailActivity(url: String, block: (Intent) -> Unit = {}) {
        val intent = Intent(this@CpqAndCashDealActivity, CashDealDetailActivity::class.java)
        intent.putExtra("EXTRA_URL", url)
        block(intent)
        startActivity(intent)
    }

    /**
     * Opens the detail page when the launch came from a dynamic link. The URL may be null if that
     * extra is missing.
     */
    private fun initFirebaseDynamicLinks() {
        if (intent.getBooleanExtra("EXTRA_IS_DYNAMIC_LINKS", false)) {
            val dynamicUrl = intent.getStringExtra("EXTRA_DYNAMIC_LINKS_URL")
            val intent = Intent(this, CashDealDetailActivity::class.java)
            intent.putExtra("EXTRA_URL", dynamicUrl)
            startActivity(intent)
        }
    }

    /**
     * Switches without animation. The mediator then selects the tab, which calls onTabSelected
     * when the position changes.
     */
    fun setTabPosition(position: Int) {
        binding.vpCpqGeniet.setCurrentItem(position, false)
    }

    private fun sendFirebaseEvent(tag: String, data: Bundle) {
        DalriTixApp.firebase(tag, data)
    }

    /**
     * Expands the header from its current height back to headerHeight over 200 ms.
     */
    override fun showHeader() {
        if (!isHeaderExpand) {
            isHeaderExpand = true
            ToggleAnimation.expand(binding.clHeader, headerHeight, headerHeight, true, 200L)
        }
    }

    /**
     * Collapses the header from headerHeight to zero over 200 ms.
     */
    override fun hideHeader() {
        if (isHeaderExpand) {
            isHeaderExpand = false
            ToggleAnimation.collapse(binding.clHeader, headerHeight, 0, true, 200L)
        }
    }

    /**
     * The text field and the icon go to separate view model methods, so the two entry points can
     * be told apart.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSearch -> viewModel.moveSearchPage()

            R.id.ivSearchIcon -> viewModel.clickSearchIcon()
        }
    }
}
