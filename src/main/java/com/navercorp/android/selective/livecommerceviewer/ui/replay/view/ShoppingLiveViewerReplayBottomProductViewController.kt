/*
 * Runs the replay viewer's bottom product area: it builds a product view inside
 * binding.layoutProduct, sends that view's clicks to the replay product view model, and keeps the
 * view in step with view-model state. Construction sets up the view, then the LiveData observers,
 * then a flow collector, all tied to viewLifecycleOwner. As a lifecycle observer it stops rolling
 * animations on stop and when the page is deselected. On a later start it may restart the
 * representative-product rolling, and on destroy it clears the view. liveInfo is read fresh from
 * the view model each time rather than cached.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.view

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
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
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerReplayBinding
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
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayProductViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class ShoppingLiveViewerReplayBottomProductViewController(
    private val binding: LayoutShoppingLiveViewerReplayBinding,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val viewLifecycleOwner: LifecycleOwner,
) : DefaultLifecycleObserver {
    /**
     * Nullable because onDestroy drops it; every use goes through ?., so calls after destroy do
     * nothing.
     */
    private var productView: ShoppingLiveViewerProductView? = null

    /**
     * Fetched lazily from viewModelStoreOwner on first use, which is setupProductView during init;
     * the same owner returns the same instance to other users of that store.
     */
    private val replayProductViewModel: ShoppingLiveViewerReplayProductViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerReplayProductViewModel::class.java]
    }

    private val layoutBottomProduct: ConstraintLayout by lazy {
        binding.layoutProduct
    }

    /**
     * Set in onStop and read in onStart, so the first start after construction never restarts
     * animations; only a start that follows a stop can.
     */
    private var wasStopped: Boolean = false

    private val productViewEventCallback: IShoppingLiveViewerProductViewCallback by lazy {
        object : IShoppingLiveViewerProductViewCallback {
            override fun onMoreClick(url: String) {
                super.onMoreClick(url)
                replayProductViewModel.setCurrentTab(ShoppingLiveViewerModalPagerTab.PRODUCT)
            }

            override fun onProductClick(url: String, productKey: String?) {
                super.onProductClick(url, productKey)
                // Matches by product key, and the non-null check means a null key never matches,
                // even against a null productKey. With no liveInfo, no match or a null key, the
                // click falls back to opening the url as a product detail.
                liveInfo?.getDisplayProductList()?.find { it.getProductKey() != null && it.getProductKey() == productKey }
                    ?.let { product ->
                        replayProductViewModel.onClickProduct(product)
                    } ?: run {
                    replayProductViewModel.openProductDetail(url)
                }
            }

            override fun onUrlClick(url: String) {
                super.onUrlClick(url)
                // A "more" without a link of its own opens the product tab, as the live's does.
                if (url.isBlank()) replayProductViewModel.setCurrentTab(ShoppingLiveViewerModalPagerTab.PRODUCT) else replayProductViewModel.onClickBottomBanner(url)
            }

            /**
             * The banner url is ignored; a banner click only switches to the product tab, the same
             * as onMoreClick.
             */
            override fun onBannerClick(url: String) {
                super.onBannerClick(url)
                replayProductViewModel.setCurrentTab(ShoppingLiveViewerModalPagerTab.PRODUCT)
            }
        }
    }

    private val context: Context
        get() = binding.root.getContext()

    /**
     * Null until the view model has live info; onProductClick falls back and onStart returns early
     * in that case.
     */
    private val liveInfo: ShoppingLiveViewerLiveInfoResult?
        get() = replayProductViewModel.liveInfoLiveData.value

    /**
     * The product view is created before any observer is registered, so observer callbacks find
     * productView already set.
     */
    init {
        setupProductView()
        initObservers()
        initCollectors()
    }

    private fun setupProductView() {
        // Built with the layout's context and attached through bindToParent with the view model's
        // requestInfo and this controller's callback; the bottom margin is applied straight after.
        productView = ShoppingLiveViewerProductView(layoutBottomProduct.context).apply {
            bindToParent(
                parentView = layoutBottomProduct,
                viewerRequestInfo = replayProductViewModel.requestInfo,
                productViewCallback = productViewEventCallback,
            )
        }
        applyBottomMargin()
    }

    private fun initObservers() {
        replayProductViewModel.apply {
            isProductPanelVisibleDistinct.observeNonNullValues(viewLifecycleOwner) {
                setLayoutBottomProductVisibility(it)
            }

            // Any orientation value, true or false, reapplies the width ratio and margin read from
            // resources.
            isLandscapeLive.observeNonNullValues(viewLifecycleOwner) {
                applyBannerWidthRatio()
            }

            isPageSelectedLive.observeNonNullValues(viewLifecycleOwner) { isPageSelected ->
                onPageSelected(isPageSelected)
            }

            liveInfoState.observeNonNullValues(viewLifecycleOwner) { state ->
                bindData(result = state)
            }

            // Uses plain observe rather than observeNonNullValues, so a null result is also passed
            // on to the product view.
            maxDiscountList.observe(viewLifecycleOwner) { result ->
                setMaxDiscountList(result = result)
            }
        }
    }

    private fun initCollectors() {
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels the inner collection when the view drops below STARTED and
            // relaunches it on the next start, so the bubble stub only changes while started;
            // collectLatest keeps only the newest value and null values are skipped.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val introducingBubbleVisible = replayProductViewModel.introducingBubbleVisible
                val viewStub = binding.viewStubIntroducingProductBubble
                launch {
                    introducingBubbleVisible.filterNotNull().collectLatest { isVisible ->
                        viewStub.setVisibleOrGone(isVisible)
                    }
                }
            }
        }
    }

    private fun applyBannerWidthRatio() {
        layoutBottomProduct.setMatchConstraintPercentWidth(
            percent = context.getFloatResource(R.dimen.shopping_live_viewer_product_banner_width_ratio),
        )
        applyBottomMargin()
    }

    private fun applyBottomMargin() {
        layoutBottomProduct.setMargins(
            marginBottom = context.getDimensionSize(R.dimen.shopping_live_viewer_replay_bottom_product_margin_bottom),
        )
    }

    /**
     * Only deselection acts here; selecting the page starts nothing, and rolling is restarted only
     * from onStart.
     */
    fun onPageSelected(isPageSelected: Boolean) {
        if (isPageSelected.not()) {
            productView?.stopRollingAnimations()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // State is cleared before the reference is dropped, so later observer callbacks and
        // lifecycle events become no-ops.
        productView?.clearState()
        productView = null
        super.onDestroy(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        // Rolling restarts only after a stop, for a representative view model, once live info
        // exists, with no banner and more than one representative product. For example, three
        // representative products without a banner restart rolling, while one product or any
        // banner does not.
        if (wasStopped) {
            if (replayProductViewModel.isRepresentative.not()) {
                // This return and the one for missing live info skip the reset below, so
                // wasStopped stays true and the check runs again on the next start.
                return
            }
            productView?.let { view ->
                val details = liveInfo ?: return
                if (details.hasBanner().not() && details.getRepresentProductList().size > 1) {
                    view.initRepresentProductRollingAnimation()
                }
            }
        }
        wasStopped = false
    }

    override fun onStop(owner: LifecycleOwner) {
        // Rolling is stopped on every stop, whatever the view model state, and only conditionally
        // restarted later.
        wasStopped = true
        productView?.stopRollingAnimations()
    }

    private fun setMaxDiscountList(result: ShoppingLiveProductMaxDiscountListResult?) {
        productView?.setMaxDiscountList(result)
    }

    private fun bindData(result: IShoppingLiveViewerProductDisplay) {
        // The config flag is read only for the debug log; the same display object is bound either
        // way.
        val isSolutionExternalProductExpose = ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose
        Logger.debug(TAG, "$TAG > bindData > isSolutionExternalProductExpose()=$isSolutionExternalProductExpose, productList=${result.getDisplayProductList().map { product -> product.getProductKey() }}")
        productView?.setProductDisplay(result)
    }

    private fun setLayoutBottomProductVisibility(visible: Boolean) {
        layoutBottomProduct.setVisibleOrGone(visible)
    }

    companion object {
        private val TAG = ShoppingLiveViewerReplayBottomProductViewController::class.java.simpleName
    }
}
