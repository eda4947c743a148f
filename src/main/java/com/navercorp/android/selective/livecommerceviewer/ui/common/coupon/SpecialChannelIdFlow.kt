/*
 * Presents the coupon-result source as a Flow of channel ids by collecting it through
 * SpecialChannelIdCollector.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.coupon

import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponListResult

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpecialChannelIdFlow(private val source: Flow<ShoppingLiveViewerCouponListResult?>) :
    Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        // Each collect call starts a new collection of the source and emits once per source
        // element, keeping the source order.
        source.collect(SpecialChannelIdCollector(collector))
    }
}
