/*
 * Maps each Boolean to Unit when true and to null when false, then forwards that value downstream.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.coupon

import kotlinx.coroutines.flow.FlowCollector

class InitShowCouponBannerCollector(private val collector: FlowCollector<Unit?>) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        collector.emit(if (value) Unit else null)
    }
}
