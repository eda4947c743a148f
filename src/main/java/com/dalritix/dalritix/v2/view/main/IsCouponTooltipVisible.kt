package com.dalritix.dalritix.v2.view.main

import com.dalritix.util.network.model.User

/**
 * 쿠폰 도착 소식 툴팁 표시 여부를 반환한다.
 *
 * @param user 사용자 정보
 * @return 쿠폰 도착 소식 툴팁 표시 여부
 */
fun isCouponTooltipVisible(model: MainViewModel, user: User.Result): Boolean {
    // The decision rests only on the user's coupon label end date.
    return model.couponArrivalTooltipHandler.resolveCouponStatus(
        user.couponLabelEndDate,
    )
}
