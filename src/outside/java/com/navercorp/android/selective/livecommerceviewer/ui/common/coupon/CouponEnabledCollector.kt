/*
 * Passes each emitted flag, in order, to the helper's updateCouponEnabled.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.coupon

import kotlinx.coroutines.flow.FlowCollector

internal class CouponEnabledCollector(
    private val helper: ShoppingLiveViewerCouponViewModelHelper
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        helper.updateCouponEnabled(value)
    }
}
