/*
 * Extracts the channelId from each nullable coupon list result and forwards it to the wrapped
 * Long? collector.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.coupon

import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponListResult

import kotlinx.coroutines.flow.FlowCollector

class SpecialChannelIdCollector(private val collector: FlowCollector<Long?>) :
    FlowCollector<ShoppingLiveViewerCouponListResult?> {
    override suspend fun emit(value: ShoppingLiveViewerCouponListResult?) {
        // A null result emits null rather than being skipped, so downstream sees exactly one value
        // per upstream element.
        collector.emit(value?.channelId)
    }
}
