/*
 * Combines a coupon list result with a viewer info result. It yields null until an info result
 * exists, and after that the coupon list's copyForMemberInit, or null if there is no coupon list.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.coupon

import com.navercorp.android.selective.livecommerceviewer.data.common.model.IShoppingLiveViewerInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponListResult

@Suppress("UNCHECKED_CAST")
internal object CouponListResultCombiner : Function2<ShoppingLiveViewerCouponListResult?, IShoppingLiveViewerInfoResult?, ShoppingLiveViewerCouponListResult?> {
    override operator fun invoke(couponListResult: ShoppingLiveViewerCouponListResult?, infoResult: IShoppingLiveViewerInfoResult?): ShoppingLiveViewerCouponListResult? {
        // A null info result gives null even when a coupon list is present.
        if (infoResult == null) { return null }
        return couponListResult?.copyForMemberInit()
    }
}
