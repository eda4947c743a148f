/*
 * Passes products to the view model's product producer, either replacing the current list or
 * appending them to the products already in the live info result.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductItemDisplay

internal suspend fun updateLiveProductListInternal(
    products: List<IShoppingLiveViewerProductItemDisplay>,
    replaceExisting: Boolean,
    model: ShoppingLiveViewerLiveProductViewModel,
) {
    // The cast throws ClassCastException if any item is not a ShoppingLiveProductResult.
    val validProducts = products.map { it as ShoppingLiveProductResult }
    if (replaceExisting) {
        model.productProducer().updateProducts(validProducts)
    } else {
        // When no live info result exists yet, appending starts from an empty list.
        val currentProducts = model.liveInfoResult.value?.shoppingProducts ?: emptyList()
        val updatedProducts = currentProducts.toMutableList().apply {
            addAll(validProducts)
        }
        model.productProducer().updateProducts(updatedProducts)
    }
}
