/*
 * Runs the search-result area: a ViewPager2 with a live tab and a short-clip tab, each showing a
 * paged list, plus loading, error and empty views. Construction builds the pager pages, links the
 * TabLayout to the pager, feeds each paged adapter from the view model's LiveData and starts a
 * flow collector that maps each view status to one visible view. An optional tabArgument names a
 * tab to open first, and other tab selections are ignored until it is reached. Adapter observers
 * scroll a tab's list back to the top when its data changes, and onDestroy unregisters them.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.search

import android.widget.ImageView
import android.widget.Space
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.navercorp.android.selective.livecommerceviewer.databinding.FragmentShoppingLiveViewerSearchBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setHeightToKeyboardIfVisible
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerListAdapter
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerPagedListAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class ShoppingLiveViewerSearchResultViewController(
    private val binding: FragmentShoppingLiveViewerSearchBinding,
    private val viewLifecycleOwner: LifecycleOwner,
    private val viewModel: ShoppingLiveViewerSearchResultViewModel,
    private var tabArgument: ShoppingLiveViewerSearchTab?,
) : DefaultLifecycleObserver {

    /**
     * These lazy views first resolve their binding inside init, through setupTabs.
     */
    private val viewPager: ViewPager2
            by lazy { binding.layoutSearchResult.viewPager }

    private val loadingImage: ImageView
            by lazy { binding.layoutSearchResult.ivLoading }

    private val errorText: AppCompatTextView
            by lazy { binding.layoutSearchResult.tvError }

    private val emptyText: AppCompatTextView
            by lazy { binding.layoutSearchResult.tvEmpty }

    private val tabLayout: TabLayout
            by lazy { binding.layoutSearchResult.tabLayout }

    private val keyboardSpace: Space
            by lazy { binding.layoutSearchResult.spaceForKeyboardHeight }

    private val liveAdapter: ShoppingLiveViewerPagedListAdapter by lazy {
        ShoppingLiveViewerPagedListAdapter(
            ShoppingLiveViewerSearchLiveItem.itemCallback,
        )
    }

    private val shortClipAdapter: ShoppingLiveViewerPagedListAdapter by lazy {
        ShoppingLiveViewerPagedListAdapter(
            ShoppingLiveViewerSearchShortClipItem.getDiffCallback(),
        )
    }

    /**
     * Index 0 is the live page and index 1 the short-clip page, matching the order of tabs in the
     * companion; the observers and setCurrentItem(1) depend on this order.
     */
    private val tabItems = listOf(
        ShoppingLiveViewerSearchTabItem(liveAdapter),
        ShoppingLiveViewerSearchTabItem(shortClipAdapter),
    )

    private val liveAdapterObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            // Only insertions starting at position 0 or 10 scroll to the top; for example, an
            // insertion starting at 20 leaves the scroll position unchanged.
            if (positionStart == 0 || positionStart == 10) {
                tabItems[0].scrollToTopDelayed()
            }
        }

        // Any removal, whatever its range, scrolls the live list to the top.
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            tabItems[0].scrollToTopDelayed()
        }
    }

    private val shortClipAdapterObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)

            if (positionStart == 0 || positionStart == 10) {
                tabItems[1].scrollToTopDelayed()
            }
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            tabItems[1].scrollToTopDelayed()
        }
    }

    /**
     * Tabs and adapter observers are set up before the LiveData observers start submitting lists,
     * so even the first insertion reaches the scroll-to-top observers.
     */
    init {
        setupTabs()
        initObservers()
        initCollectors()
    }

    private fun initCollectors() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return;
            // collectLatest cancels an unfinished applyStatus when a newer status arrives, and
            // null statuses are skipped.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.viewStatus
                        .filterNotNull()
                        .collectLatest { status -> applyStatus(status) }
                }
            }
        }
    }

    private fun initObservers() {
        with(viewModel) {
            liveSearchItems.observeNonNullValues(viewLifecycleOwner) { items ->
                liveAdapter.submitList(items)
            }

            shortClipSearchItems.observeNonNullValues(viewLifecycleOwner) { items ->
                shortClipAdapter.submitList(items)
            }
        }
    }

    private fun setupTabs() {
        // Swiping is off, so pages change only through tab selection or setCurrentItem.
        viewPager.isUserInputEnabled = false
        setupAdapter()

        tabLayout.apply {
            // A null ripple color removes the touch ripple from the tabs.
            setTabRippleColor(null)

            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A tab with null text yields the string "null", which never matches a pending
                    // tabArgument name.
                    val tabName = tab?.text.toString()
                    ShoppingLiveViewerLogger.log(
                        TAG,
                        "tabName = $tabName" +
                                ", tabArgument?.tabName = ${tabArgument?.tabName}" +
                                ", viewModel?.onTabSelected(tabName = $tabName)"
                    )
                    // While an initial tab is pending, ignore selections of any other tab
                    if (tabArgument != null && tabArgument?.tabName != tabName) {
                        return
                    }
                    viewModel.onTabSelected(tabName)
                    // The pending tab is reached: for SHORT_CLIP the pager jumps to page 1, its
                    // position in tabs. tabArgument is then cleared, so from then on every tab
                    // selection reaches the view model.
                    // false switches the page without a scroll animation.
                    if (tabArgument == ShoppingLiveViewerSearchTab.SHORT_CLIP) {
                        viewPager.setCurrentItem(1, false)
                    }
                    tabArgument = null
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

                override fun onTabReselected(tab: TabLayout.Tab?) = Unit
            })

            // Tab titles come from tabs by index. The selection listener is already added, so any
            // tab selection made while attaching goes through the pending-tab check above.
            TabLayoutMediator(this, viewPager, true, true) { tab, i ->
                tab.text = tabs[i].tabName
            }.attach()

            // getTabAt uses the enum ordinal as the tab position, so it relies on the enum order
            // matching the order in tabs. Selecting the tab fires the listener, which notifies the
            // view model and clears tabArgument.
            tabArgument?.let {
                getTabAt(it.ordinal)?.select()
            }
        }

        // Registration follows attachment; onDestroy removes both observers so the paged adapters
        // do not keep calling into this controller.
        liveAdapter.registerAdapterDataObserver(liveAdapterObserver)
        shortClipAdapter.registerAdapterDataObserver(shortClipAdapterObserver)
    }

    private fun setupAdapter() {
        // Each call builds a new pager adapter but submits the same tabItems, so the two paged
        // adapters and their loaded lists are reused.
        viewPager.adapter = ShoppingLiveViewerListAdapter(
            ShoppingLiveViewerSearchTabItem.diffCallback,
        ).also { adapter ->
            adapter.submitList(tabItems)
        }
    }

    /**
     * Each show method makes exactly one of the four views visible and hides the other three,
     * whatever their previous state.
     */
    private fun showEmptyState() {
        setEmptyVisible(true)
        setLoadingVisible(false)
        setErrorVisible(false)
        setPagerVisible(false)
    }

    private fun showErrorState() {
        setErrorVisible(true)
        setLoadingVisible(false)
        setEmptyVisible(false)
        setPagerVisible(false)
    }

    private fun showLoadingState() {
        setLoadingVisible(true)
        setErrorVisible(false)
        setEmptyVisible(false)
        setPagerVisible(false)
    }

    private fun showContentState() {
        setPagerVisible(true)
        setLoadingVisible(false)
        setErrorVisible(false)
        setEmptyVisible(false)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        liveAdapter.unregisterAdapterDataObserver(liveAdapterObserver)
        shortClipAdapter.unregisterAdapterDataObserver(shortClipAdapterObserver)
    }

    /**
     * Rebuilds the pager pages by installing a fresh pager adapter around the existing tab items.
     */
    fun refresh() {
        setupAdapter()
    }

    private fun setPagerVisible(isVisible: Boolean) {
        viewPager.setVisibleOrGone(isVisible)
    }

    private fun setEmptyVisible(isVisible: Boolean) {
        emptyText.setVisibleOrGone(isVisible)
    }

    private fun setErrorVisible(isVisible: Boolean) {
        errorText.setVisibleOrGone(isVisible)
    }

    private fun setLoadingVisible(isVisible: Boolean) {
        loadingImage.setVisibleOrGone(isVisible)
    }

    /**
     * Lets the keyboard-height spacer follow the keyboard, so results stay above it when it is
     * open.
     */
    fun setKeyboardSpaceVisible(isVisible: Boolean) {
        keyboardSpace.setHeightToKeyboardIfVisible(isVisible)
    }

    private fun applyStatus(status: ShoppingLiveViewerSearchResultViewStatus) {
        // Any other status leaves the current visibility unchanged.
        when (status) {
            ShoppingLiveViewerSearchResultViewStatus.LOADING -> showLoadingState()
            ShoppingLiveViewerSearchResultViewStatus.SEARCH_RESULT_CONTENTS -> showContentState()
            ShoppingLiveViewerSearchResultViewStatus.ERROR -> showErrorState()
            ShoppingLiveViewerSearchResultViewStatus.EMPTY -> showEmptyState()
            else -> Unit
        }
    }

    companion object {
        private const val TAG = "ShoppingLiveViewerSearchResultViewController"

        /**
         * The order of this list sets the tab titles by position and must match tabItems.
         */
        val tabs = listOf(
            ShoppingLiveViewerSearchTab.LIVE,
            ShoppingLiveViewerSearchTab.SHORT_CLIP,
        )
    }
}
