/*
 * One-time signals the coupon screen reacts to: ending pull-to-refresh, showing the review dialog,
 * tooltip or load-failure toast, toggling the my-coupon list, opening the raffle screen or a
 * coupon's detail, passing raffle winners, and sending a Braze event with a name and preference.
 */
package com.dalritix.dalritix.view.main.coupon

import com.dalritix.dalritix.v2.base.viewmodel.effect.Effect
import com.dalritix.util.network.model.Coupon
import com.dalritix.util.network.model.RaffleWinner
import java.util.ArrayList

sealed interface CouponEffect : Effect {
    data object PullToRefreshEnd : CouponEffect
    data object ShowReviewDialog: CouponEffect
    data object CoroutineException : CouponEffect
    data class ShowCashDealFreeCouponTooltip(val couponTooltipVisible: Boolean) : CouponEffect
    data object VisibleMyCouponList : CouponEffect
    data object InvisibleMyCouponList : CouponEffect
    data object MoveRaffleScreen : CouponEffect
    data class MoveCouponDetail(val coupon: Coupon.Result) : CouponEffect
    data class SetWinnerData(val winnerList: ArrayList<RaffleWinner.Result>) : CouponEffect
    data object ShowCouponLoadFailedToast: CouponEffect
    data class BrazeEvent(val eventName: String, val preference: String) : CouponEffect
}
