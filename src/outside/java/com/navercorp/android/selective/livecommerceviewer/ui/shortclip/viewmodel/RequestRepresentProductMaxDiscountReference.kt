/*
 * Wraps the repository's requestProductMaxDiscount as a suspending function of a Long list and
 * returns its Flow of max discount results unchanged; it makes the same call as
 * RequestProductListProductMaxDiscountReference.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductMaxDiscountListResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.ShoppingLiveViewerShortClipRepository

import kotlinx.coroutines.flow.Flow

internal class RequestRepresentProductMaxDiscountReference(
    private val receiver: ShoppingLiveViewerShortClipRepository
) : suspend (List<Long>) -> Flow<ShoppingLiveProductMaxDiscountListResult> {
    override suspend fun invoke(list: List<Long>): Flow<ShoppingLiveProductMaxDiscountListResult> {
        return receiver.requestProductMaxDiscount(list)
    }
}
