/*
 * Declares the callbacks a product UI sends when it closes or when a product is picked, in one of
 * three product shapes.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerProductInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductItemDisplay

interface IShoppingLiveViewerProductUiEventListener {
    fun onProductUiClosed() = Unit

    fun onProductInfoSelected(productInfo: ShoppingLiveViewerProductInfo) = Unit

    fun onProductResultSelected(product: ShoppingLiveProductResult) = Unit

    /**
     * This is the only callback without an empty default body, so every implementer must handle
     * it.
     */
    fun onProductItemDisplaySelected(productItemDisplay: IShoppingLiveViewerProductItemDisplay)
}
