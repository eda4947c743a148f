/*
 * Builds a ShoppingLiveViewerProductView inside the short clip layout's bottom product container
 * when the controller is constructed, wiring it to a view model and to a click callback that sends
 * events back to that view model. It then observes three LiveData streams on the view lifecycle
 * owner: the short clip result fills the product view, the loaded flag shows or hides the
 * container, and the max discount list is passed on to the view. When onDestroy runs, the product
 * view's state is cleared and the reference dropped, so later deliveries do nothing.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.product

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductMaxDiscountListResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerShortClipBinding
import com.navercorp.android.selective.livecommerceviewer.productmodule.IShoppingLiveViewerProductViewCallback
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.ShoppingLiveViewerModalPagerTab
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerProductView
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipProductViewModel

private const val TAG = "ShoppingLiveViewerShortClipProductViewController"

/**
 * 쇼츠 플레이어 상품 영역 컨트롤러
 */
internal class ShoppingLiveViewerShortClipProductViewController(
    viewModelStoreOwner: ViewModelStoreOwner,
    private val viewLifecycleOwner: LifecycleOwner,
    private val shortClipBinding: LayoutShoppingLiveViewerShortClipBinding
) : DefaultLifecycleObserver {

    private val layoutBottomProduct: ConstraintLayout by lazy {
        shortClipBinding.layoutBottomProductShortClip
    }
    /**
     * ViewModelProvider hands back the instance kept in viewModelStoreOwner, so this controller
     * shares product state with anything else that asks the same owner for this view model class.
     */
    private val productViewModel: ShoppingLiveViewerShortClipProductViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner).get(ShoppingLiveViewerShortClipProductViewModel::class.java)
    }
    /**
     * Product clicks go to onExternalProductClickedChecked and more clicks go to
     * onExternalProductClicked. Banner and URL clicks only switch the current tab to PRODUCT.
     */
    private val productViewEventCallback: IShoppingLiveViewerProductViewCallback by lazy {
        object : IShoppingLiveViewerProductViewCallback {

            override fun onViewReady() {
                super.onViewReady()
            }

            override fun onProductClick(url: String, productKey: String?) {
                super.onProductClick(url, productKey)
                ShoppingLiveViewerLogger.d(TAG, "$TAG > clickProduct() > url = $url")
                productViewModel.onExternalProductClickedChecked(url = url)
            }

            override fun onBannerClick(url: String) {
                super.onBannerClick(url)
                ShoppingLiveViewerLogger.d(TAG, "$TAG > clickBannerMore() > url = $url")
                productViewModel.setCurrentTab(ShoppingLiveViewerModalPagerTab.PRODUCT)
            }

            override fun onMoreClick(url: String) {
                super.onMoreClick(url)
                ShoppingLiveViewerLogger.d(TAG, "$TAG > clickBanner() > url = $url")
                productViewModel.onExternalProductClicked(url = url)
            }

            override fun onUrlClick(url: String) {
                super.onUrlClick(url)
                ShoppingLiveViewerLogger.d(TAG, "$TAG > clickProductMore()")
                productViewModel.setCurrentTab(ShoppingLiveViewerModalPagerTab.PRODUCT)
            }
        }
    }

    // onDestroy 에서 해제되므로 nullable 로 둔다
    private var productView: ShoppingLiveViewerProductView? = null


    /**
     * The order matters here: productView is assigned before initObservers registers anything.
     * LiveData can deliver a value it already holds as soon as the owner is active, and bindData
     * and setMaxDiscountList skip the call while productView is null. Observing first could
     * therefore drop that initial value.
     */
    init {
        val context = layoutBottomProduct.context
        productView = ShoppingLiveViewerProductView(context).apply {
            bindToParent(
                parentView = layoutBottomProduct,
                viewerRequestInfo = productViewModel.viewerRequestInfo,
                productViewCallback = productViewEventCallback
            )
        }
        initObservers()
    }

    private fun initObservers() = productViewModel.run {
        shortClipResult.observeNonNullValues(
            owner = viewLifecycleOwner,
            observer = ::bindData
        )
        getShortClipLoadedLiveData().observeNonNullValues(
            owner = viewLifecycleOwner,
            observer = ::setLayoutVisible
        )
        // This uses plain observe rather than observeNonNullValues, so a null result also reaches
        // setMaxDiscountList, which takes a nullable argument.
        getMaxDiscountList().observe(viewLifecycleOwner) { result ->
            setMaxDiscountList(result)
        }
    }


    /**
     * Once productView is null, every observer callback that touches it becomes a no-op through
     * the safe call. Only setLayoutVisible keeps acting on the container.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        productView?.clearState()
        productView = null
        super.onDestroy(owner)
    }


    private fun setMaxDiscountList(result: ShoppingLiveProductMaxDiscountListResult?) {
        productView?.setMaxDiscountList(result)
    }

    private fun bindData(shortClipResult: ShoppingLiveViewerShortClipResult) {
        // The config flag is read here only for the log line. Which products are actually shown is
        // left to setProductDisplay.
        val isSolutionExternalProductExpose =
            ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose
        Logger.d(
            TAG,
            TAG + " > bindData > " +
                    "isSolutionExternalProductExpose()=${isSolutionExternalProductExpose}, " +
                    "productList=${shortClipResult.getDisplayProductList().map { it.getProductKey() }}"
        )

        productView?.setProductDisplay(shortClipResult)
    }

    /**
     * Driven by the short clip loaded LiveData: each emitted Boolean toggles the whole bottom
     * product container, not the product view alone.
     */
    private fun setLayoutVisible(visible: Boolean) {
        layoutBottomProduct.setVisibleOrGone(visible)
    }
}
