/*
 * Fetches coupon data over Retrofit and turns each HTTP outcome into a call on a CallbackListener.
 * Each method builds a CouponAPI proxy, enqueues the request and returns at once. The listener
 * later gets exactly one of onFailed, onError or onSuccess. A non-2xx status, an empty body or a
 * transport failure map to onFailed, a body carrying an error maps to onError, and anything else
 * maps to onSuccess. Instances hold no state; CouponRepo creates one and calls it.
 */
package com.dalritix.util.network.data.source.coupon;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.CouponAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Coupon;
import com.dalritix.util.network.model.CouponCheck;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CouponRemoteDataSource implements CouponSource {

    @Override
    public void getCouponList(String userId, final CallbackListener<ArrayList<Coupon.Result>> callbackListener) {
        // A new CouponAPI proxy is built from API.getRetrofit() on every call, and the request
        // runs asynchronously so the callback below fires later.
        API.getRetrofit().create(CouponAPI.class).getCouponList(userId).enqueue(new Callback<Coupon>() {
            @Override
            public void onResponse(Call<Coupon> call, Response<Coupon> response) {
                // Checked first so an HTTP error status such as 404 or 500 never reaches the body
                // handling below, where response.body() would be null anyway.
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }
                Coupon coupon = response.body();
                if (coupon == null) {
                    callbackListener.onFailed();

                } else {
                    // An error object in a 2xx body takes precedence, so a body carrying both an
                    // error and a result reports onError.
                    if (coupon.getError() != null) {
                        callbackListener.onError(coupon.getError());

                    } else {
                        // Only the result list is passed on, and it may be null; CouponRepo turns
                        // a null list into onFailed.
                        callbackListener.onSuccess(coupon.getResult());
                    }
                }
            }

            @Override
            public void onFailure(Call<Coupon> call, Throwable t) {
                // Covers network errors and failures while building the request or converting the
                // body; all are reported the same way as a bad status.
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getCouponCheck(String userId, String couponCode, final CallbackListener<CouponCheck> callbackListener) {
        API.getRetrofit().create(CouponAPI.class).getCouponCheck(userId, couponCode).enqueue(new Callback<CouponCheck>() {
            @Override
            public void onResponse(Call<CouponCheck> call, Response<CouponCheck> response) {
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }
                CouponCheck couponCheck = response.body();
                if (couponCheck == null) {
                    callbackListener.onFailed();

                } else {
                    if (couponCheck.getError() != null) {
                        callbackListener.onError(couponCheck.getError());

                    } else {
                        // Unlike getCouponList, the whole CouponCheck is delivered rather than an
                        // inner result.
                        callbackListener.onSuccess(couponCheck);
                    }
                }
            }

            @Override
            public void onFailure(Call<CouponCheck> call, Throwable t) {
                callbackListener.onFailed();
            }

        });

    }

    @Override
    public void getCouponListPage(String userId, int isRegister, String language, final CallbackListener<Coupon> listener) {
        // Goes through API.getRetrofitV3() instead of getRetrofit(), and takes the registration
        // flag and language as extra arguments.
        API.getRetrofitV3().create(CouponAPI.class).getCouponListPage(userId, isRegister, language).enqueue(new Callback<Coupon>() {
            @Override
            public void onResponse(Call<Coupon> call, Response<Coupon> response) {
                if (!response.isSuccessful()) {
                    listener.onFailed();
                    return;
                }
                Coupon coupon = response.body();
                if (coupon == null) {
                    listener.onFailed();

                } else {
                    if (coupon.getError() != null) {
                        listener.onError(coupon.getError());

                    } else {
                        // The whole Coupon object is delivered, so the caller reads the result
                        // list and any other fields itself.
                        listener.onSuccess(coupon);
                    }
                }
            }

            @Override
            public void onFailure(Call<Coupon> call, Throwable t) {
                listener.onFailed();
            }
        });
    }
}
