/*
 * Drives the live viewer's bottom product strip. It builds one product view inside the binding's
 * product layout, feeds it data from a shared live-product view model, and sends the view's clicks
 * back to that view model. LiveData observers and a flow collector scoped to STARTED keep
 * visibility, width, margin and data in step with the view lifecycle. The lifecycle callbacks and
 * page deselection stop the product view's rolling animations, and a later start may restart them.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.view.product

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductMaxDiscountListResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductDisplay
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerLiveBinding
import com.navercorp.android.selective.livecommerceviewer.productmodule.IShoppingLiveViewerProductViewCallback
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getDimensionSize
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getFloatResource
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setMargins
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setMatchConstraintPercentWidth
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.ShoppingLiveViewerModalPagerTab
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerProductView
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveProductViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class ShoppingLiveViewerLiveBottomProductViewController(
    private val binding: LayoutShoppingLiveViewerLiveBinding,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val viewLifecycleOwner: LifecycleOwner,
) : DefaultLifecycleObserver {

    /**
     * The view model comes from ViewModelProvider on the given store owner, so every holder of
     * that owner gets the same instance. It is first created when setupProductView reads
     * viewerRequestInfo.
     */
    private val liveProductViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner).get(ShoppingLiveViewerLiveProductViewModel::class.java)
    }

    private val layoutBottomProduct by lazy {
        binding.productLayout
    }

    /**
     * Null before setupProductView and after onDestroy. Every use goes through ?., so calls made
     * in those windows do nothing.
     */
    private var productView: ShoppingLiveViewerProductView? = null

    /**
     * Set by onStop and cleared at the end of a completed onStart, so onStart can tell a restart
     * from the first start.
     */
    private var wasStopped: Boolean = false

    private val productViewEventCallback by lazy {
        object : IShoppingLiveViewerProductViewCallback {
            override fun onViewReady() {
                super.onViewReady()
            }

            override fun onBannerClick(url: String) {
                super.onBannerClick(url)
                liveProductViewModel.selectTab(ShoppingLiveViewerModalPagerTab.PRODUCT)
            }

            override fun onMoreClick(url: String) {
                super.onMoreClick(url)
                liveProductViewModel.showMoreProducts(url)
            }

            override fun onProductClick(url: String, productKey: String?) {
                super.onProductClick(url, productKey)
                // Find the displayed product matching the clicked key, otherwise fall back to the URL
                val product = liveInfo?.getDisplayProductList()?.firstOrNull { item ->
                    val key = item.getProductKey()
                    // Items without a key never match, so a null productKey always falls through
                    // to showProductDetail. For example, with keys A and B and a productKey of B,
                    // item B goes to onClickProduct.
                    key != null && key == productKey
                }
                if (product != null) {
                    liveProductViewModel.onClickProduct(product)
                } else {
                    liveProductViewModel.showProductDetail(url)
                }
            }

            override fun onUrlClick(url: String) {
                super.onUrlClick(url)
                liveProductViewModel.selectTab(ShoppingLiveViewerModalPagerTab.PRODUCT)
            }
        }
    }

    /**
     * The product view is created before the observers are registered. Otherwise a value delivered
     * at registration would reach a null productView and be dropped by its ?. calls.
     */
    init {
        setupProductView()
        initObservers()
        initCollectors()
    }

    private fun initCollectors() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view lifecycle is at least STARTED. It is cancelled
            // on stop and begins again on the next start.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Nulls are skipped, so an unset value leaves the stub as it is. collectLatest
                    // drops a pending update when a newer value arrives.
                    liveProductViewModel.isIntroducingProductBubbleVisible
                        .filterNotNull()
                        .collectLatest { visible ->
                            binding.introducingProductBubbleStub.setVisibleOrGone(visible)
                        }
                }
            }
        }
    }

    private fun initObservers() {
        liveProductViewModel.apply {
            productLiveInfoResult.observeNonNullValues(viewLifecycleOwner, ::bindData)
            isBottomProductVisible.observeNonNullValues(viewLifecycleOwner, ::setLayoutBottomProductVisibility)
            // The orientation value itself is ignored. The width ratio and margin are re-read from
            // resources, which can differ per configuration.
            isLandscape.observeNonNullValues(viewLifecycleOwner) { updateLayoutWidth() }
            isPageSelected.observeNonNullValues(viewLifecycleOwner) { onPageSelected(it) }
            // Plain observe, unlike the others, so a null result reaches setMaxDiscountList as
            // null.
            maxDiscountList.observe(viewLifecycleOwner) { bindMaxDiscountList(it) }
        }
    }

    private fun setupProductView() {
        // The view attaches itself to the layout and reports clicks to productViewEventCallback.
        this@ShoppingLiveViewerLiveBottomProductViewController.productView = ShoppingLiveViewerProductView(
            context = layoutBottomProduct.getContext(),
        ).apply {
            bindToParent(
                parentView = layoutBottomProduct,
                viewerRequestInfo = liveProductViewModel.viewerRequestInfo,
                productViewCallback = productViewEventCallback,
            )
        }
        // Applied here once at setup and again after every width update.
        updateBottomMargin()
    }

    private fun updateLayoutWidth() {
        layoutBottomProduct.setMatchConstraintPercentWidth(
            percent = context.getFloatResource(
                R.dimen.shopping_live_viewer_product_banner_width_ratio,
            ),
        )
        updateBottomMargin()
    }

    private fun updateBottomMargin() {
        layoutBottomProduct.setMargins(
            marginBottom = context.getDimensionSize(
                R.dimen.shopping_live_viewer_live_bottom_product_margin_bottom,
            ),
        )
    }

    fun onPageSelected(selected: Boolean) {
        // Selecting a page does nothing here. Only deselection stops the rolling animations.
        if (!selected) {
            productView?.stopRollingAnimations()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The view's state is cleared before the reference is dropped, so later observer callbacks
        // become no-ops.
        productView?.clearState()
        productView = null
        super.onDestroy(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        if (wasStopped) {
            // Returning here, or at the null check below, skips the reset at the end. wasStopped
            // then stays true and the next onStart checks again.
            if (liveProductViewModel.isBottomProductVisible.value != true) {
                return
            }
            productView?.run {
                val liveInfo = liveInfo ?: return
                // The animation restarts only with no banner and at least two represent products.
                // For example, three products restart it, while one product, or any banner, does
                // not.
                if (!liveInfo.hasBanner() && liveInfo.getRepresentProductList().size > 1) {
                    initRepresentProductRollingAnimation()
                }
            }
        }
        wasStopped = false
    }

    override fun onStop(owner: LifecycleOwner) {
        wasStopped = true
        productView?.stopRollingAnimations()
    }

    /**
     * Read from liveInfoResult, not from productLiveInfoResult, which drives bindData. While this
     * is null, product clicks always fall back to the URL.
     */
    private val liveInfo: ShoppingLiveViewerLiveInfoResult?
        get() = liveProductViewModel.liveInfoResult.value


    private val context: Context
        get() = binding.root.getContext()

    private fun bindMaxDiscountList(result: ShoppingLiveProductMaxDiscountListResult?) {
        productView?.setMaxDiscountList(result)
    }

    private fun bindData(data: IShoppingLiveViewerProductDisplay) {
        // The config flag is read only for the debug log and does not affect what is bound.
        val isSolutionExternalProductExpose = ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose
        Logger.debug(TAG, "$TAG > bindData > isSolutionExternalProductExpose()=$isSolutionExternalProductExpose, productList=${data.getDisplayProductList().map { it.getProductKey() }}")
        productView?.setProductDisplay(data)
    }

    private fun setLayoutBottomProductVisibility(visible: Boolean) {
        layoutBottomProduct.setVisibleOrGone(visible)
    }

    companion object {
        private val TAG = ShoppingLiveViewerLiveBottomProductViewController::class.java.simpleName
    }
}
