/*
 * Wraps the repository's requestProductMaxDiscount as a suspending function from a list of Long
 * values to a Flow of max discount results; the Flow is returned as is, and collecting it is left
 * to the caller.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductMaxDiscountListResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.ShoppingLiveViewerShortClipRepository

import kotlinx.coroutines.flow.Flow

internal class RequestProductListProductMaxDiscountReference(
    private val receiver: ShoppingLiveViewerShortClipRepository
) : suspend (List<Long>) -> Flow<ShoppingLiveProductMaxDiscountListResult> {
    override suspend fun invoke(list: List<Long>): Flow<ShoppingLiveProductMaxDiscountListResult> {
        return receiver.requestProductMaxDiscount(list)
    }
}
