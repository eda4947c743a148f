/*
 * Binds the modal coupon screen's views to a coupon view model held by the nearest
 * ShoppingLiveViewerFragment ancestor. Construction sets up the list and the download button, then
 * starts collectors on the fragment's view lifecycle. These collectors push coupon items into a
 * diffing list adapter, set the button's enabled state and set its label. The view model is looked
 * up lazily on first use, and button clicks ask it to load coupons. The owner calls
 * registerAdapterObserver and unregisterAdapterObserver as a pair, so that list changes scroll to
 * the top only while the observer is registered.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.coupon.modal

import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponItemInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.FragmentShoppingLiveViewerModalCouponBinding
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.coupon.IShoppingLiveViewerCouponViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.coupon.ShoppingLiveViewerCouponItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.coupon.toCouponViewModelClass
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerListAdapter

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class ShoppingLiveViewerModalCouponViewController(
    private val binding: FragmentShoppingLiveViewerModalCouponBinding,
    private val viewerType: ShoppingLiveViewerType,
    private val fragment: ShoppingLiveViewerModalCouponFragment,
) {

    private val rcvCouponList: RecyclerView by lazy { binding.rcvCouponList }
    private val layoutBtnDownloadCoupons: FrameLayout by lazy { binding.layoutBtnDownloadCoupons }
    private val tvBtnDownloadCoupons: TextView by lazy { binding.tvBtnDownloadCoupons }

    /**
     * The getter reads viewLifecycleOwner on each access, and Fragment throws when no view exists,
     * so the controller must be built while the fragment has its view.
     */
    private val fragmentLifecycleOwner: LifecycleOwner
        get() = fragment.viewLifecycleOwner

    /**
     * Kotlin's lazy caches a null result too, so the parent search and its error log run at most
     * once; a missing ancestor leaves collectors and clicks inert for this controller's life.
     */
    private val couponViewModel: IShoppingLiveViewerCouponViewModel? by lazy {
        initCouponViewModel()
    }

    /**
     * The cast to LinearLayoutManager holds because initViews installs one, and offset 0 at
     * position 0 pins the first coupon to the top edge.
     */
    private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        private fun scrollToTop() {
            (rcvCouponList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                0,
                0,
            )
        }

        // Only changes and insertions trigger the scroll; removals and moves keep the current
        // position.
        override fun onItemRangeChanged(
            positionStart: Int,
            itemCount: Int,
        ) {
            scrollToTop()
        }

        override fun onItemRangeInserted(
            positionStart: Int,
            itemCount: Int,
        ) {
            scrollToTop()
        }
    }

    private val couponInfoListAdapter by lazy { ShoppingLiveViewerListAdapter(ShoppingLiveViewerCouponItem.getDiffCallback()) }

    /**
     * initViews runs first, so the adapter is attached before any collector can submit a list.
     */
    init {
        initViews()
        initCollectors()
    }

    /**
     * The observer is not registered automatically; calling this twice without unregistering makes
     * RecyclerView throw.
     */
    fun registerAdapterObserver() {
        couponInfoListAdapter.registerAdapterDataObserver(adapterDataObserver)
    }

    fun unregisterAdapterObserver() {
        couponInfoListAdapter.unregisterAdapterDataObserver(adapterDataObserver)
    }

    private fun initCollectors() {
        val owner = fragmentLifecycleOwner
        owner.lifecycleScope.launch {
            // The block runs each time the view lifecycle reaches STARTED and is cancelled when it
            // falls below, so collection stops while the modal is not visible.
            owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // With a null view model nothing is launched, and the cached null means later
                // starts skip it as well.
                couponViewModel?.let { viewModel ->
                    launch {
                        // filterNotNull drops null emissions, and collectLatest cancels an
                        // unfinished submission when a newer list arrives.
                        viewModel.couponItems.filterNotNull().collectLatest { couponItemInfo ->
                            submitCouponInfos(couponItemInfo)
                        }
                    }
                    launch {
                        viewModel.isCouponLoading.filterNotNull()
                            .collectLatest { isLoadingCoupons ->
                                setButtonsEnabled(isLoadingCoupons)
                            }
                    }
                    launch {
                        viewModel.couponTitle
                            .filterNotNull()
                            .collectLatest { downloadButtonText ->
                                setDownloadButtonText(downloadButtonText)
                            }
                    }
                }
            }
        }
    }

    private fun initCouponViewModel(): IShoppingLiveViewerCouponViewModel? {
        // Walk up to the nearest ShoppingLiveViewerFragment ancestor
        var parentFragment: Fragment? = fragment.parentFragment
        // The search stops at the first matching ancestor, so nested viewer fragments resolve to
        // the closest one, or to null after the root.
        while (parentFragment != null && parentFragment !is ShoppingLiveViewerFragment) {
            parentFragment = parentFragment.parentFragment
        }
        val viewerFragment = parentFragment as? ShoppingLiveViewerFragment
        if (viewerFragment == null) {
            ShoppingLiveViewerLogger.error(
                "FragmentExtension",
                "findParentFragment > can not find [" + fragment.javaClass.simpleName +
                    " ==> ShoppingLiveViewerFragment]",
                NullPointerException("findParentFragment"),
            )
        }
        return viewerFragment?.let {
            // Scoping the provider to the viewer fragment shares one instance with anything else
            // that requests the same class from that fragment, and viewerType selects the class.
            ViewModelProvider(it).get(viewerType.toCouponViewModelClass()) as IShoppingLiveViewerCouponViewModel
        }
    }

    private fun initViews() {
        rcvCouponList.let { view ->
            view.adapter = couponInfoListAdapter
            view.layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
        }
        layoutBtnDownloadCoupons.setOnClickDebounced { couponViewModel?.loadCoupons() }
        // For external viewers the label gets a start-side icon, while zeros leave the top, end
        // and bottom drawables empty.
        if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
            tvBtnDownloadCoupons.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.selector_ic_shopping_live_viewer_login_n,
                0,
                0,
                0,
            )
            tvBtnDownloadCoupons.compoundDrawablePadding = 6.toPx()
        }
    }

    private fun submitCouponInfos(couponInfoList: List<ShoppingLiveViewerCouponItemInfo>) {
        // Each info is wrapped one to one, so three infos become three items, and the adapter's
        // diff callback decides which rows change.
        couponInfoListAdapter.submitList(
            couponInfoList.map { ShoppingLiveViewerCouponItem(it) },
        )
    }

    private fun setButtonsEnabled(isEnabled: Boolean) {
        layoutBtnDownloadCoupons.isEnabled = isEnabled
        tvBtnDownloadCoupons.isEnabled = isEnabled
    }

    private fun setDownloadButtonText(text: String) {
        tvBtnDownloadCoupons.text = text
    }
}
