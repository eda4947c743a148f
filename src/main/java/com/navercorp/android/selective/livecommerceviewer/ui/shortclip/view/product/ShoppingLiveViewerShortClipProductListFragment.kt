/*
 * Shows a short-clip viewer's product list inside a modal pager. When the view is created, it
 * finds the enclosing ShoppingLiveViewerFragment and takes that fragment's
 * ShoppingLiveViewerShortClipProductViewModel. It hands that view model and the binding to a
 * ShoppingLiveViewerProductListBaseViewController tagged for the short-clip live-product tab. The
 * binding exists only between onCreateView and onDestroyView, so getBinding, getContentView and
 * onResume must run inside that window. A modal parent set through newInstance or
 * setModalParentFragment receives the product RecyclerView on every resume.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.product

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
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrZero
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.productlist.ShoppingLiveViewerProductListBaseViewController
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.productpager.ShoppingLiveViewerModalProductPagerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.productpager.ShoppingLiveViewerModalProductPagerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.productpager.ShoppingLiveViewerModalProductTab
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.IShoppingLiveViewerModalChildFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.IShoppingLiveViewerModalFragment
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipProductViewModel

class ShoppingLiveViewerShortClipProductListFragment : Fragment(),
    IShoppingLiveViewerModalChildFragment {
    /**
     * Stays null when no modal parent was given, and then onResume attaches nothing.
     */
    private var modalParentFragment: IShoppingLiveViewerModalFragment? = null
    private var binding: FragmentShoppingLiveViewerModalProductBinding? = null

    private fun init() {
        val parent = findParentFragment<ShoppingLiveViewerFragment>() ?: return
        // Because viewModels is called on the parent, the view model is scoped to the parent
        // fragment, so this list shares that instance rather than creating its own.
        val productViewModel = parent.viewModels<ShoppingLiveViewerShortClipProductViewModel>()
        val controller = ShoppingLiveViewerProductListBaseViewController(
            getBinding(), this,
            productViewModel.value,
            ShoppingLiveViewerModalProductTab.LIVE_PRODUCT,
            ShoppingLiveViewerProductListBaseViewController.createTag(
                ShoppingLiveViewerType.SHORT_CLIP,
                ShoppingLiveViewerModalProductTab.LIVE_PRODUCT
            )
        )
        // The controller receives the view lifecycle's events, not this fragment's.
        viewLifecycleOwner.lifecycle.addObserver(controller)

        // The tabs are shown only when the loaded short clip has a nonzero subProductCount, so a
        // null result or a null count hides them. The value is read once here, so later changes to
        // the result do not update the tabs.
        productViewModel.value.shortClipResult.value?.subProductCount.isNullOrZero()
            .let { setTabVisibility(!it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The value super returns is ignored, and the inflated binding's root becomes the view.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentShoppingLiveViewerModalProductBinding.inflate(inflater, container, false)
        // The !! cannot fail here because binding was assigned on the line above.
        return binding?.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the field releases the destroyed view, so getBinding throws from here until the
        // next onCreateView.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        modalParentFragment?.apply {
            // The modal parent is handed the list's RecyclerView again on each resume, so it
            // always holds the current view's list.
            attachContentView(getBinding().rvProduct)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Throws NullPointerException when called outside the span from onCreateView to onDestroyView.
     */
    private fun getBinding(): FragmentShoppingLiveViewerModalProductBinding = binding!!

    override fun getContentView(): View = getBinding().rvProduct

    override fun setModalParentFragment(modalParentFragment: IShoppingLiveViewerModalFragment) {
        this.modalParentFragment = modalParentFragment
    }

    override fun getFragment(): Fragment = this@ShoppingLiveViewerShortClipProductListFragment

    private fun setTabVisibility(visible: Boolean) {
        val parent = findParentFragment<ShoppingLiveViewerModalProductPagerFragment>() ?: return
        // The pager's view model is scoped to the pager fragment, so the visibility flag set here
        // is shared with the pager.
        parent.viewModels<ShoppingLiveViewerModalProductPagerViewModel>().value.setVisible(visible)
    }

    // Walks up the parent chain to the nearest fragment of type T; logs and returns null if there is none.
    private inline fun <reified T : Fragment> findParentFragment(): T? {
        var parent = parentFragment
        if (parent != null) {
            // Stops at the first ancestor of type T, which is the nearest match, or at null once
            // the top of the chain is passed.
            while (parent != null && parent !is T) {
                parent = parent.parentFragment
            }
            (parent as? T)?.let { return it }
        }
        // Reached both when there is no parent at all and when no ancestor matches. The
        // NullPointerException is only passed to the logger and is never thrown.
        ShoppingLiveViewerLogger.logError(
            "FragmentExtension",
            "findParentFragment > can not find [" + this.javaClass.simpleName +
                " ==> " + T::class.java.simpleName + "]",
            NullPointerException("findParentFragment")
        )
        return null
    }

    companion object {
        fun newInstance(
            viewerRequestInfo: ShoppingLiveViewerRequestInfo,
            modalParentFragment: IShoppingLiveViewerModalFragment?
        ): ShoppingLiveViewerShortClipProductListFragment {
            // The request info is stored under the "liveViewerRequestInfo" key, and nothing in
            // this class reads it back.
            val args = bundleOf(
                "liveViewerRequestInfo" to viewerRequestInfo
            )
            ShoppingLiveViewerShortClipProductListFragment().apply {
                arguments = args
                // The modal parent is kept only in a field, not in the arguments bundle, and it is
                // skipped when null.
                modalParentFragment?.let { setModalParentFragment(it) }
            }.let {
                return it
            }
        }
    }
}
