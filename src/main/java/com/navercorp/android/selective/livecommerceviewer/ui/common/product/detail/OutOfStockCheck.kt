/*
 * Stateless predicate that reports an option-selection result as out of stock unless it carries a
 * stock of at least one.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response.ShoppingLiveProductOptionSelectResult

internal object OutOfStockCheck : (ShoppingLiveProductOptionSelectResult?) -> Boolean {
    override fun invoke(result: ShoppingLiveProductOptionSelectResult?): Boolean {
        // A null result or a null stock yields true; a stock of 0 yields true and a stock of 1
        // yields false.
        return result?.stock?.let { stock -> stock < 1 } ?: true
    }
}
