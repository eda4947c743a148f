/*
 * Binds the search-standby part of a search fragment to its view model and keeps it updated. On
 * construction it sets up the horizontal recent-keyword list and the delete-all button, then
 * starts collectors that pass each non-null flow value to a setter that changes visibility or
 * content. The keyword ranking is shown in a ViewPager2. A list of more than five entries becomes
 * swipeable, starts at a large even page and gets a two-tab indicator that follows whether the
 * page number is even or odd. Views are resolved lazily from the binding, but init reads them at
 * once, so the binding must be inflated before this object is built.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.search

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.FragmentShoppingLiveViewerSearchBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.ViewholderShoppingLiveViewerSearchStandbyKeywordRankingIndicatorBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setLoaderAnimation
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerListAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * 검색 대기 화면의 뷰를 초기화하고,
 * [ShoppingLiveViewerSearchStandbyViewModel]의 데이터를 구독하는 클래스
 */
internal class ShoppingLiveViewerSearchStandbyViewController(
    private val binding: FragmentShoppingLiveViewerSearchBinding,
    private val viewLifecycleOwner: LifecycleOwner,
    private val viewModel: ShoppingLiveViewerSearchStandbyViewModel
): DefaultLifecycleObserver {

    // region Views
    private val layoutSearchStandby by lazy { binding.layoutSearchStandby }
    /**
     * Each lazy view is read from the binding passed in on first access and cached, so later reads
     * return that same view.
     */
    private val viewLoading by lazy { layoutSearchStandby.viewLoading }
    private val layoutRecentKeyword by lazy { layoutSearchStandby.layoutRecentKeyword }
    private val tvAllRecentKeywordDelete by lazy { layoutSearchStandby.tvAllRecentKeywordDelete }
    private val rvRecentKeyword by lazy { layoutSearchStandby.rvRecentKeyword }

    private val layoutKeywordRanking by lazy { layoutSearchStandby.layoutKeywordRanking }
    private val tvTvKeywordRankingUpdateAt by lazy { layoutSearchStandby.tvKeywordRankingUpdateAt }
    private val viewPagerLayoutKeywordRanking by lazy { layoutSearchStandby.viewPagerLayoutKeywordRanking }
    private val tabLayoutPagerIndicator by lazy { layoutSearchStandby.tabLayoutPagerIndicator }
    // endregion

    private val recentKeywordListAdapter by lazy {
        // Created once and reused; every recent-keyword emission is handed to it through
        // submitList.
        ShoppingLiveViewerListAdapter(
            ShoppingLiveViewerSearchRecentKeywordItem.itemCallback
        )
    }

    /**
     * Runs during construction, so view setup and collector launch happen as soon as the
     * controller exists.
     */
    init {
        initViews()
        initCollectors()
    }

    // region Init Views
    private fun initViews() {
        rvRecentKeyword.run {
            adapter = recentKeywordListAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(
                RecentKeywordListHorizontalSpaceItemDecoration(7, 14)
            )
        }

        // Only requests the deletion; the resulting list and visibility changes come back through
        // the view model's flows.
        tvAllRecentKeywordDelete.setOnClickDebounced { viewModel.requestAllRecentKeywordDelete() }
    }
    // endregion

    private fun initCollectors() {
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels all eight collectors when the view falls below STARTED and
            // relaunches them on the next start. filterNotNull means a null value is skipped
            // rather than treated as hide or empty.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.isLoadingFlow.filterNotNull().collectLatest { isLoading -> setLoaderVisible(isLoading) } }
                launch { viewModel.isEmptyFlow.filterNotNull().collectLatest { isEmpty -> setEmptyVisible(isEmpty) } }
                // Refreshing shows or hides both sections together, so whichever of this flow and
                // the two has-flows below emits last decides each section's visibility.
                launch { viewModel.isRefreshingFlow.filterNotNull().collectLatest { isRefreshing -> setRecentAndRankingVisible(isRefreshing) } }
                launch { viewModel.recentKeywordsFlow.filterNotNull().collectLatest { recentKeywordListAdapter.submitList(it) } }
                launch { viewModel.hasRecentKeywordsFlow.filterNotNull().collectLatest { hasRecentKeywords -> setRecentKeywordVisible(hasRecentKeywords) } }
                launch { viewModel.hasRankingListFlow.filterNotNull().collectLatest { hasRankingList -> setKeywordRankingVisible(hasRankingList) } }
                launch { viewModel.rankingUpdatedAtFlow.filterNotNull().collectLatest { updateAt -> setUpdateAt(updateAt) } }
                launch { viewModel.keywordRankingFlow.filterNotNull().collectLatest { keywordRankingList -> setKeywordRanking(keywordRankingList) } }
            }
        }
    }

    // region Tab Layout
    private fun initTabs() {
        tabLayoutPagerIndicator.run {
            // A ranking shown again replaces the two tabs of the one before.
            removeAllTabs()
            // The first tab starts selected to match the even start page set in setKeywordRanking;
            // the second starts unselected.
            val tab1 = newTab().apply { customView = createIndicatorView(isSelected = true) }
            addTab(tab1)

            val tab2 = newTab().apply { customView = createIndicatorView(isSelected = false) }
            addTab(tab2)

            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Both callbacks return early when the tab has no custom view or it lacks
                    // iv_indicator, leaving that indicator's drawable unchanged.
                    val view = tab?.customView ?: return
                    val ivIndicator = view.findViewById<ImageView>(R.id.iv_indicator) ?: return
                    setIndicatorSelected(ivIndicator, isSelected = true)
                }
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    val view = tab?.customView ?: return
                    val ivIndicator = view.findViewById<ImageView>(R.id.iv_indicator) ?: return
                    setIndicatorSelected(ivIndicator, isSelected = false)
                }
                // Reselecting an already selected tab leaves its drawable as it is.
                override fun onTabReselected(tab: TabLayout.Tab?) { }
            })
        }
    }

    private fun createIndicatorView(isSelected: Boolean): View {
        // Inflated with the tab layout as parent only for layout params and not attached; addTab
        // later takes the returned root as the tab's custom view.
        val indicatorBinding = ViewholderShoppingLiveViewerSearchStandbyKeywordRankingIndicatorBinding
            .bind(LayoutInflater.from(tabLayoutPagerIndicator.context).inflate(R.layout.viewholder_shopping_live_viewer_search_standby_keyword_ranking_indicator, tabLayoutPagerIndicator, false))

        val ivIndicator = indicatorBinding.ivIndicator
        setIndicatorSelected(ivIndicator, isSelected)

        return indicatorBinding.root
    }
    // endregion

    // region View Data Setters
    private fun setLoaderVisible(isLoading: Boolean) {
        viewLoading.setLoaderAnimation(isLoading)
    }

    private fun setEmptyVisible(isEmpty: Boolean) {
        layoutSearchStandby.tvSearchStandbyEmpty.setVisibleOrGone(isEmpty)
    }

    private fun setRecentAndRankingVisible(isVisible: Boolean) {
        setRecentKeywordVisible(isVisible)
        setKeywordRankingVisible(isVisible)
    }

    private fun setRecentKeywordVisible(isVisible: Boolean) {
        layoutRecentKeyword.setVisibleOrGone(isVisible)
    }

    private fun setKeywordRankingVisible(isVisible: Boolean) {
        layoutKeywordRanking.setVisibleOrGone(isVisible)
    }

    private fun setUpdateAt(updateAt: String) {
        // Shown exactly as emitted; any formatting of the time happens before it reaches this
        // flow.
        tvTvKeywordRankingUpdateAt.text = updateAt
    }

    private fun setKeywordRanking(keywordRankingList: List<ShoppingLiveViewerSearchStandbyKeywordRankingItem>) {
        viewPagerLayoutKeywordRanking.run {
            adapter = ShoppingLiveViewerSearchStandbyKeywordRankingPagerAdapter(keywordRankingList)
            // A list of five or fewer locks the pager on its current page and builds no indicator
            // tabs. For example, five items stay fixed, while six are swipeable and get the two
            // tabs.
            if (keywordRankingList.size <= 5) {
                isUserInputEnabled = false
                return
            }

            // Start far from position 0 so the pager can be swiped in both directions
            setCurrentItem(1073741824, false)

            // Whether the page number is even or odd picks the indicator tab. The start page
            // 1073741824 is even and maps to tab 0; one swipe to 1073741825 maps to tab 1. The
            // jump above runs before this callback exists, so the starting highlight comes from
            // initTabs creating the first tab as selected.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    val tabIndex = position % 2
                    tabLayoutPagerIndicator.getTabAt(tabIndex)?.select()
                }
            })

            // Runs after the page callback is registered; initTabs first removes any earlier tabs
            // before adding the new pair.
            initTabs()
        }
    }

    /**
     * Changes only the drawable; which tab counts as selected is tracked by the TabLayout itself.
     */
    private fun setIndicatorSelected(ivSelector: ImageView, isSelected: Boolean) {
        if (isSelected) {
            ivSelector.setImageResource(R.drawable.ic_shopping_live_viewer_search_standby_keyword_ranking_indicator_selected)
        } else {
            ivSelector.setImageResource(R.drawable.ic_shopping_live_viewer_search_standby_keyword_ranking_indicator_not_selected)
        }
    }
    // endregion
}
