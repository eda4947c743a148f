/*
 * Shows product pages in a modal through a ViewPager2 that cannot be swiped, with a TabLayout
 * above it whose tabs are custom TextViews, bold and in the selected colour while chosen.
 * newInstance stores the request info in arguments under "liveViewerRequestInfo" and keeps the
 * modal parent in a field. initView then reads both back to build the adapter and tabs, and
 * registers a listener that restyles tabs and sends an ace event matching the selected tab. A
 * view-model flow shows or hides the tab strip while the view is at least started.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.productpager

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.FragmentShoppingLiveViewerModalProductTabBinding
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getParcelableCompat
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setTextColorRes
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setTextSizeDp
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setMargins
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.IShoppingLiveViewerModalChildFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.IShoppingLiveViewerModalFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class ShoppingLiveViewerModalProductPagerFragment :
    Fragment(),
    IShoppingLiveViewerModalChildFragment {
    override fun getFragment(): Fragment = this

    private val viewModel: ShoppingLiveViewerModalProductPagerViewModel by viewModels()

    private var _binding: FragmentShoppingLiveViewerModalProductTabBinding? = null

    /**
     * Read only once, in initView, to build the adapter, so it must be set before onViewCreated to
     * reach the pages; later calls do not update an existing adapter.
     */
    private var modalParentFragment: IShoppingLiveViewerModalFragment? = null

    /**
     * Returns null before onCreateView and after onDestroyView.
     */
    override fun getContentView(): View? = _binding?.root

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentShoppingLiveViewerModalProductTabBinding.inflate(inflater, container, false)
        .also { _binding = it }
        .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference when the view goes away; the binding getter throws from here
        // until the next onCreateView.
        _binding = null
    }

    /**
     * Valid only between onCreateView and onDestroyView, and throws outside that window.
     */
    private val binding: FragmentShoppingLiveViewerModalProductTabBinding
        get() = _binding!!

    private fun initView() {
        // Without the request info in arguments, initView returns early, leaving no adapter, no
        // tabs and no selection listener.
        val viewerRequestInfo = arguments?.getParcelableCompat(
            "liveViewerRequestInfo",
            ShoppingLiveViewerRequestInfo::class.java
        ) ?: return

        binding.viewPager.run {
            adapter = ShoppingLiveViewerModalProductPagerAdapter(
                fragment = this@ShoppingLiveViewerModalProductPagerFragment,
                requestInfo = viewerRequestInfo,
                modalParentFragment = modalParentFragment
            )
            // Swiping is off, so pages change only through the tabs or from code.
            isUserInputEnabled = false
        }

        val tabLayout = binding.tabLayout

        // On attach, the mediator creates one tab per adapter position and calls configureTab for
        // each.
        TabLayoutMediator(
            tabLayout,
            binding.viewPager
        ) { tab: TabLayout.Tab, position: Int ->
            configureTab(viewerRequestInfo, tab, position)
        }.attach()

        // The TabLayout's first child holds the tab views. If either lookup finds nothing,
        // initView returns before the selection listener is added.
        val tabContainer = tabLayout.children.firstOrNull() as? ViewGroup ?: return
        val firstTabItem = tabContainer.children.firstOrNull() ?: return
        // Gives only the first tab its own start and end margins of 16 and 24, converted by toPx.
        firstTabItem.setMargins(marginStart = 16.toPx(), marginEnd = 24.toPx())

        // Added after attach, so selections made while the mediator builds the tabs do not reach
        // it; those first styles come from configureTab.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tabTextView = tab?.customView as? TextView
                tabTextView?.applyTabStyle(isSelected = true)

                // Maps the tab position to its enum entry. A position past the enum's size gives
                // null, and no event is sent.
                val initialProductTab = tab?.let { ShoppingLiveViewerModalProductTab.values().getOrNull(it.position) }
                initialProductTab?.let {
                    sendTabAceEvent(initialProductTab.isLiveProductTab())
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tabTextView = tab?.customView as? TextView
                tabTextView?.applyTabStyle(isSelected = false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })
    }

    override fun setModalParentFragment(modalParentFragment: IShoppingLiveViewerModalFragment) {
        this.modalParentFragment = modalParentFragment
    }

    private fun observeViewModel() {
        // Captured once so the collection is tied to this view's lifecycle, not the fragment's.
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so
            // binding is only touched while the view exists.
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Nulls are skipped, so the tab strip keeps its layout visibility until the
                    // view model emits a Boolean.
                    viewModel.visibleFlow
                        .filterNotNull()
                        .collectLatest {
                            setTabLayoutVisible(it)
                        }
                }
            }
        }
    }

    private fun setTabLayoutVisible(isVisible: Boolean) {
        this.binding.tabLayout.setVisibleOrGone(isVisible)
    }

    private fun configureTab(
        viewerRequestInfo: ShoppingLiveViewerRequestInfo,
        tab: TabLayout.Tab,
        position: Int
    ) {
        // Only position 0 starts styled as selected, matching the pager's first page.
        tab.customView = createTabView(
            position = position,
            isSelected = (position == 0),
            isShortClip = viewerRequestInfo.isShortClip()
        )
    }

    private fun createTabView(position: Int, isSelected: Boolean, isShortClip: Boolean): TextView {
        val textView = TextView(context)

        textView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val productTab = ShoppingLiveViewerModalProductTab.values().getOrNull(position)
        // A position with no enum entry gets empty text.
        textView.text = productTab?.getTabName(isShortClip).orEmpty()
        textView.setTextSizeDp(15f)

        textView.applyTabStyle(isSelected)

        return textView
    }

    /**
     * Used both when tabs are created and by the listener, so a tab's look follows the same rule
     * on either path.
     */
    private fun TextView.applyTabStyle(isSelected: Boolean) {
        this.setTextColorRes(
            resId = if (isSelected) {
                R.color.shopping_live_product_tab_selected_text_color
            } else {
                R.color.shopping_live_product_tab_default_text_color
            }
        )
        this.setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
    }

    private fun sendTabAceEvent(isLiveProductTab: Boolean) {
        // All three candidate events depend only on isLiveProductTab. Which of the three is sent
        // is decided inside sendByLiveState.
        ShoppingLiveViewerAceClient.sendByLiveState(
            liveAceEvent = if (isLiveProductTab) ShoppingLiveViewerAceEvent.LIVE_LIVE_ITEM_IN_LIVE else ShoppingLiveViewerAceEvent.LIVE_LIVE_ITEM_NOT_LIVE,
            replayAceEvent = if (isLiveProductTab) ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_ITEM_IN_LIVE else ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_ITEM_NOT_LIVE,
            shortClipAceEvent = if (isLiveProductTab) ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_ITEM_IN_LIVE else ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_ITEM_NOT_LIVE
        )
    }

    companion object {
        fun newInstance(
            viewerRequestInfo: ShoppingLiveViewerRequestInfo,
            modalParentFragment: IShoppingLiveViewerModalFragment?
        ): ShoppingLiveViewerModalProductPagerFragment {
            return ShoppingLiveViewerModalProductPagerFragment().apply {
                arguments = bundleOf(
                    "liveViewerRequestInfo" to viewerRequestInfo
                )
                // A null parent leaves the field unset. The parent is kept only in this instance,
                // not in the arguments bundle.
                modalParentFragment?.let { setModalParentFragment(it) }
            }
        }
    }
}
