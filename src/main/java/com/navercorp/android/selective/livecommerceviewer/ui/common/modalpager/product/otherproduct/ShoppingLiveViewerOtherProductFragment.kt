/*
 * Shows the "other products" page of the modal product pager. onCreate reads the request info from
 * the fragment arguments, and onCreateView inflates the shared modal product layout. onViewCreated
 * then hands that binding to a product list view controller, whose view model is scoped to the
 * nearest enclosing ShoppingLiveViewerFragment, so it is shared with anything else asking that
 * host for the same class. The order matters: requestInfo must be read in onCreate before
 * onViewCreated uses it, and the binding only exists between onCreateView and onDestroyView.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.otherproduct

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.FragmentShoppingLiveViewerModalProductBinding
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getParcelableCompat
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.productlist.ShoppingLiveViewerProductListBaseViewController
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.productpager.ShoppingLiveViewerModalProductTab
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveProductViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayProductViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipProductViewModel

class ShoppingLiveViewerOtherProductFragment : Fragment() {

    private var _binding: FragmentShoppingLiveViewerModalProductBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView clears _binding.
     */
    private val binding: FragmentShoppingLiveViewerModalProductBinding get() = _binding!!

    /**
     * Stays null when the arguments are missing or lack the key, and then initViewController
     * returns without building a controller.
     */
    private var requestInfo: ShoppingLiveViewerRequestInfo? = null

    companion object {
        /**
         * Stores the request info under the same key that onCreate reads. Putting it in the
         * arguments lets a fragment recreated by the system get it back.
         */
        fun newInstance(
            viewerRequestInfo: ShoppingLiveViewerRequestInfo,
        ) = ShoppingLiveViewerOtherProductFragment().apply {
            arguments = bundleOf(
                "liveViewerRequestInfo" to viewerRequestInfo,
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments survive recreation, so a restored instance reads the same request info here
        // again.
        requestInfo = arguments?.getParcelableCompat("liveViewerRequestInfo", ShoppingLiveViewerRequestInfo::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        _binding = FragmentShoppingLiveViewerModalProductBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding views it no longer shows;
        // reading binding after this throws.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The controller is built here because it needs both the binding and viewLifecycleOwner,
        // which are only available once the view exists.
        initViewController()
    }

    private fun initViewController() {
        // Walks up the parent chain to the hosting ShoppingLiveViewerFragment
        var parent = parentFragment
        // Stops at the first ShoppingLiveViewerFragment found, so with nested hosts the closest
        // one is used; if the chain runs out, parent ends as null.
        while (parent != null && parent !is ShoppingLiveViewerFragment) {
            parent = parent.parentFragment
        }
        val parentFragment = parent as? ShoppingLiveViewerFragment
        if (parentFragment == null) {
            // With no host found, the page stays an unbound layout: the error is logged and no
            // controller is created.
            ShoppingLiveViewerLogger.logError(
                "FragmentExtension",
                "findParentFragment > can not find [" + javaClass.simpleName + " ==> ShoppingLiveViewerFragment]",
                NullPointerException("findParentFragment")
            )
            return
        }
        // Without request info there is no viewer type to choose a view model by, so the list is
        // left unbound.
        val viewerType = requestInfo?.getViewerType() ?: return

        // As an expression over the enum this when must cover every ShoppingLiveViewerType, so
        // adding a type fails to compile until a branch is added here.
        // ViewModelProvider(parentFragment) returns the host-scoped instance, which is created on
        // first request.
        val viewModel = when (viewerType) {
            ShoppingLiveViewerType.LIVE -> {
                ViewModelProvider(parentFragment).get(ShoppingLiveViewerLiveProductViewModel::class.java)
            }
            ShoppingLiveViewerType.REPLAY -> {
                ViewModelProvider(parentFragment).get(ShoppingLiveViewerReplayProductViewModel::class.java)
            }
            ShoppingLiveViewerType.SHORT_CLIP -> {
                ViewModelProvider(parentFragment).get(ShoppingLiveViewerShortClipProductViewModel::class.java)
            }
        }

        // Registering the controller as an observer lets it follow this fragment's view lifecycle.
        ShoppingLiveViewerProductListBaseViewController(
            binding = binding,
            fragment = this,
            viewModel = viewModel,
            tab = ShoppingLiveViewerModalProductTab.OTHER_PRODUCT,
            tag = ShoppingLiveViewerProductListBaseViewController.createTag(viewerType, ShoppingLiveViewerModalProductTab.OTHER_PRODUCT)
        ).also { viewLifecycleOwner.lifecycle.addObserver(it) }
    }
}
