/*
 * Shows the product list inside a modal pager of the live commerce viewer and picks a list
 * controller by viewer type. The request info travels in the arguments bundle written by
 * newInstance, is read in onCreate, and drives init once the view exists. init finds the enclosing
 * ShoppingLiveViewerFragment to reach its view models, ties a controller to the view lifecycle,
 * then tells the enclosing product pager whether the sub-product tab should show. The modal
 * parent, given through newInstance or setModalParentFragment, receives the product list view on
 * every resume.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.FragmentShoppingLiveViewerModalProductBinding
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getParcelableCompat
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrZero
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.productlist.ShoppingLiveViewerProductListBaseViewController
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.productpager.ShoppingLiveViewerModalProductPagerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.productpager.ShoppingLiveViewerModalProductPagerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.productpager.ShoppingLiveViewerModalProductTab
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.IShoppingLiveViewerModalChildFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.IShoppingLiveViewerModalFragment
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveProductViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.product.ShoppingLiveViewerReplayProductListViewController
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayProductViewModel

/**
 * Implements the modal child contract, so a modal parent can reach this fragment through
 * getFragment and its scrollable list through getContentView.
 */
class ShoppingLiveViewerModalProductFragment : Fragment(), IShoppingLiveViewerModalChildFragment {

    /**
     * Null until setModalParentFragment is called; while null, onResume attaches nothing.
     */
    private var modalParentFragment: IShoppingLiveViewerModalFragment? = null

    /**
     * Null when the argument is missing, in which case init returns before creating any
     * controller.
     */
    private var requestInfo: ShoppingLiveViewerRequestInfo? = null

    private var _binding: FragmentShoppingLiveViewerModalProductBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The key must match the one written in newInstance, or requestInfo stays null.
        requestInfo = arguments?.getParcelableCompat("liveViewerRequestInfo", ShoppingLiveViewerRequestInfo::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        _binding = FragmentShoppingLiveViewerModalProductBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cleared so the destroyed view hierarchy is not held while the fragment instance lives
        // on.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // Runs on each resume, so the parent gets the list again every time this page returns to
        // the foreground.
        modalParentFragment?.attachContentView(binding.rvProduct)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called here and not in onCreateView because init uses viewLifecycleOwner, which is only
        // available once the view has been created.
        init()
    }

    private fun init() {
        // With no request info the view gets no controller and the pager tab visibility is left
        // untouched.
        val shoppingLiveType = requestInfo?.getViewerType() ?: return

        // Walk up the parent chain to the hosting viewer fragment
        var parent: Fragment? = parentFragment
        // Climbs through any intermediate parents; parent ends as null when no
        // ShoppingLiveViewerFragment is in the chain.
        while (parent != null && parent !is ShoppingLiveViewerFragment) {
            parent = parent.parentFragment
        }
        val viewerFragment = parent as? ShoppingLiveViewerFragment
        if (viewerFragment == null) {
            ShoppingLiveViewerLogger.error(
                "FragmentExtension",
                "findParentFragment > can not find [" + javaClass.simpleName + " ==> ShoppingLiveViewerFragment]",
                NullPointerException("findParentFragment"),
            )
            // Without the viewer fragment there are no shared view models, so nothing is bound and
            // the tab visibility is not set.
            return
        }

        val hasSubProductTab: Boolean

        when (shoppingLiveType) {
            ShoppingLiveViewerType.LIVE -> {
                // Passing viewerFragment as owner makes the lookup return the instance scoped to
                // the viewer fragment, so this list shares state with the viewer rather than
                // creating its own.
                val liveProductViewModel
                        by viewerFragment.viewModels<ShoppingLiveViewerLiveProductViewModel>()

                val liveViewModel
                        by viewerFragment.viewModels<ShoppingLiveViewerLiveViewModel>()

                // Read once here; if liveInfoResult has no value yet, null is passed to
                // isNullOrZero, and later changes to the count do not update the tab.
                hasSubProductTab = !liveProductViewModel.liveInfoResult.value?.subProductCount.isNullOrZero()

                // The controller is driven through the view lifecycle, so it ends along with the
                // view it binds to.
                ShoppingLiveViewerProductListBaseViewController(
                    binding = binding,
                    fragment = this,
                    viewModel = liveProductViewModel,
                    tab = ShoppingLiveViewerModalProductTab.LIVE_PRODUCT,
                    tag = ShoppingLiveViewerProductListBaseViewController.createTag(
                        viewerType = shoppingLiveType,
                        tab = ShoppingLiveViewerModalProductTab.LIVE_PRODUCT,
                    ),
                ).also(viewLifecycleOwner.lifecycle::addObserver)
            }
            // Same flow as LIVE, but with the replay product view model and controller.
            ShoppingLiveViewerType.REPLAY -> {
                val replayProductViewModel by viewerFragment
                    .viewModels<ShoppingLiveViewerReplayProductViewModel>()

                hasSubProductTab = !replayProductViewModel.liveInfoResult.value?.subProductCount.isNullOrZero()

                // The replay controller takes no tab or tag arguments; like the live one, it is
                // observed by the view lifecycle and ends with the view.
                ShoppingLiveViewerReplayProductListViewController(
                    binding = binding,
                    fragment = this,
                    viewModel = replayProductViewModel,
                ).also(viewLifecycleOwner.lifecycle::addObserver)
            }
            else -> return
        }

        // Reached only for LIVE and REPLAY, after a controller has been attached.
        setProductPagerTabVisibility(hasSubProductTab)
    }

    /**
     * Returns the same list handed over in onResume; calling it outside the view's lifetime throws
     * through binding.
     */
    override fun getContentView(): View {
        return binding.rvProduct
    }

    private fun setProductPagerTabVisibility(visible: Boolean) {
        // Walk up the parent chain to the hosting product pager fragment
        var parent: Fragment? = parentFragment
        // Same upward search as in init, this time targeting the product pager fragment.
        while (parent != null && parent !is ShoppingLiveViewerModalProductPagerFragment) {
            parent = parent.parentFragment
        }
        val pagerFragment = parent as? ShoppingLiveViewerModalProductPagerFragment
        if (pagerFragment == null) {
            ShoppingLiveViewerLogger.error(
                "FragmentExtension",
                "findParentFragment > can not find [" + javaClass.simpleName + " ==> ShoppingLiveViewerModalProductPagerFragment]",
                NullPointerException("findParentFragment"),
            )
            // When no pager fragment is found, the sub-product tab visibility is never set.
            return
        }

        // Scoped to the pager fragment, so the value reaches the instance owned by that fragment
        // rather than one owned by this child.
        val productPagerViewModel:
                ShoppingLiveViewerModalProductPagerViewModel by pagerFragment.viewModels()
        productPagerViewModel.setVisible(visible)
    }

    override fun getFragment(): Fragment {
        return this
    }

    /**
     * Also called from newInstance when a parent is passed.
     */
    override fun setModalParentFragment(modalParentFragment: IShoppingLiveViewerModalFragment) {
        this.modalParentFragment = modalParentFragment
    }

    companion object {
        /**
         * 제품 팝업 화면 생성
         *
         * @param viewerRequestInfo 실행 정보
         * @param modalParentFragment 부모 팝업
         */
        fun newInstance(
            viewerRequestInfo: ShoppingLiveViewerRequestInfo,
            modalParentFragment: IShoppingLiveViewerModalFragment?,
        ): ShoppingLiveViewerModalProductFragment {
            // The modal parent is set directly on the instance, while the request info goes into
            // arguments; only arguments are restored when the system recreates the fragment.
            return ShoppingLiveViewerModalProductFragment()
                .apply {
                    // A null modalParentFragment leaves the field unset, so onResume attaches
                    // nothing.
                    modalParentFragment?.let { setModalParentFragment(it) }

                    arguments = bundleOf(
                        "liveViewerRequestInfo" to viewerRequestInfo,
                    )
                }
        }
    }
}
