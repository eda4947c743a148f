/*
 * Turns each nullable coupon list result into one Boolean, read from its hasIssuableCoupon flag,
 * and passes it to the wrapped collector.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.coupon

import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponListResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue

import kotlinx.coroutines.flow.FlowCollector

class InitIsCouponDownloadBtnEnabledCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<ShoppingLiveViewerCouponListResult?> {
    override suspend fun emit(value: ShoppingLiveViewerCouponListResult?) {
        // A null result yields a null flag here, so isTrue() alone decides what value is emitted
        // for it.
        collector.emit(value?.hasIssuableCoupon.isTrue())
    }
}
