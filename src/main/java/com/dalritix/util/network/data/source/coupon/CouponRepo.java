/*
 * Gives callers one shared entry point for coupon requests and delegates each one to a
 * CouponRemoteDataSource that it creates once and owns. getInstance creates the instance on first
 * use and returns that same object afterwards. The list and check requests are wrapped so that a
 * successful but null result is reported as onFailed. The paged list request is passed through
 * untouched.
 */
package com.dalritix.util.network.data.source.coupon;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Coupon;
import com.dalritix.util.network.model.CouponCheck;

import java.util.ArrayList;

public class CouponRepo implements CouponSource {
    private CouponRemoteDataSource mCouponRemoteDataSource;

    private static CouponRepo mInstance = null;

    public static CouponRepo getInstance() {
        if (mInstance == null) {
            mInstance = new CouponRepo();
        }
        return mInstance;
    }

    private CouponRepo() {
        mCouponRemoteDataSource = new CouponRemoteDataSource();
    }

    @Override
    public void getCouponList(String userId, final CallbackListener<ArrayList<Coupon.Result>> callbackListener) {

        // The wrapper adds a null guard, because the remote getCouponList can hand back a null
        // result list; that case is reported as onFailed instead of onSuccess(null).
        mCouponRemoteDataSource.getCouponList(userId, new CallbackListener<ArrayList<Coupon.Result>>() {
            @Override
            public void onSuccess(ArrayList<Coupon.Result> result) {
                if (result != null) {
                    callbackListener.onSuccess(result);

                } else {
                    callbackListener.onFailed();
                }
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }
        });

    }

    @Override
    public void getCouponCheck(String userId, String couponCode, final CallbackListener<CouponCheck> callbackListener) {
        mCouponRemoteDataSource.getCouponCheck(userId, couponCode, new CallbackListener<CouponCheck>() {

            @Override
            public void onSuccess(CouponCheck result) {
                // A CouponCheck reaching onSuccess is already non-null on the remote side, so this
                // guard repeats that rule.
                if (result != null) {
                    callbackListener.onSuccess(result);

                } else {
                    callbackListener.onFailed();
                }
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getCouponListPage(String userId, int isRegister, String language, CallbackListener<Coupon> listener) {
        // There is no wrapper here, so the caller's listener receives the remote source's
        // callbacks directly, including onError and a Coupon whose contents are not checked.
        mCouponRemoteDataSource.getCouponListPage(userId, isRegister, language, listener);
    }
}
