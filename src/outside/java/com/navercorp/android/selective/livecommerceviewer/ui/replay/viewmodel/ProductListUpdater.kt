/*
 * Turns the product list given at construction into the view model's displayed items. It converts
 * the products with the view model's toItems, and when the paging rule says a scroll-to-top button
 * is due, it appends a scroll item wired to the view model's product UI listener.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductResult
import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerProductPagingSourceInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerProductScrollItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem

internal class ProductListUpdater(
    private val products: List<ShoppingLiveProductResult>,
    private val viewModel: ShoppingLiveViewerReplayProductViewModel,
) : (List<ShoppingLiveViewerItem<*>>) -> Unit {
    override fun invoke(items: List<ShoppingLiveViewerItem<*>>) {
        // Compares the new product count with the view model's current productCount, which is read
        // here before updateItems runs below; ShoppingLiveViewerProductPagingSourceInfo makes the
        // actual decision.
        val shouldShowScrollButton =
            ShoppingLiveViewerProductPagingSourceInfo.shouldShowScrollToTop(
                productCount = products.size,
                previousProductCount = viewModel.productCount,
            )
        val baseItems = viewModel.toItems(products)
        if (shouldShowScrollButton) {
            viewModel.updateItems(
                items = baseItems
                    .toMutableList()
                    .apply {
                        // The scroll item is added to a mutable copy, so baseItems stays unchanged
                        // and the button always comes after every product item.
                        add(
                            ShoppingLiveViewerProductScrollItem(
                                productUiEventListener = viewModel.productUiEventListener,
                            ),
                        )
                    },
            )
        } else {
            // Without the button, the converted items are passed on as they are.
            viewModel.updateItems(items = baseItems)
        }
    }
}
