/*
 * Turns a coupon list result and a visibility flag into the coupon icon model, or into null when
 * no icon should show. It can be called as a plain two-argument function.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.coupon

import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponIconInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponListResult

internal object CouponIconInfoMapper : Function2<ShoppingLiveViewerCouponListResult?, Boolean, ShoppingLiveViewerCouponIconInfo?> {
    override operator fun invoke(result: ShoppingLiveViewerCouponListResult?, visible: Boolean): ShoppingLiveViewerCouponIconInfo? {
        // For example, if visible is true but issuableCouponCount is 0, the result is null.
        return if (!visible || result == null || result.issuableCouponCount == 0) { null } else { ShoppingLiveViewerCouponIconInfo(result) }
    }
}
