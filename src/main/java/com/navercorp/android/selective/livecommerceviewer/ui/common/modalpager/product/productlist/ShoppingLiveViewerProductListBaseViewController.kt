/*
 * Runs the product list of one tab in the modal product pager. It picks a grid column count, feeds
 * paged product lists from the view model into a paged adapter, and reacts to view-model flows for
 * loading, the empty view, product clicks, tab reselection and configuration changes. The
 * constructor runs setup in a fixed order. The column count is stored on the view model first, so
 * the recycler view and its decorator read it, and the initial list request goes out last. A
 * product click travels from the view model's flow up the fragment parent chain to the modal
 * fragment, which gets a detail fragment swapped into its container.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.productlist

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.FragmentShoppingLiveViewerModalProductBinding
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.replaceWithAnimations
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setLoaderAnimation
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.productpager.ShoppingLiveViewerModalProductPagerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.productpager.ShoppingLiveViewerModalProductPagerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.productpager.ShoppingLiveViewerModalProductTab
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerExternalProductBannerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerExternalProductItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerProductItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerProductModalItemDecorator
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail.ShoppingLiveViewerProductDetailFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerPagedListAdapter
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerViewHolder
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Everything is wired up during construction through the fragment's viewLifecycleOwner. That
 * getter throws while the fragment has no view, so the controller must only be built once the view
 * exists.
 */
open class ShoppingLiveViewerProductListBaseViewController(
    protected val binding: FragmentShoppingLiveViewerModalProductBinding,
    private val fragment: Fragment,
    private val viewModel: IShoppingLiveProductListBaseViewModel,
    val tab: ShoppingLiveViewerModalProductTab,
    private val tag: String,
    private val needToInvalidate: Boolean = false,
) : DefaultLifecycleObserver {

    companion object {
        /**
         * Prefix shared by every tag built in createTag.
         */
        private val TAG = "ShoppingLiveViewerProductListBaseViewController"

        /**
         * Joins the prefix, the viewer type name and the tab name with underscores. For the
         * OTHER_PRODUCT tab the result ends in "_OTHER_PRODUCT", so each viewer type and tab pair
         * gets its own tag.
         */
        fun createTag(viewerType: ShoppingLiveViewerType, tab: ShoppingLiveViewerModalProductTab): String {
            return "${TAG}_${viewerType.name}_${tab.name}"
        }
    }

    /**
     * Read fresh on every access, so observers and collectors are bound to the current view
     * lifecycle rather than the fragment's own.
     */
    protected val lifecycleOwner: LifecycleOwner
        get() = fragment.viewLifecycleOwner

    /**
     * Subclasses may return another adapter. However, submitProductList and the span lookup only
     * act on a ShoppingLiveViewerPagedListAdapter. With any other adapter no list is submitted
     * from here, and every item spans one column.
     */
    protected open fun createAdapter(): RecyclerView.Adapter<ShoppingLiveViewerViewHolder> {
        return ShoppingLiveViewerPagedListAdapter(ShoppingLiveViewerProductItem.getItemCallback())
    }

    /**
     * setupColumnCount must come before initRecyclerView, because the layout manager and the
     * decorator take viewModel.spanCount at creation.
     */
    init {
        setupColumnCount()
        initObservers()
        initRecyclerView()
        initCollectors()
        loadInitialData()
    }

    /**
     * Only runs if this controller is registered on a lifecycle. Each resume then marks this tab
     * as current in the view model.
     */
    override fun onResume(owner: LifecycleOwner) {
        viewModel.setCurrentTab(tab)
    }

    /**
     * Climbs the parent chain to the nearest ShoppingLiveViewerModalProductPagerFragment. If none
     * is found it logs an error and returns false. Otherwise it returns the current value of that
     * pager's visibleFlow.
     */
    private fun hasProductTab(): Boolean {
        var parent: Fragment? = fragment.parentFragment
        while (parent != null && parent !is ShoppingLiveViewerModalProductPagerFragment) {
            parent = parent.parentFragment
        }
        val pagerFragment = parent as? ShoppingLiveViewerModalProductPagerFragment
        if (pagerFragment == null) {
            ShoppingLiveViewerLogger.logError(
                "FragmentExtension",
                "findParentFragment > can not find [${fragment.javaClass.simpleName} ==> ShoppingLiveViewerModalProductPagerFragment]",
                NullPointerException("findParentFragment"),
            )
            return false
        }
        // viewModels() on the pager fragment resolves the view model scoped to that fragment, not
        // to this controller's fragment.
        val pagerViewModel by pagerFragment.viewModels<ShoppingLiveViewerModalProductPagerViewModel>()
        return pagerViewModel.visibleFlow.value
    }

    /**
     * repeatOnLifecycle starts the five collectors each time the view reaches STARTED and cancels
     * them when it drops below.
     */
    private fun initCollectors() {
        val owner = lifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.isProductLoadingVisible.collect { setLoadingVisible(it) } }
                launch { viewModel.isOtherProductEmptyViewVisible.collect { updateEmptyView(it) } }
                launch { viewModel.productClickFlow.collect { startProductDetailFragment(it) } }
                // Every tab's controller receives the same selection, and only the one whose tab
                // matches scrolls.
                launch { viewModel.productTabSharedFlow.filterNotNull().collect { scrollToTopIfSelected(it) } }
                launch { viewModel.configurationChangedSharedFlow.collect { refreshSpanCount() } }
            }
        }
    }

    private fun setupColumnCount() {
        // Takes the first component of the column layout. If the fragment has no context the
        // method returns early and leaves viewModel.spanCount unchanged.
        val (spanCount: Int) = ShoppingLiveViewerProductItem.getColumnLayout(fragment.context ?: return)
        viewModel.spanCount = spanCount
    }

    private fun initObservers() {
        // Only the live product tab's LiveData is nullable. When it is null, that tab observes
        // nothing and gets its list only through other paths, if any.
        when (tab) {
            ShoppingLiveViewerModalProductTab.LIVE_PRODUCT -> {
                val liveData = viewModel.productItemLiveData
                liveData?.observeNonNullValues(lifecycleOwner, ::submitProductList)
            }

            ShoppingLiveViewerModalProductTab.OTHER_PRODUCT -> {
                viewModel.otherProductItemLiveData.observeNonNullValues(lifecycleOwner, ::submitProductList)
            }
        }
    }

    private fun initRecyclerView() {
        binding.rvProduct.apply {
            initProductRecyclerView(this)
        }
    }

    /**
     * Recomputes the column count, then pushes it to the decorator, the grid layout manager and
     * the adapter, in that order. The full rebind lets every item be re-measured for the new
     * column width.
     */
    private fun refreshSpanCount() {
        setupColumnCount()
        val spanCount = viewModel.spanCount
        binding.rvProduct.apply {
            // Index 0 is the decorator added in initProductRecyclerView, since that is the only
            // decoration added here.
            val decorator =
                getItemDecorationAt(0) as? ShoppingLiveViewerProductModalItemDecorator
            decorator?.setColumnCount(spanCount)
            val layoutManager = layoutManager as? GridLayoutManager
            layoutManager?.spanCount = spanCount
            adapter?.notifyDataSetChanged()
        }
    }

    private fun loadInitialData() {
        // needToInvalidate comes straight from the constructor and defaults to false.
        viewModel.requestProductList(tab, needToInvalidate = needToInvalidate)
    }

    private fun updateEmptyView(isListEmpty: Boolean) {
        // The live product tab never shows or hides the empty text; only other tabs react to the
        // flag.
        if (tab.isLiveProductTab()) {
            return
        }

        binding.tvEmpty.setVisibleOrGone(isListEmpty)
    }

    private fun scrollToTopIfSelected(selectedTab: ShoppingLiveViewerModalProductTab) {
        if (tab != selectedTab) {
            return
        }

        binding.rvProduct.scrollToPosition(0)
    }

    private fun setLoadingVisible(loading: Boolean) {
        binding.viewLoading.setLoaderAnimation(loading)
    }

    /**
     * Climbs to the nearest ShoppingLiveViewerModalFragment, because the detail page replaces
     * content in that fragment's container. It does not use this fragment's own container.
     */
    private fun startProductDetailFragment(productKey: String?) {
        var parent: Fragment? = fragment.parentFragment
        while (parent != null && parent !is ShoppingLiveViewerModalFragment) {
            parent = parent.parentFragment
        }
        val modalFragment = parent as? ShoppingLiveViewerModalFragment
        if (modalFragment == null) {
            ShoppingLiveViewerLogger.logError(
                "FragmentExtension",
                "findParentFragment > can not find [${fragment.javaClass.simpleName} ==> ShoppingLiveViewerModalFragment]",
                NullPointerException("findParentFragment"),
            )
            return
        }

        // The key is checked only after a modal parent is found, so a missing parent is logged
        // before a bad key.
        if (productKey.isNullOrEmpty()) {
            ShoppingLiveViewerLogger.logError(
                tag,
                "$tag > startProductDetailFragment > productKey is NullOrEmpty",
                NullPointerException(),
            )
            return
        }
        ShoppingLiveViewerLogger.log(tag, "$tag > startProductDetailFragment > productKey is > $productKey")
        // If there is no request info, the method returns without logging.
        val requestInfo = viewModel.viewerRequestInfo ?: return
        modalFragment.childFragmentManager.replaceWithAnimations(
            fragment = ShoppingLiveViewerProductDetailFragment.create(
                modalParentFragment = modalFragment,
                productKey = productKey,
                viewRequestInfo = requestInfo,
                openWebModalAction = { linkUrl: String -> viewModel.onUrlClicked(linkUrl) }
            ),
            containerViewId = R.id.fragment_container,
        )
    }

    /**
     * Logs each loaded item's product key, or "null" for any other item type, along with the
     * loaded count. Then it hands the list to the paged adapter for diffing.
     */
    private fun submitProductList(newList: PagedList<ShoppingLiveViewerItem<*>>) {
        Logger.log(
            "$tag",
            "$tag > initObservers > productKeyList=${
                newList.map { item ->
                    when (item) {
                        is ShoppingLiveViewerProductItem -> {
                            item.productInfo?.productItemDisplay?.getProductKey()
                        }

                        is ShoppingLiveViewerExternalProductBannerItem -> {
                            item.productInfo?.productItemDisplay?.getProductKey()
                        }

                        is ShoppingLiveViewerExternalProductItem -> {
                            item.productInfo?.productItemDisplay?.getProductKey()
                        }

                        else -> "null"
                    }
                }
            }, ${newList.loadedCount}"
        )
        (binding.rvProduct.adapter as? ShoppingLiveViewerPagedListAdapter)?.submitList(newList)
    }

    /**
     * Builds the grid with viewModel.spanCount as both the decorator's column count and the layout
     * manager's span count. Those two values are kept in step again in refreshSpanCount.
     */
    private fun initProductRecyclerView(productList: RecyclerView) {
        val spanCount = viewModel.spanCount
        productList.adapter = createAdapter()
        productList.addItemDecoration(
            ShoppingLiveViewerProductModalItemDecorator(
                columnCount = spanCount,
                hasProductTab = hasProductTab(),
            )
        )
        productList.layoutManager =
            object : GridLayoutManager(productList.context, spanCount) {
                // Predictive animations are turned off, and itemAnimator is set to null below, so
                // list updates appear without item animations.
                override fun supportsPredictiveItemAnimations(): Boolean = false
            }.apply {
                val gridLayoutManager = this
                spanSizeLookup =
                    object : GridLayoutManager.SpanSizeLookup() {
                        // Banner items take the whole row, other items a single column.
                        override fun getSpanSize(position: Int): Int {
                            // Positions outside the current list, or with no adapter list, fall
                            // back to a span of one.
                            val item = (productList.adapter as? ShoppingLiveViewerPagedListAdapter)
                                ?.currentList
                                ?.getOrNull(position)
                            // With 2 columns, a banner item at position 3 returns 2 and fills its
                            // row, while a product item returns 1.
                            return if (item is ShoppingLiveViewerExternalProductBannerItem) {
                                gridLayoutManager.spanCount
                            } else {
                                1
                            }
                        }
                    }
            }
        productList.itemAnimator = null
        productList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateDividerVisibility(recyclerView)
            }
        })
        // A layout change can move the scroll offset without any scroll event, so the divider is
        // rechecked on layout changes as well.
        productList.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            updateDividerVisibility(productList)
        }
    }

    private fun updateDividerVisibility(view: RecyclerView) {
        // The divider shows only when the list is scrolled away from the top. An offset of 0 hides
        // it.
        binding.divider.setVisibleOrGone(view.computeVerticalScrollOffset() != 0)
    }
}
