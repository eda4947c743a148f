/*
 * Makes the same max-discount repository call as the product-list variant, kept as a separate
 * invokable for representative products, and returns the repository's flow untouched.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductMaxDiscountListResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.ShoppingLiveViewerReplayRepository

import kotlinx.coroutines.flow.Flow

internal class ShoppingLiveViewerReplayRequestRepresentProductMaxDiscount(
    private val repository: ShoppingLiveViewerReplayRepository
) {
    suspend operator fun invoke(
        productKeys: List<Long>
    ): Flow<ShoppingLiveProductMaxDiscountListResult> {
        // The key list goes to the repository as given, even when it is empty.
        return repository.requestProductMaxDiscount(productKeys)
    }
}
