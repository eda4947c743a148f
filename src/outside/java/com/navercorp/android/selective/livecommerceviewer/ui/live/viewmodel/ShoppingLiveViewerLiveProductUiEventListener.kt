/*
 * Bridges product UI events to the view model. Selecting a product by its info or by its display
 * item leads to the same selectProductItemDisplay call, and closing the UI is forwarded to
 * closeProductUi. The listener keeps no state of its own, so each event goes straight to the view
 * model.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerProductInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductItemDisplay
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.IShoppingLiveViewerProductUiEventListener

/**
 * [ShoppingLiveViewerLiveProductUiEventListener]
 *
 * 상품 UI 이벤트를 [ShoppingLiveViewerLiveProductViewModel]에 전달하는 [IShoppingLiveViewerProductUiEventListener]
 * onProductResultSelected는 인터페이스의 기본 구현을 사용한다.
 */
internal class ShoppingLiveViewerLiveProductUiEventListener(
    private val viewModel: ShoppingLiveViewerLiveProductViewModel
) : IShoppingLiveViewerProductUiEventListener {
    /**
     * Unwraps the info into its display item so both selection paths end in one view model method.
     */
    override fun onProductInfoSelected(productInfo: ShoppingLiveViewerProductInfo) =
        viewModel.selectProductItemDisplay(productInfo.productItemDisplay)

    /**
     * Same target as onProductInfoSelected, without the unwrapping step.
     */
    override fun onProductItemDisplaySelected(productItemDisplay: IShoppingLiveViewerProductItemDisplay) =
        viewModel.selectProductItemDisplay(productItemDisplay)

    /**
     * Closing is forwarded without any check, so the view model decides how to treat a repeated
     * close.
     */
    override fun onProductUiClosed() = viewModel.closeProductUi()
}
