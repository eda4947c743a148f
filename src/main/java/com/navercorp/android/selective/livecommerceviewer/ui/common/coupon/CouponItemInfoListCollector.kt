/*
 * Maps each coupon list result to a list of coupon item models and forwards that list to a
 * downstream collector. A null result is forwarded as null.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.coupon

import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponItemInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponListResult

import kotlinx.coroutines.flow.FlowCollector

class CouponItemInfoListCollector(
    private val collector: FlowCollector<List<ShoppingLiveViewerCouponItemInfo>?>,
    private val helper: ShoppingLiveViewerCouponViewModelHelper
) : FlowCollector<ShoppingLiveViewerCouponListResult?> {
    override suspend fun emit(value: ShoppingLiveViewerCouponListResult?) {
        // A null enabledCoupons becomes an empty list, and a null or empty channel nickname
        // becomes an empty string, so every item gets a non-null nickname.
        collector.emit(value?.let { result ->
            (result.enabledCoupons ?: emptyList()).let { coupons ->
                val channelNickname = result.channelNickname.let { if (it.isNullOrEmpty()) { "" } else { it } }
                // Each item also carries the helper's viewerType.
                coupons.map { ShoppingLiveViewerCouponItemInfo(it, channelNickname, helper.viewerType) }
            }
        })
    }
}
