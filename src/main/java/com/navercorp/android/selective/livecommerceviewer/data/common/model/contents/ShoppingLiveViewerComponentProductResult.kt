/*
 * Turns a recommended-products component into list items. With isLabel true it yields one label
 * item and ignores the products. Otherwise it yields one product item per entry, and each item
 * carries the same click callback.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.contents

import com.navercorp.android.selective.livecommerceviewer.ui.common.contents.ShoppingLiveViewerRecommendProductItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.contents.ShoppingLiveViewerRecommendProductLabelItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem

internal data class ShoppingLiveViewerComponentProductResult(
    val recommendProducts: List<ShoppingLiveViewerRecommendProductResult>?
) : IShoppingLiveViewerComponentResult {
    override fun convertToShoppingLiveViewerItems(
        isLabel: Boolean,
        onClick: ((ShoppingLiveViewerItem<*>) -> Unit)?
    ): List<ShoppingLiveViewerItem<*>> {
        val items = mutableListOf<ShoppingLiveViewerItem<*>>()

        if (isLabel) {
            items.add(ShoppingLiveViewerRecommendProductLabelItem())
        } else {
            // A null product list leaves the result empty rather than failing.
            recommendProducts?.forEach {
                items.add(ShoppingLiveViewerRecommendProductItem(it, onClick))
            }
        }
        return items
    }
}
