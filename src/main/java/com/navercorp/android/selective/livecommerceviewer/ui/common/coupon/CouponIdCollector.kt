/*
 * Passes each coupon id it receives straight to the helper's setCouponId.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.coupon

import kotlinx.coroutines.flow.FlowCollector

internal class CouponIdCollector(
    private val helper: ShoppingLiveViewerCouponViewModelHelper
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        helper.setCouponId(value)
    }
}
