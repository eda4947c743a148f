/*
 * Collects a flow of nullable enabled flags, drops the nulls, and forwards each flag to the helper
 * through CouponEnabledCollector.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.coupon

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal class CouponEnabledFlowCollector<T>(
    private val flow: Flow<T?>,
    private val helper: ShoppingLiveViewerCouponViewModelHelper
) {
    suspend fun collectLatestEnabled() {
        val collector = CouponEnabledCollector(helper)
        // With collectLatest, handling of an older flag is cancelled when a newer one arrives.
        flow.filterNotNull().collectLatest { value -> collector.emit(value as Boolean) }
    }
}
