/*
 * Wraps the replay repository's max-discount request as an invokable use case for product-list
 * keys, returning the repository's flow without collecting it.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductMaxDiscountListResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.ShoppingLiveViewerReplayRepository

import kotlinx.coroutines.flow.Flow

internal class ShoppingLiveViewerReplayRequestProductListProductMaxDiscount(
    private val repository: ShoppingLiveViewerReplayRepository
) {
    suspend operator fun invoke(
        productKeys: List<Long>
    ): Flow<ShoppingLiveProductMaxDiscountListResult> {
        // The flow is returned as is; this class neither collects nor transforms it.
        return repository.requestProductMaxDiscount(productKeys)
    }
}
