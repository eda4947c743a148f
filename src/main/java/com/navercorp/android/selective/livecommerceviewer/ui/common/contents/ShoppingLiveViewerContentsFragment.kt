/*
 * Hosts the contents panel shown in the pager's end-side drawer and connects it to the pager
 * fragment that encloses it. Lifecycle callbacks only inflate or release the view binding and log.
 * The real setup happens in bind(), which creates the view model, the view controller, the
 * coroutine collectors and the LiveData observers. bind() must run after the view exists, because
 * setup needs the binding and viewLifecycleOwner. After that, the pager drives the fragment
 * through onSlideOffsetChanged, handleBack, refresh and selectCategory. The view model's events
 * flow back to the pager: drawer close, search, request-info updates and web view info.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.FragmentShoppingLiveViewerContentsBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getChildManagerIfAdded
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.popSearchFragments
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.viewmodel.ViewModelProviderHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.pager.ShoppingLiveViewerPagerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.search.ShoppingLiveViewerSearchFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.search.ShoppingLiveViewerSearchTab
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerFullDataStore
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class ShoppingLiveViewerContentsFragment : Fragment() {

    private val tagName = ShoppingLiveViewerContentsFragment::class.java.simpleName
    /**
     * Read from the arguments in onCreate and replaced on every bind(). It is used in the log
     * lines and to choose the default search tab.
     */
    private var requestInfo: ShoppingLiveViewerRequestInfo? = null
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentShoppingLiveViewerContentsBinding? = null
    /**
     * Stays null until the first bind(). While it is null, the public methods do nothing, and
     * handleBack returns false.
     */
    private var viewModel: ShoppingLiveViewerContentsViewModel? = null
    private var viewController: ShoppingLiveViewerContentsViewController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast leaves this null when the argument is missing or has another type.
        requestInfo = arguments?.get("liveViewerRequestInfo") as? ShoppingLiveViewerRequestInfo
        ShoppingLiveViewerLogger.debug(tagName, "$tagName > onCreate > ${requestInfo?.getViewerInfoString()}")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        ShoppingLiveViewerLogger.debug(tagName, "$tagName > onCreateView > ${requestInfo?.getViewerInfoString()}")
        val createdBinding =
            FragmentShoppingLiveViewerContentsBinding.inflate(inflater, container, false)
                .also {
                    binding = it
                }
        return createdBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ShoppingLiveViewerLogger.debug(tagName, "$tagName > onViewCreated > ${requestInfo?.getViewerInfoString()}")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ShoppingLiveViewerLogger.debug(tagName, "$tagName > onDestroyView > ${requestInfo?.getViewerInfoString()}")
        binding = null
    }

    override fun onStart() {
        super.onStart()
        ShoppingLiveViewerLogger.debug(tagName, "$tagName > onStart > ${requestInfo?.getViewerInfoString()}")
    }

    override fun onResume() {
        super.onResume()
        ShoppingLiveViewerLogger.debug(tagName, "$tagName > onResume > ${requestInfo?.getViewerInfoString()}")
    }

    override fun onPause() {
        super.onPause()
        ShoppingLiveViewerLogger.debug(tagName, "$tagName > onPause > ${requestInfo?.getViewerInfoString()}")
    }

    override fun onDestroy() {
        // Unlike the other callbacks, this one logs before calling super.
        ShoppingLiveViewerLogger.debug(tagName, "$tagName > onDestroy > ${requestInfo?.getViewerInfoString()}")
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Lets the controller redo its layout for the new configuration, for example after a
        // rotation.
        viewController?.updateContentsLayout()
    }

    /**
     * If either the binding or the view model is null, this returns early and no controller is
     * created. For example, a bind() before onCreateView leaves viewController null, and later
     * offset and configuration calls do nothing.
     */
    private fun initViewController() {
        viewController = ShoppingLiveViewerContentsViewController(
            binding ?: return,
            viewLifecycleOwner,
            viewModel ?: return,
        )
    }

    fun bind(
        dataStore: IShoppingLiveViewerFullDataStore,
        viewerRequestInfo: ShoppingLiveViewerRequestInfo?,
    ) {
        requestInfo = viewerRequestInfo
        // Only the first bind() builds the view model, controller, collectors and observers. Later
        // calls just swap the data store, so event handlers are never registered twice.
        if (viewModel == null) {
            // The view model must be assigned before the three init calls, because each of them
            // returns early when it is null.
            viewModel = ViewModelProviderHelper.createViewModel(this, ShoppingLiveViewerContentsViewModel(dataStore))
            initViewController()
            initCollectors()
            initObservers()
        }
        viewModel?.updateContentsDataStore(dataStore)
    }

    /**
     * Any positive offset, even 0.01, marks the drawer as sliding. An offset of exactly 0 marks it
     * as not sliding.
     */
    fun onSlideOffsetChanged(slideOffset: Float) {
        // The slide state and the pending category load are updated on every offset change,
        // before the offset is applied.
        viewModel?.setDrawerSliding(slideOffset > 0f)
        viewModel?.updateContentsCategoryState()
        viewController?.applySlideOffset(slideOffset)
    }

    /**
     * Closing an open search screen consumes the back press first. Otherwise the view model
     * decides.
     */
    fun handleBack(): Boolean {
        if (getChildManagerIfAdded().popSearchFragments()) {
            return true
        }
        return viewModel?.onBackPressed() ?: false
    }

    /**
     * Closes any search screen and then resets the view model's contents state.
     */
    fun refresh() {
        getChildManagerIfAdded().popSearchFragments()
        viewModel?.resetContentsState()
    }

    /**
     * Walks up the parent fragments to the enclosing pager fragment, logging an error when there is none.
     */
    private fun findParentPagerFragment(): ShoppingLiveViewerPagerFragment? {
        var parent = parentFragment
        // Stops at the nearest ShoppingLiveViewerPagerFragment ancestor, or at the top fragment
        // when there is none.
        while (parent != null && parent !is ShoppingLiveViewerPagerFragment) {
            parent = parent.parentFragment
        }
        val pagerFragment = parent as? ShoppingLiveViewerPagerFragment
        if (pagerFragment == null) {
            // The freshly created exception only supplies a stack trace for the log. When null is
            // returned, callers skip wiring their events to the pager.
            ShoppingLiveViewerLogger.error(
                "FragmentExtension",
                "findParentFragment > can not find [${javaClass.simpleName} ==> ShoppingLiveViewerPagerFragment]",
                NullPointerException("findParentFragment")
            )
        }
        return pagerFragment
    }

    private fun initCollectors() {
        val viewModel = viewModel ?: return
        val parentPagerFragment = findParentPagerFragment() ?: return
        // The scope is tied to the view lifecycle, so collection ends when the view is destroyed.
        with(viewLifecycleOwner) {
            lifecycleScope.launch {
                // Collection runs only while the view is at least STARTED. It is cancelled on stop
                // and started again on the next start.
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Null values of closeDrawer are skipped. Every non-null value asks the pager
                    // to close its end-side drawer.
                    launch {
                        /**
                         * Event: drawer close.
                         */
                        viewModel.closeDrawer.filterNotNull().collectLatest {
                            parentPagerFragment.closeDrawer(Gravity.END)
                        }
                    }
                    // The search uses the request info of the pager's active fragment, not this
                    // fragment's. This fragment's own requestInfo only picks the SHORT_CLIP
                    // default tab; otherwise the tab is null. If there is no active fragment or it
                    // has no request info, the keyword is ignored.
                    launch {
                        /**
                         * Event: search keyword.
                         */
                        viewModel.searchEvent.collectLatest { keyword ->
                            parentPagerFragment.activeFragment?.getRequestInfo()?.also { requestInfo ->
                                this@ShoppingLiveViewerContentsFragment.getChildManagerIfAdded()
                                    ?.also { childFragmentManager ->
                                        ShoppingLiveViewerSearchFragment.Companion.showSearch(
                                            keyword = keyword,
                                            viewerRequestInfo = requestInfo,
                                            fragmentManager = childFragmentManager,
                                            searchFragmentHelper = parentPagerFragment.searchFragmentHelper,
                                            defaultTabName = if (this@ShoppingLiveViewerContentsFragment.requestInfo?.isShortClip() == true) ShoppingLiveViewerSearchTab.SHORT_CLIP else null,
                                        )
                                    }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The id is passed to the view model unchanged, and null is allowed.
     */
    fun selectCategory(categoryId: String?) {
        viewModel?.setSelectedCategoryId(categoryId)
    }

    private fun initObservers() {
        val viewModel = viewModel ?: return
        val parentPagerFragment = findParentPagerFragment() ?: return

        with(viewModel) {
            // Both observers are bound to the view lifecycle and ignore null values. Each value is
            // passed straight to the pager fragment.
            requestInfoEvent.observeNonNullValues(viewLifecycleOwner) {
                parentPagerFragment.updateRequestInfo(it)
            }
            webViewRequestInfo.observeNonNullValues(viewLifecycleOwner) {
                parentPagerFragment.forwardWebViewInfo(it)
            }
        }
    }
}
