/*
 * Hosts the four-tab health-point screen: a ViewPager2 of fragments linked to a TabLayout, with an
 * app bar whose buttons change with the selected tab. Startup is two-staged: onCreate shows a
 * loading view and asks the presenter for the hospital-event base URL, and setHospitalEventUrl
 * later builds the pager and tabs from it and opens any detail page the launch intent asks for. A
 * deque of visited tab ids backs the app-bar back arrow and the back key. Back presses go first to
 * the current fragment's own history, then to the tab history, and only then to the default back
 * behaviour.
 */
package com.dalritix.dalritix.view.cashdoc

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityHealthPointBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.databinding.ListitemCashdocTabBinding
import com.dalritix.dalritix.v2.base.activity.BindActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.appbar.AppBarMenu
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.view.cashdoc.action.GetDetailPath
import com.dalritix.dalritix.view.cashdoc.action.GetKeyGuardState
import com.dalritix.dalritix.view.cashdoc.community.CashdocCommunityFragment
import com.dalritix.dalritix.view.cashdoc.home.CashdocFragment
import com.dalritix.dalritix.view.cashdoc.hospitalEvent.HospitalEventFragment
import com.dalritix.dalritix.view.cashdoc.medical.MedicalFragment
import com.dalritix.dalritix.view.cashdoc.webview.CashdocDetailWebActivity
import com.dalritix.dalritix.view.cashdoc.webview.CashdocMoveTabListener
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import com.dalritix.util.common.UrlUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.net.URLDecoder
import java.util.ArrayDeque

/**
 * Acts as the contract view and as the callback target for the fragments' tab moves, home
 * search-bar visibility, keyguard queries and the detail path read from the launch intent.
 */
class CashdocMainActivity : BindActivity<ActivityHealthPointBinding>(),
    AppBarLayout,
    StatusBarLayout,
    HandleEdgeToEdgeWithColor,
    CashdocMainContract.View,
    CashdocMoveTabListener,
    HomeSearchBarCallback,
    GetKeyGuardState,
    GetDetailPath {

    /**
     * Stays null until initTab runs, so the pager has no adapter until the hospital-event URL has
     * arrived.
     */
    private var cashdocPagerAdapter: CashdocPagerAdapter? = null

    /**
     * Caches the first keyguard reading; null means it has not been read yet or the service lookup
     * failed.
     */
    private var isKeyguardLocked: Boolean? = null

    private val presenter: CashdocMainContract.Presenter by lazy { CashdocMainPresenter(this) }

    /**
     * These tab view fields are overwritten for each tab the mediator configures, so after attach
     * they point at the last tab's views.
     */
    private var tab: LinearLayoutCompat? = null
    private var tabIcon: ImageView? = null
    private var tabTitle: TextView? = null

    private lateinit var tabView: ListitemCashdocTabBinding

    /**
     * Mirrors the home fragment's search bar; while it is visible the app-bar search icon is
     * hidden to avoid showing two search entry points.
     */
    private var isSearchBarVisible = true

    /**
     * Visited tab ids, oldest first; the last element is the current tab and the size decides
     * whether a tab-level back step exists.
     */
    private val tabHistoryDeque = ArrayDeque<Int>()

    /**
     * Empty until setHospitalEventUrl runs; the wish-list and purchase-history buttons do nothing
     * while it is blank.
     */
    private var hospitalEventUrl: String = ""

    companion object {
        /**
         * Indexes into the left or right app-bar menu lists; search and entry inquiry are
         * positions 0 and 1 of the home tab's right menu.
         */
        private const val HEADER_LEFT_BACK = 0
        private const val HEADER_RIGHT_SEARCH = 0
        private const val HEADER_RIGHT_ENTRY_INQUIRY = 1

        const val EXTRA_HOSPITAL_EVENT_ID = "EXTRA_HOSPITAL_EVENT_ID"
        const val EXTRA_HOSPITAL_EVENT_URL = "EXTRA_HOSPITAL_EVENT_URL"
        const val EXTRA_HOSPITAL_RECEIPT_URL = "EXTRA_HOSPITAL_RECEIPT_URL"
        const val EXTRA_TAB_POSITION = "EXTRA_TAB_POSITION"

        const val EXTRA_DETAIL_PATH = "EXTRA_DETAIL_PATH"

        /**
         * Tab ids equal the ViewPager2 page positions and the TabLayout tab positions, so the same
         * number selects a page, a tab and a fragment type.
         */
        const val TAB_CASHDOC_HOME = 0
        const val TAB_HOSPITAL_EVENT = 1
        const val TAB_MEDICAL = 2
        const val TAB_COMMUNITY = 3
        const val TAB_TOTAL_COUNT = 4
    }

    /**
     * Keeps the legacy status-bar path on the same white, light-icon styling that
     * initStatusBarLayout applies.
     */
    override val applyLegacySystemBarStyle: () -> Unit = ::initStatusBarLayout

    override val statusBarColorResId: Int = R.color.white

    override val isStatusBarLight: Boolean = true

    override val layoutId: Int
        get() = R.layout.activity_health_point

    override val appBarBinding: LayoutCommonAppbarBinding get() =
        binding.appBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The data request runs even when the network check below fails; the toast only warns.
        loadData()

        if (!DalriTixApp.isEnabledNetwork()) {
            Toast.makeText(
                this,
                getString(R.string.error_network),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun initStatusBarLayout() {
        setStatusBarColorWhite(this, window)
    }

    /**
     * Sets up the app bar once, before any tabs exist.
     */
    override fun initAppBarLayout() {
        setAppBarHeight(40)
        setAppBarTitleText(R.string.cashclinic_title)
        setAppBarTitleTextColor(R.color.c_111111)
        setAppBarTitleIcon(R.drawable.ic_cashdoc_logo)
        setAppBarBackgroundColor(R.color.white)
        binding.tlHealthPoint.visibility

        // 뒤로가기 버튼은 탭 이동 기록이 생길 때까지 숨겨 둠
        addMenuToLeft(
            AppBarMenu.IconStyle(
                iconResId = R.drawable.ic_arrow_cashdoc_left_black,
                onClick = { onBackPressed() },
                isVisible = false
            )
        )

        // isInit is required here because TabLayout reports -1 as the selected position before any
        // tab is added, so the guard would otherwise return.
        setAppBarLayout(TAB_CASHDOC_HOME, true)
    }

    /**
     * Rebuilds the right-hand menu for tabId, but only when that tab is the selected one; e.g. a
     * home search-bar change while the community tab is shown is ignored.
     */
    private fun setAppBarLayout(tabId: Int, isInit: Boolean = false) {
        if (binding.tlHealthPoint.selectedTabPosition != tabId && !isInit) {
            return
        }

        removeAllRightMenu()

        when (tabId) {
            TAB_CASHDOC_HOME -> {
                addMenuToRight(
                    AppBarMenu.IconStyle(
                        iconResId = R.drawable.ic_search_black,
                        onClick = { onClickSearch() },
                        isVisible = true
                    ),
                    AppBarMenu.IconStyle(
                        iconResId = R.drawable.ic_enter_info,
                        itemStartMargin = 6,
                        onClick = { onClickHospitalEnterInfo() },
                        isVisible = true
                    ),
                    AppBarMenu.IconStyle(
                        iconResId = R.drawable.ic_cashdoc_close_black,
                        itemStartMargin = 6,
                        onClick = { finish() },
                        isVisible = true
                    )
                )

                // The home icons were just added all visible, so the search/entry-inquiry pair
                // must be re-applied from isSearchBarVisible.
                changeSearchMenuVisibilityByScroll()
            }

            TAB_HOSPITAL_EVENT -> {
                addMenuToRight(
                    AppBarMenu.IconStyle(
                        iconResId = R.drawable.ic_heart_black_line,
                        onClick = { onClickWishList() },
                        isVisible = true
                    ),
                    AppBarMenu.IconStyle(
                        iconResId = R.drawable.ic_booked_black_line,
                        itemStartMargin = 6,
                        onClick = { onClickPurchaseHistory() },
                        isVisible = true
                    ),
                    AppBarMenu.IconStyle(
                        iconResId = R.drawable.ic_cashdoc_close_black,
                        onClick = { finish() },
                        isVisible = true
                    )
                )
            }

            else -> {
                addMenuToRight(
                    AppBarMenu.IconStyle(
                        iconResId = R.drawable.ic_cashdoc_close_black,
                        onClick = { finish() },
                        isVisible = true
                    )
                )
            }
        }
    }

    /**
     * Shows exactly one of the two home icons: with the search bar visible the search icon (index
     * 0) is hidden and entry inquiry (index 1) shown, otherwise the reverse.
     */
    private fun changeSearchMenuVisibilityByScroll() {
        if (isSearchBarVisible) {
            hideRightMenu(
                HEADER_RIGHT_SEARCH
            )
            showRightMenu(
                HEADER_RIGHT_ENTRY_INQUIRY
            )
        } else {
            hideRightMenu(
                HEADER_RIGHT_ENTRY_INQUIRY
            )
            showRightMenu(
                HEADER_RIGHT_SEARCH
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // 포인트 최신화
        presenter.requestPoint()
    }

    /**
     * Resolves the back key in three stages: the selected fragment's internal history, then the
     * tab history, then the default handling; a stage that consumes the press returns.
     */
    override fun onBackPressed() {
        when (binding.tlHealthPoint.selectedTabPosition) {
            TAB_COMMUNITY -> {
                // A missing fragment or one with no internal history falls through to the
                // tab-history step.
                getFragmentInstance<CashdocCommunityFragment>()?.let {
                    if (it.canGoBackCommunity()) {
                        it.goBackCommunity()
                        return
                    }
                }
            }

            TAB_MEDICAL -> {
                getFragmentInstance<MedicalFragment>()?.let {
                    if (it.canGoBackMedical()) {
                        it.goBackMedical()
                        return
                    }
                }
            }

            TAB_HOSPITAL_EVENT -> {
                getFragmentInstance<HospitalEventFragment>()?.let {
                    if (it.canGoBackHospitalEvent()) {
                        it.goBackHospitalEvent()
                        return
                    }
                }
            }

            TAB_CASHDOC_HOME -> {
                getFragmentInstance<CashdocFragment>()?.let {
                    if (it.canGoBackCashdocHome()) {
                        it.goBackCashdocHome()
                        return
                    }
                }
            }
        }

        // Example: with history [0, 1, 3] and the community fragment unable to go back, the press
        // returns to tab 1 instead of leaving the screen.
        if (canGoBackTab() && goBackTab()) {
            return
        }

        super.onBackPressed()
    }

    /**
     * Only the app bar is built here; the tabs wait for setHospitalEventUrl because the pager
     * adapter needs the URL.
     */
    override fun initView() {
        initAppBarLayout()
    }

    /**
     * The URL must be stored before initTab, since the adapter is built from the field, and the
     * launch extras are handled with the same URL as base.
     */
    override fun setHospitalEventUrl(url: String) {
        hospitalEventUrl = url

        initFirebaseDynamicLinks(url)
        initTab()

        hideLoadingView()
    }

    // ViewPager2 부분 이동
    override fun moveTab(tabId: Int, url: String?, openInNewWindow: Boolean?) {
        // The URL work below is posted with a delay, so the setCurrentItem at the end always
        // switches the page first and the fragment loads afterwards.
        binding.vpHealthPoint.let { viewPager2 ->
            url?.let {
                when (tabId) {
                    TAB_HOSPITAL_EVENT -> {
                        getFragmentInstance<HospitalEventFragment>().also { hospitalEventFragment ->
                            if (openInNewWindow == true) {
                                // openInNewWindow opens the URL in the fragment's own web view
                                // instead of replacing the tab content; null counts as false.
                                viewPager2.postDelayed(
                                    {
                                        hospitalEventFragment?.openWebView(url)
                                    },
                                    300
                                )
                            } else {
                                // Resets the fragment's load flag and shows its progress indicator
                                // before the delayed load, so the switch shows loading rather than
                                // the previous page.
                                hospitalEventFragment?.let {
                                    it.setHospitalEventLoad(false)
                                    it.initProgress()
                                    it.showProgressIcon()
                                }

                                viewPager2.postDelayed(
                                    {
                                        hospitalEventFragment?.loadHospitalEventUrl(url)
                                    },
                                    300
                                )
                            }
                        }
                    }

                    TAB_COMMUNITY -> {
                        // Community always loads in place, after a longer delay than the
                        // hospital-event tab.
                        getFragmentInstance<CashdocCommunityFragment>().also { communityFragment ->
                            communityFragment?.let {
                                it.setCommunityLoad(false)
                                it.initProgress()
                                it.showProgressIcon()
                            }

                            viewPager2.postDelayed(
                                {
                                    communityFragment?.loadCommunityUrl(url)
                                },
                                500
                            )
                        }
                    }
                }
            }

            // Passing false jumps without the swipe animation; the page change also selects the
            // matching tab, which records history and updates the app bar.
            viewPager2.setCurrentItem(tabId, false)
        }
    }

    /**
     * Used when stepping back through tab history: passes false to the target fragment's load
     * setter, then switches pages without animation.
     */
    override fun moveHistoryTab(tabId: Int) {
        when (tabId) {
            TAB_CASHDOC_HOME -> getFragmentInstance<CashdocFragment>().also {
                it?.let {
                    it.setHomeLoad(false)
                }
            }

            TAB_HOSPITAL_EVENT -> getFragmentInstance<HospitalEventFragment>().also {
                it?.let {
                    it.setHospitalEventLoad(false)
                }
            }

            TAB_MEDICAL -> getFragmentInstance<MedicalFragment>().also {
                it?.let {
                    it.setMedicalLoad(false)
                }
            }

            TAB_COMMUNITY -> getFragmentInstance<CashdocCommunityFragment>().also {
                it?.let {
                    it.setCommunityLoad(false)
                }
            }
        }

        // The resulting tab selection calls addTabHistory with the id already last in the deque,
        // so nothing is re-added.
        binding.vpHealthPoint.setCurrentItem(tabId, false)
    }

    private fun onClickSearch() {
        // Opens the integrated search with focus=true added so the web page can focus its input at
        // once.
        val intent = Intent(this, CashdocDetailWebActivity::class.java).apply {
            putExtra(
                "EXTRA_HEALTH_POINT_URL",
                buildUrlWithFocus(UrlUtils.CASH_DOC_INTEGRATED_SEARCH_URL)
            )
            putExtra("EXTRA_HEALTH_POINT_TITLE_IS_GONE", true)
        }
        startActivity(intent)
    }

    private fun onClickWishList() {
        // The click event is sent even when the base URL is still blank and nothing opens.
        sendTabClickFirebaseEvent("like")

        if (hospitalEventUrl.isBlank()) return

        val intent = Intent(this, CashdocDetailWebActivity::class.java).apply {
            putExtra(
                "EXTRA_HEALTH_POINT_URL",
                "${hospitalEventUrl}wishlist"
            )
            putExtra("EXTRA_HEALTH_POINT_TITLE_IS_GONE", true)
            putExtra("EXTRA_STATUS_BAR_COLOR_CHANGE", true)
        }
        startActivity(intent)
    }

    private fun onClickPurchaseHistory() {
        sendTabClickFirebaseEvent("reserve")

        if (hospitalEventUrl.isBlank()) return

        val intent = Intent(this, CashdocDetailWebActivity::class.java).apply {
            putExtra(
                "EXTRA_HEALTH_POINT_URL",
                "${hospitalEventUrl}purchasehistory"
            )
            putExtra("EXTRA_HEALTH_POINT_TITLE_IS_GONE", true)
            putExtra("EXTRA_STATUS_BAR_COLOR_CHANGE", true)
        }
        startActivity(intent)
    }

    /**
     * Logs one cashdoc_event with the hevent tab-click name and the given tab label as the tab
     * parameter.
     */
    private fun sendTabClickFirebaseEvent(tabName: String) {
        FirebaseEventUtils.event(
            "cashdoc_event",
            FirebaseEventUtils.createParams(
                "cashdoc_hevent_tab_click",
                "tab" to tabName
            )
        )
    }

    private fun onClickHospitalEnterInfo() {
        FirebaseEventUtils.event("cashdoc_event", "cashdoc_homescreen_entryinquiry_click")

        val intent = Intent(this, CashdocDetailWebActivity::class.java).apply {
            putExtra(
                "EXTRA_HEALTH_POINT_URL",
                UrlUtils.CASHDOC_HOSPITAL_ENTER_INFO_URL
            )
            putExtra("EXTRA_HEALTH_POINT_TITLE_IS_GONE", true)
        }
        startActivity(intent)
    }

    /**
     * Adds focus=true with Uri encoding, keeping existing parameters: a URL ending in ?q=a becomes
     * ?q=a&focus=true.
     */
    private fun buildUrlWithFocus(url: String): String {
        return Uri.parse(url)
            .buildUpon()
            .appendQueryParameter(
                "focus",
                "true"
            )
            .build()
            .toString()
    }

    /**
     * Only consecutive repeats are dropped: [0, 1] plus 1 stays [0, 1], while [0, 1] plus 0
     * becomes [0, 1, 0].
     */
    private fun addTabHistory(tabId: Int) {
        val lastId = tabHistoryDeque.lastOrNull()

        if (lastId == null || lastId != tabId) {
            tabHistoryDeque.addLast(tabId)
        } else {
            return
        }

        // The arrow is shown once there is a second entry and is only hidden again by goBackTab.
        if (canGoBackTab()) {
            showLeftMenu(HEADER_LEFT_BACK)
        }
    }

    /**
     * A single entry is the current tab, so at least two are needed to step back.
     */
    private fun canGoBackTab(): Boolean {
        return tabHistoryDeque.size > 1
    }

    /**
     * Pops the current tab and shows the new last entry, falling back to home if the deque became
     * empty; false means removeLast threw because the deque was already empty.
     */
    private fun goBackTab(): Boolean {
        return try {
            tabHistoryDeque.removeLast()
            val tabId = tabHistoryDeque.lastOrNull() ?: TAB_CASHDOC_HOME
            moveHistoryTab(tabId)

            // Example: [0, 2] becomes [0] after moving to tab 0, so the back arrow is hidden.
            if (!canGoBackTab()) {
                hideLeftMenu(HEADER_LEFT_BACK)
            }

            true
        } catch (e: Throwable) {
            false
        }
    }

    private fun initTab() {
        initCashdocPagerAdapter()

        binding.vpHealthPoint.let {
            it.adapter = cashdocPagerAdapter
            // Swiping is disabled, so pages change only through tab taps, moveTab or
            // moveHistoryTab.
            it.isUserInputEnabled = false
            // Keeping three pages off screen keeps all four fragments alive, which the
            // getFragmentInstance lookups rely on.
            it.offscreenPageLimit = TAB_TOTAL_COUNT - 1
        }
        // Home is recorded by hand because the selection listener is added after attach and does
        // not see the first selection.
        addTabHistory(TAB_CASHDOC_HOME)

        // The two false flags turn off auto-refresh and smooth scrolling between linked tabs.
        TabLayoutMediator(binding.tlHealthPoint, binding.vpHealthPoint, false, false) { tab, position ->
            ListitemCashdocTabBinding.inflate(layoutInflater).let {
                // Each position gets a fresh tab view; the fields are reassigned before
                // setTabDesign so it styles this tab's views.
                tabView = it
                this.tab = it.llCashdocTab
                tabTitle = it.tvCashdocTabTitle
                tabIcon = it.ivCashdocTabIcon

                tabTitle?.setTextColor(
                    ContextCompat.getColorStateList(this, R.color.selector_text_cashdoc_tab)
                )
                tabTitle?.let {
                    // Lets the title shrink from 12 to 10 in steps of 1 to fit the tab width.
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        it,
                        10,
                        12,
                        1,
                        1
                    )
                }
            }
            tab.customView = this.tab

            when (position) {
                TAB_CASHDOC_HOME -> setTabDesign(TAB_CASHDOC_HOME)
                TAB_HOSPITAL_EVENT -> setTabDesign(TAB_HOSPITAL_EVENT)
                TAB_MEDICAL -> setTabDesign(TAB_MEDICAL)
                TAB_COMMUNITY -> setTabDesign(TAB_COMMUNITY)
            }
        }.attach()

        binding.tlHealthPoint.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {}

            override fun onTabUnselected(p0: TabLayout.Tab?) {}

            // Tab selection drives history, the right-hand menu and analytics, in that order.
            override fun onTabSelected(p0: TabLayout.Tab?) {
                p0?.let {
                    addTabHistory(it.position)
                    setAppBarLayout(it.position)
                    sendTabSelectedEvent(it.position)
                }
            }
        })

        // Handled after the listener is in place, so a starting tab from the intent is recorded in
        // history and gets its app bar.
        intent?.let { intent ->
            if (intent.hasExtra(EXTRA_TAB_POSITION)) {
                val tabPosition = intent.getIntExtra(EXTRA_TAB_POSITION, TAB_CASHDOC_HOME)

                moveTab(tabPosition)
            }
        }
    }

    /**
     * Creates the adapter with the fragment manager, this activity's lifecycle, the page count and
     * the hospital-event URL.
     */
    private fun initCashdocPagerAdapter() {
        cashdocPagerAdapter = CashdocPagerAdapter(
            supportFragmentManager,
            lifecycle,
            TAB_TOTAL_COUNT,
            hospitalEventUrl
        )
    }

    private fun sendTabSelectedEvent(position: Int) {
        // The medical tab and any unknown position are both reported as health.
        val tabName = when (position) {
            TAB_CASHDOC_HOME -> "home"
            TAB_HOSPITAL_EVENT -> "hospitalevent"
            TAB_COMMUNITY -> "community"
            else -> "health"
        }
        FirebaseEventUtils.event(
            "cashdoc_event",
            FirebaseEventUtils.createParams(
                "cashdoc_homescreen_bottomtab_click",
                "tab" to tabName
            )
        )
    }

    /**
     * Writes to the tab views most recently inflated by the mediator callback, so it must run
     * right after that inflation.
     */
    private fun setTabDesign(tabPosition: Int) {
        when (tabPosition) {
            TAB_CASHDOC_HOME -> {
                tabTitle?.setText(R.string.cashclinic_home_title)
                tabIcon?.setImageResource(R.drawable.selector_cashdoc_tab_cashdoc)
            }

            TAB_HOSPITAL_EVENT -> {
                tabTitle?.setText(R.string.home_menu_hospital_event_title)
                tabIcon?.setImageResource(R.drawable.selector_cashdoc_tab_hospital_event)
            }

            TAB_MEDICAL -> {
                tabTitle?.setText(R.string.cashclinic_medical_title)
                tabIcon?.setImageResource(R.drawable.selector_cashdoc_tab_medical)
            }

            TAB_COMMUNITY -> {
                tabTitle?.setText(R.string.cashclinic_community_title)
                tabIcon?.setImageResource(R.drawable.selector_cashdoc_tab_community)
            }
        }
    }

    /**
     * The loading view stays until setHospitalEventUrl hides it.
     */
    private fun loadData() {
        showLoadingView()

        presenter.getHospitalEventUrl()
    }

    /**
     * Handles at most one launch request, checked in this order: dynamic link, event id, event
     * URL, receipt URL; each opens a detail web activity over the tabs.
     */
    private fun initFirebaseDynamicLinks(hospitalEventUrl: String) {
        intent?.let { intent ->
            if (intent.getBooleanExtra("EXTRA_IS_DYNAMIC_LINKS", false)) {
                val dynamicLinkUrl: String? = intent.getStringExtra("EXTRA_DYNAMIC_LINKS_URL")

                // A dynamic link equal to the base URL is what the hospital-event tab already
                // shows, so nothing extra opens.
                if (hospitalEventUrl == dynamicLinkUrl) return

                val intent = Intent(this, CashdocDetailWebActivity::class.java).apply {
                    putExtra("EXTRA_HEALTH_POINT_URL", dynamicLinkUrl)
                }
                startActivity(intent)
            } else if (intent.hasExtra(EXTRA_HOSPITAL_EVENT_ID)) {
                val hospitalEventId = intent.getIntExtra(EXTRA_HOSPITAL_EVENT_ID, -1)
                // -1 is the fallback for a missing value, so only ids from 0 up open a page: id 42
                // opens the base followed by eventdetail/42.
                if (hospitalEventId > -1) {
                    val intent = Intent(this, CashdocDetailWebActivity::class.java).apply {
                        putExtra(
                            "EXTRA_HEALTH_POINT_URL",
                            "${hospitalEventUrl}eventdetail/$hospitalEventId"
                        )
                    }
                    startActivity(intent)
                }
            } else if (intent.hasExtra(EXTRA_HOSPITAL_EVENT_URL)) {
                val eventUrl: String? = intent.getStringExtra(EXTRA_HOSPITAL_EVENT_URL)

                eventUrl?.takeIf { it.isNotEmpty() }?.let {
                    val eventIntent = Intent(this, CashdocDetailWebActivity::class.java).apply {
                        putExtra("EXTRA_HEALTH_POINT_URL", it)
                    }
                    startActivity(eventIntent)
                }
            } else if (intent.hasExtra(EXTRA_HOSPITAL_RECEIPT_URL)) {
                val receiptUrl: String? =
                    URLDecoder.decode(intent.getStringExtra(EXTRA_HOSPITAL_RECEIPT_URL), "UTF-8")

                receiptUrl?.takeIf { it.isNotEmpty() }?.let {
                    // The decoded receipt URL must carry an openweb parameter, which becomes the
                    // page to open; without it nothing opens.
                    val openweb = Uri.parse(it).getQueryParameter("openweb") ?: return
                    // hiddenbar=true hides the detail title bar; any other value or none leaves it
                    // shown.
                    val focus = Uri.parse(it).getQueryParameter("hiddenbar") == "true"

                    val receiptIntent = Intent(this, CashdocDetailWebActivity::class.java).apply {
                        putExtra("EXTRA_HEALTH_POINT_URL", openweb)
                        putExtra("EXTRA_HEALTH_POINT_TITLE_IS_GONE", focus)
                    }
                    startActivity(receiptIntent)
                }
            }
        }
    }

    override fun onSearchBarVisibilityChange(visibility: Int) {
        // Only VISIBLE counts as visible; INVISIBLE and GONE both show the app-bar search icon.
        isSearchBarVisible = visibility == View.VISIBLE

        setAppBarLayout(TAB_CASHDOC_HOME)
    }

    // 잠금화면 상태 확인(잠금: true, 아니면 false, getSystemService 오류 시 null 반환)
    override fun getKeyGuardState(): Boolean? {
        // Only the first successful reading is cached; later lock changes are not reflected, while
        // a failed lookup is retried on the next call.
        if (isKeyguardLocked == null) {
            val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
                ?: return null
            isKeyguardLocked = keyguardManager.isKeyguardLocked
        }

        return isKeyguardLocked
    }

    override fun getDetailPath(): String? {
        // Returns null when the launch intent has no detail path extra.
        return intent.getStringExtra(EXTRA_DETAIL_PATH)
    }

    /**
     * Returns the first attached fragment of type T, or null when none is attached, which the
     * callers treat as nothing to do.
     */
    private inline fun <reified T> getFragmentInstance(): T? =
        supportFragmentManager.fragments.find { it is T } as? T
}
