/*
 * Works as a two-argument combiner. It returns null while the viewer info result or the coupon
 * list is null, and otherwise the coupon list's copyForMemberInit result.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.coupon

import com.navercorp.android.selective.livecommerceviewer.data.common.model.IShoppingLiveViewerInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponListResult

@Suppress("UNCHECKED_CAST")
internal object CouponListResultFirstCaptureCombiner : Function2<ShoppingLiveViewerCouponListResult?, IShoppingLiveViewerInfoResult?, ShoppingLiveViewerCouponListResult?> {
    override operator fun invoke(couponListResult: ShoppingLiveViewerCouponListResult?, infoResult: IShoppingLiveViewerInfoResult?): ShoppingLiveViewerCouponListResult? {
        // Because info is checked first, a coupon list that comes before any info result is
        // dropped.
        if (infoResult == null) { return null }
        return couponListResult?.copyForMemberInit()
    }
}
