/*
 * Collects a flow of nullable ids, skipping the nulls, and hands each id to the helper through
 * CouponIdCollector.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.coupon

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal class CouponIdFlowCollector<T>(
    private val flow: Flow<T?>,
    private val helper: ShoppingLiveViewerCouponViewModelHelper
) {
    suspend fun collectLatestIds() {
        val collector = CouponIdCollector(helper)
        // If a newer id arrives while the previous one is still being handled, collectLatest
        // cancels that handling.
        flow.filterNotNull().collectLatest { value -> collector.emit(value as Long) }
    }
}
