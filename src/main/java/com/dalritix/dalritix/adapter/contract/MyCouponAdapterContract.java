/*
 * Separates the coupon adapter's view duties, setting the click listener and redrawing, from its
 * model duty of receiving the coupon list. MyCouponAdapter implements both.
 */
package com.dalritix.dalritix.adapter.contract;

import com.dalritix.dalritix.listener.OnCouponClickListener;
import com.dalritix.util.network.model.Coupon;

import java.util.ArrayList;

public interface MyCouponAdapterContract {
    interface View {
        void setOnClickListener(OnCouponClickListener onCouponClickListener);
        void notifyAdapter();
    }

    interface Model {
        void setList(ArrayList<Coupon.Result> overlayLive);
    }
}
