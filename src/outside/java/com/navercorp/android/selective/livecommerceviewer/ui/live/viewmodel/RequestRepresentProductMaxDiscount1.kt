/*
 * Use-case wrapper for the representative product's max discount. It calls the same repository
 * method as the product-list variant, so any result it returns has the same list-shaped type.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductMaxDiscountListResult
import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerLiveRepository

import kotlinx.coroutines.flow.Flow

/**
 * [RequestRepresentProductMaxDiscount1]
 *
 * [ShoppingLiveViewerLiveRepository.requestProductMaxDiscount]를 호출한다.
 */
internal class RequestRepresentProductMaxDiscount1(
    private val repository: ShoppingLiveViewerLiveRepository
) {
    /**
     * The id list is forwarded as given, and the returned Flow is left for the caller to collect.
     */
    suspend operator fun invoke(productList: List<Long>): Flow<ShoppingLiveProductMaxDiscountListResult> =
        repository.requestProductMaxDiscount(productList)
}
