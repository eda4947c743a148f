/*
 * Shows product and coupon lists as tabs inside a modal that the parent supplies through
 * setModalParentFragment. newInstance puts the request info and the starting tab into the
 * arguments, and onCreate reads them back. onViewCreated then builds the tabs from whichever view
 * models report content, wires a ViewPager2 to a TabLayout, sets accessibility and starts the flow
 * collectors. The view models come from the nearest ancestor ShoppingLiveViewerFragment's
 * ViewModelProvider, chosen by viewer type, so they are shared with that ancestor. A
 * rolling-banner tick or a product refresh event dismisses the parent modal.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.FragmentProductAndCouponBinding
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getParcelableCompat
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getSerializableCompat
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isLandscape
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setTextColorRes
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getStringOrEmpty
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AccessibilityDelegateTypes
import com.navercorp.android.selective.livecommerceviewer.tools.utils.setTypedAccessibilityDelegate
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.coupon.IShoppingLiveViewerCouponViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.coupon.toCouponViewModelClass
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.IShoppingLiveViewerModalChildFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.IShoppingLiveViewerModalFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner.IShoppingLiveViewerRollingBannerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner.toViewModelClass
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class ShoppingLiveViewerModalPagerFragment : Fragment(),
    IShoppingLiveViewerModalChildFragment {

    companion object {
        private val TAG = ShoppingLiveViewerModalPagerFragment::class.java.simpleName
        /**
         * newInstance and onCreate share these keys, so they must stay identical. If the
         * request-info key differs, requestInfo stays null and initViews builds nothing; if the
         * tab key differs, the tab falls back to PRODUCT.
         */
        private const val TAB_FOR_SHOW_KEY = "tabForShow"
        private const val REQUEST_INFO_KEY = "liveViewerRequestInfo"

        fun newInstance(
            viewerRequestInfo: ShoppingLiveViewerRequestInfo,
            tabForShow: ShoppingLiveViewerModalPagerTab
        ) = ShoppingLiveViewerModalPagerFragment().apply {
            arguments = bundleOf(
                TAB_FOR_SHOW_KEY to tabForShow,
                REQUEST_INFO_KEY to viewerRequestInfo
            )
        }
    }

    /**
     * Set by the parent through setModalParentFragment. The adapter receives it when initViews
     * runs, so it has to be set before onViewCreated. While it is null, dismissParentModal does
     * nothing.
     */
    private var modalParentFragment: IShoppingLiveViewerModalFragment? = null
    private var requestInfo: ShoppingLiveViewerRequestInfo? = null
    private var binding: FragmentProductAndCouponBinding? = null
    /**
     * Throws after onDestroyView clears binding, so nothing that reads it (getContentView,
     * bindingContext) may run once the view is gone.
     */
    private val nonNullBinding get() = binding!!

    private var selectedTab: ShoppingLiveViewerModalPagerTab = ShoppingLiveViewerModalPagerTab.PRODUCT
    /**
     * Each lazy is resolved once, on first use. A null result, such as no ancestor found or no
     * request info yet, stays cached for the fragment's lifetime, so first access must come after
     * onCreate.
     */
    private val couponViewModel by lazy { createCouponViewModel() }
    private val productViewModel by lazy { createProductViewModel() }
    private val rollingBannerViewModel by lazy { createRollingBannerViewModel() }
    /**
     * First accessed in onDestroy; it holds a bound reference to the ancestor's
     * onModalPagerFragmentDestroy, or null when there is no such ancestor.
     */
    private val onDestroyCallback by lazy { createOnDestroyCallback() }

    /**
     * Null when the arguments held no request info; every view-model factory below then returns
     * null.
     */
    private val viewerType get() = requestInfo?.getViewerType()
    private val bindingContext: Context get() = nonNullBinding.root.context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestInfo = arguments?.getParcelableCompat(REQUEST_INFO_KEY, ShoppingLiveViewerRequestInfo::class.java)
        // The safe cast falls back to PRODUCT when the argument is missing or of another type.
        selectedTab = arguments?.getSerializableCompat(TAB_FOR_SHOW_KEY, ShoppingLiveViewerModalPagerTab::class.java) as? ShoppingLiveViewerModalPagerTab
            ?: ShoppingLiveViewerModalPagerTab.PRODUCT
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentProductAndCouponBinding.inflate(inflater, container, false)
        return nonNullBinding.root
    }

    override fun onDestroy() {
        // Closes the coupon list on the shared view model before notifying the ancestor; that view
        // model outlives this fragment.
        couponViewModel?.closeCouponList()
        onDestroyCallback?.invoke()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The fragment can outlive its view, so binding is dropped here to avoid holding the old
        // view hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews(nonNullBinding)
        initAccessibility(nonNullBinding)
        startCollectors()
    }

    /**
     * Reads the custom view that the TabLayoutMediator configurator installs; returns null for a
     * tab without one.
     */
    private fun findTabTextView(tab: TabLayout.Tab): TextView? =
        tab.customView?.findViewById(R.id.tv_tab)

    private fun initAccessibility(binding: FragmentProductAndCouponBinding) {
        binding.cartIcon.apply {
            contentDescription = getStringOrEmpty(
                R.string.shopping_live_viewer_accessibility_bottom_represent_bottom_sheet_pager_iv_basket
            )
            setTypedAccessibilityDelegate(
                types = AccessibilityDelegateTypes.BUTTON,
                customActionResId = R.string.shopping_live_viewer_accessibility_bottom_represent_bottom_sheet_pager_iv_basket_hint
            )
        }
        binding.ivClose.setTypedAccessibilityDelegate(
            types = AccessibilityDelegateTypes.BUTTON,
            customActionResId = R.string.shopping_live_viewer_accessibility_iv_close
        )
    }

    override fun setModalParentFragment(modalParentFragment: IShoppingLiveViewerModalFragment) {
        this@ShoppingLiveViewerModalPagerFragment.modalParentFragment = modalParentFragment
    }

    /**
     * The tab listener is added before the mediator attaches, so populating the tabs fires a first
     * selection that no user made. logTabSelection skips that one call, and only later selections
     * send analytics events.
     */
    private var isFirstTabSelection = true
    private fun onTabSelectedInternal(tab: TabLayout.Tab) {
        ShoppingLiveViewerLogger.log(
            TAG,
            "$TAG > onTabSelected > tab.text:${findTabTextView(tab)?.text} > ${requestInfo?.getViewerInfoString()}"
        )
        findTabTextView(tab)?.setTextColorRes(R.color.shopping_live_bottom_sheet_tab_selected_text)
        logTabSelection(tab)
    }

    private fun logTabSelection(tab: TabLayout.Tab) {
        if (isFirstTabSelection) {
            isFirstTabSelection = false
            return
        }
        // Matches the displayed title, taken from adapter.getTabTitle, against each tab's tabName.
        // A title that equals neither sends no event.
        when (findTabTextView(tab)?.text) {
            ShoppingLiveViewerModalPagerTab.PRODUCT.tabName -> {
                // Passes separate events for the live, replay and short-clip cases of the same
                // action.
                ShoppingLiveViewerAceClient.sendByLiveState(
                    ShoppingLiveViewerAceEvent.LIVE_LIVE_ITEM_LIST_TAB,
                    replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_ITEM_LIST_TAB,
                    shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_ITEM_LIST_TAB
                )
            }
            ShoppingLiveViewerModalPagerTab.COUPON.tabName -> {
                ShoppingLiveViewerAceClient.sendByLiveState(
                    ShoppingLiveViewerAceEvent.LIVE_LIVE_COUPON_TAB,
                    replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_COUPON_TAB,
                    shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_COUPON_TAB
                )
            }
            else -> Unit
        }
    }

    @Suppress("LongMethod")
    private fun initViews(binding: FragmentProductAndCouponBinding) {
        // Without request info the view stays empty, with no adapter, tabs or click handlers.
        val info = requestInfo ?: return
        // False when the ancestor or the viewer type is missing, so that tab is left out.
        val hasProductTab = productViewModel?.isProductEnabled() ?: false
        val hasCouponTab = couponViewModel?.isCouponAvailable() ?: false
        ShoppingLiveViewerLogger.log(
            TAG,
            "$TAG > initViews > tabForShow:$selectedTab hasCouponTab:$hasCouponTab > ${info.getViewerInfoString()}"
        )

        // Calculate tabs
        val tabList: MutableList<ShoppingLiveViewerModalPagerTab> = mutableListOf()
        // Tabs are ordered PRODUCT then COUPON. The list may hold one tab, or none when neither
        // view model reports content.
        if (hasProductTab) {
            tabList.add(ShoppingLiveViewerModalPagerTab.PRODUCT)
        }
        if (hasCouponTab) {
            tabList.add(ShoppingLiveViewerModalPagerTab.COUPON)
        }

        // Adapter
        val adapter = ShoppingLiveViewerModalPagerAdapter(
            fragment = this,
            viewerRequestInfo = info,
            tabList = tabList,
            modalParentFragment = modalParentFragment,
        )

        // ViewPager
        binding.viewPager.apply {
            this.adapter = adapter
            // Swiping is disabled, so the page changes only when the user taps a tab.
            isUserInputEnabled = false
            // With at most two tabs, a limit of two keeps every page created after the first
            // layout.
            offscreenPageLimit = 2
            // Uses the enum ordinal as the page index. It only lines up with tabList while every
            // tab declared before the selected one is also present. This call happens before
            // attach, so the mediator selects the matching tab.
            setCurrentItem(selectedTab.ordinal, false)
        }

        // Apply TabLayout
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { onTabSelectedInternal(it) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                ShoppingLiveViewerLogger.log(
                    TAG,
                    "$TAG > onTabUnselected > tab.text:${tab?.text} > ${info.getViewerInfoString()}"
                )
                // Undoes the selected colour set in onTabSelectedInternal.
                tab?.let { findTabTextView(it) }?.setTextColorRes(R.color.shopping_live_bottom_sheet_tab_unselected_text)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })
        // The configurator runs once per page position when attached, giving each tab the custom
        // layout that findTabTextView depends on.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, positionTab ->
            tab.setCustomView(R.layout.layout_shopping_live_viewer_modal_tab)
            findTabTextView(tab)?.text = adapter.getTabTitle(positionTab)
        }.attach()
        binding.cartIcon.apply {
            // Cart Button
            setVisibleOrGone(
                ShoppingLiveViewerSdkUiConfigsManager.isCartShow &&
                    hasProductTab
            )
            // Shows the product list on the shared view model and then calls its onBackPressed, in
            // that order.
            setOnClickDebounced {
                productViewModel?.let {
                    it.showProductList()
                    it.onBackPressed()
                }
            }
        }

        // Close Button
        binding.ivClose.apply {
            // Decided once, from the orientation at view creation.
            setVisibleOrGone(bindingContext.isLandscape())
            setOnClickDebounced {
                productViewModel?.onBackPressed()
            }
        }
    }

    private fun startCollectors() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors start each time the view reaches STARTED and are cancelled when it drops
            // below. If either view model is missing, neither flow is collected.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val tickFlow = rollingBannerViewModel?.tickFlow ?: return@repeatOnLifecycle
                val refreshEvents = productViewModel?.refreshEvents ?: return@repeatOnLifecycle
                launch {
                    // Each non-null tick dismisses the parent modal.
                    tickFlow.filterNotNull().collectLatest {
                        dismissParentModal()
                    }
                }
                launch {
                    refreshEvents.filterNotNull().collectLatest {
                        dismissParentModal()
                    }
                }
            }
        }
    }

    private fun createCouponViewModel(): IShoppingLiveViewerCouponViewModel? {
        val parent = findShoppingLiveViewerParentFragment() ?: return null
        val type = viewerType ?: return null
        // Scoped to the ancestor, so this returns the same instance the ancestor and sibling
        // fragments use. The unchecked cast throws if the class mapped for this viewer type does
        // not implement the interface.
        return ViewModelProvider(parent)[type.toCouponViewModelClass()] as IShoppingLiveViewerCouponViewModel
    }

    private fun createOnDestroyCallback(): (() -> Unit)? {
        // Binding the method to the ancestor found at first access lets onDestroy notify it
        // without searching again.
        return findShoppingLiveViewerParentFragment()?.let { fragment ->
            fragment::onModalPagerFragmentDestroy
        }
    }

    private fun createProductViewModel(): IShoppingLiveViewerModalPagerProductViewModel? {
        val parent = findShoppingLiveViewerParentFragment() ?: return null
        val type = viewerType ?: return null
        // The same ancestor scoping and cast rule as createCouponViewModel. Here the class comes
        // from the viewer type's getViewModelClass.
        return ViewModelProvider(parent)[type.getViewModelClass()] as IShoppingLiveViewerModalPagerProductViewModel
    }

    private fun createRollingBannerViewModel(): IShoppingLiveViewerRollingBannerViewModel? {
        val parent = findShoppingLiveViewerParentFragment() ?: return null
        val type = viewerType ?: return null
        return ViewModelProvider(parent)[type.toViewModelClass()] as IShoppingLiveViewerRollingBannerViewModel
    }

    /**
     * Climbs parentFragment links until it finds a ShoppingLiveViewerFragment or runs out of
     * parents. For example, for pager, then modal, then viewer, it takes two steps up and returns
     * the viewer. It logs an error and returns null if this fragment has no parent or the chain
     * ends without a match.
     */
    private fun findShoppingLiveViewerParentFragment(): ShoppingLiveViewerFragment? {
        var parent = parentFragment ?: run {
            ShoppingLiveViewerLogger.logError("FragmentExtension", "findParentFragment > can not find [${this.javaClass.simpleName} ==> ShoppingLiveViewerFragment]", NullPointerException("findParentFragment"))
            return null
        }
        while (parent !is ShoppingLiveViewerFragment) {
            // Both branches stop at the top of the chain, leaving parent as the last fragment
            // reached, which the safe cast below rejects.
            parent = if (parent.parentFragment != null) {
                parent.parentFragment?: break
            } else {
                break
            }
        }
        // apply returns the cast result unchanged; logging is its only side effect.
        return (parent as? ShoppingLiveViewerFragment).apply {
            if (this == null) {
                ShoppingLiveViewerLogger.logError("FragmentExtension", "findParentFragment > can not find [${this@ShoppingLiveViewerModalPagerFragment.javaClass.simpleName} ==> ShoppingLiveViewerFragment]", NullPointerException("findParentFragment"))
            }
        }
    }

    private fun dismissParentModal() {
        modalParentFragment?.dismissModal()
    }

    /**
     * Reads nonNullBinding, so it throws if called after onDestroyView.
     */
    override fun getContentView(): View? = nonNullBinding.root

    /**
     * Returns this fragment itself, for the parent modal to host.
     */
    override fun getFragment(): Fragment = this@ShoppingLiveViewerModalPagerFragment
}
