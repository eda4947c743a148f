/*
 * Callback that receives the Coupon.Result entry the user clicked.
 */
package com.dalritix.dalritix.listener;

import com.dalritix.util.network.model.Coupon;

public interface OnCouponClickListener {
    void onClickCoupon(Coupon.Result result);
}
