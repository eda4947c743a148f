/*
 * Declares the two roles for the coupon detail screen: the presenter checks a coupon, and the view
 * shows errors or opens cash deal.
 */
package com.dalritix.dalritix.view.main.coupon.detail

import com.dalritix.dalritix.view.BaseContract

interface CouponDetailContract {

    interface View : BaseContract.View {
        fun couponError(msg: String)
        fun moveCashDealMain()
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun couponValidCheck(couponId: String)
    }
}
