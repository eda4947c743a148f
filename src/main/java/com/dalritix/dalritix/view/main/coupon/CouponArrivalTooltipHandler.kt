/*
 * Decides whether the coupon tooltip may show and records its access time.
 */
package com.dalritix.dalritix.view.main.coupon

interface CouponArrivalTooltipHandler {

    fun resolveCouponStatus(couponLabelEndDate: String?): Boolean

    fun saveCouponAccessTime(): Boolean

    val savedCouponLabelEndDate: String
}
