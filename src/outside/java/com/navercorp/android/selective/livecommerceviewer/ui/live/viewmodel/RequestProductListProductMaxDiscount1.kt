/*
 * Thin use-case wrapper that turns a list of product ids into a Flow of max-discount results from
 * the repository. It does no filtering, mapping or error handling.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductMaxDiscountListResult
import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerLiveRepository

import kotlinx.coroutines.flow.Flow

/**
 * [RequestProductListProductMaxDiscount1]
 *
 * [ShoppingLiveViewerLiveRepository.requestProductMaxDiscount]를 호출한다.
 */
internal class RequestProductListProductMaxDiscount1(
    private val repository: ShoppingLiveViewerLiveRepository
) {
    /**
     * Marked suspend so coroutine code can call it. The Flow is returned unchanged, so collecting
     * it and handling its errors is left to the caller.
     */
    suspend operator fun invoke(
        productList: List<Long>
    ): Flow<ShoppingLiveProductMaxDiscountListResult> =
        repository.requestProductMaxDiscount(productList)
}
