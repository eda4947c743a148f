/*
 * Holds an optional coupon channel result together with one of three fixed error kinds for a
 * failed coupon request.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.coupon

import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponChannelResult

/**
 * As a data class, two instances with an equal channel and the same error kind compare equal.
 */
data class ShoppingLiveViewerCouponRequestErrorDialogInfo(
    val couponChannel: ShoppingLiveViewerCouponChannelResult?,
    val error: Error
) {
    enum class Error {
        NAVER_PAY_TERMS_AGREE,
        NEED_SUBSCRIBE,
        INVALID_NAVER_PAY_USER_STATUS
    }
}
