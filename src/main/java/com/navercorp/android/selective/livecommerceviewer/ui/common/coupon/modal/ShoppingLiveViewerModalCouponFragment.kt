/*
 * Shows a coupon list as a child page inside a modal parent, with request info passed through the
 * arguments bundle. The calls must run in order: onCreateView stores the binding, and then
 * onViewCreated builds the view controller from that binding and the viewer type. Between onStart
 * and onStop, the controller's adapter observer stays registered. On each resume, the coupon
 * RecyclerView is handed to the modal parent as its content view.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.coupon.modal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.FragmentShoppingLiveViewerModalCouponBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getParcelableCompat
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.IShoppingLiveViewerModalChildFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.IShoppingLiveViewerModalFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewHeaderType

internal class ShoppingLiveViewerModalCouponFragment :
    Fragment(), IShoppingLiveViewerModalChildFragment {

    companion object {
        /**
         * The parent modal is kept in a plain field, not in the bundle, so an instance the system
         * recreates has no parent until setModalParentFragment is called again.
         */
        fun newInstance(
            viewerRequestInfo: ShoppingLiveViewerRequestInfo,
            modalFragment: IShoppingLiveViewerModalFragment?,
        ): ShoppingLiveViewerModalCouponFragment {
            return ShoppingLiveViewerModalCouponFragment().apply {
                arguments = bundleOf(
                    "liveViewerRequestInfo" to viewerRequestInfo
                )
                modalFragment?.let { this.setModalParentFragment(it) }
            }
        }
    }

    private var modalParentFragment: IShoppingLiveViewerModalFragment? = null

    private var binding: FragmentShoppingLiveViewerModalCouponBinding? = null
    /**
     * Throws NullPointerException outside the window from onCreateView to onDestroyView, because
     * the binding is null there.
     */
    private val requireBinding get() = binding!!

    private var viewController: ShoppingLiveViewerModalCouponViewController? = null

    private fun initViewController() {
        // If the arguments or the request info are missing, no controller is built, and the safe
        // calls in onStart and onStop do nothing.
        val viewerRequestInfo = arguments?.getParcelableCompat("liveViewerRequestInfo", ShoppingLiveViewerRequestInfo::class.java)
        if (viewerRequestInfo == null) {
            return
        }

        // requireBinding is valid here because this runs from onViewCreated, after onCreateView
        // has set the binding.
        viewController = ShoppingLiveViewerModalCouponViewController(
            binding = requireBinding,
            viewerType = viewerRequestInfo.getViewerType(),
            fragment = this
        )
    }

    override fun setModalParentFragment(modalParentFragment: IShoppingLiveViewerModalFragment) {
        this.modalParentFragment = modalParentFragment
    }

    override fun getFragment(): Fragment {
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The layout is inflated without attaching it to the container, and the binding is kept
        // before the root is returned.
        return FragmentShoppingLiveViewerModalCouponBinding
            .inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so it does not outlive the view; any later getContentView or onResume
        // would throw.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        viewController?.registerAdapterObserver()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the parent gets the list again after returning from the
        // background.
        modalParentFragment?.attachContentView(requireBinding.rcvCouponList)
    }

    override fun onStop() {
        super.onStop()
        viewController?.unregisterAdapterObserver()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewController()
    }

    override fun getContentView(): View {
        // Same view given to the parent in onResume; it needs the view to exist.
        return requireBinding.rcvCouponList
    }
}
