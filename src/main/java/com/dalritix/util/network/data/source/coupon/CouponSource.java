/*
 * Declares the asynchronous coupon operations that CouponRepo and CouponRemoteDataSource
 * implement; results arrive only through the supplied listener.
 */
package com.dalritix.util.network.data.source.coupon;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Coupon;
import com.dalritix.util.network.model.CouponCheck;

import java.util.ArrayList;

public interface CouponSource {
    /**
     * Marked deprecated; getCouponListPage delivers the whole Coupon rather than only its result
     * list.
     */
    @Deprecated
    void getCouponList(String userId, CallbackListener<ArrayList<Coupon.Result>> callbackListener);

    void getCouponCheck(String userId, String couponCode, CallbackListener<CouponCheck> callbackListener);

    void getCouponListPage(String userId, int isRegister, String language, CallbackListener<Coupon> listener);
}
