/*
 * Presents a source flow as a flow of coupon item lists. Collecting it collects the source through
 * CouponItemInfoListCollector, which maps each upstream value.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.coupon

import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponItemInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CouponItemInfoListFlow<T>(
    private val flow: Flow<T?>,
    private val helper: ShoppingLiveViewerCouponViewModelHelper
) : Flow<List<ShoppingLiveViewerCouponItemInfo>?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<List<ShoppingLiveViewerCouponItemInfo>?>) {
        // The mapping collector is cast to accept T?, so source values reach it as coupon list
        // results.
        flow.collect(CouponItemInfoListCollector(collector, helper) as FlowCollector<T?>)
    }
}
