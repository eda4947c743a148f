/*
 * Defines how the coupon tab's screen and its presenter talk to each other. The presenter loads
 * coupons, raffle winners and the review-dialog decision, then reports the results back through
 * the View callbacks.
 */
package com.dalritix.dalritix.view.main.coupon;

import com.dalritix.dalritix.adapter.contract.MyCouponAdapterContract;
import com.dalritix.util.network.model.Coupon;
import com.dalritix.util.network.model.RaffleWinner;

import java.util.ArrayList;

public interface CouponContract {
    interface View {
        void setWinnerData(ArrayList<RaffleWinner.Result> results);
        void showReviewDialog();
        void pullToRefreshEnd();
        void visibleMyCouponList();
        void invisibleMyCouponList();
        void moveCouponDetailActivity(Coupon.Result couponResult);

        void showCashDealFreeCouponTooltip(boolean couponTooltipVisible);
    }

    interface Presenter {
        void attachView(View view);

        void loadWinnerList();

        void loadCoupon();

        void checkReviewDialog();

        /**
         * The presenter uses both the adapter view and the adapter model when a coupon load
         * succeeds, so both must be set before then.
         */
        void setCouponAdapterView(MyCouponAdapterContract.View view);
        void setCouponAdapterModel(MyCouponAdapterContract.Model model);

        void saveCouponAccessTime();
    }
}
