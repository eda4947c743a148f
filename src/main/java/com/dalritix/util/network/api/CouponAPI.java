/*
 * GET calls for coupons, each passing the access token as a query parameter: a whole list, a paged
 * list where pageSize is always sent and a null cursor is left out of the query, and a check on
 * one coupon id.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.Coupon;
import com.dalritix.util.network.model.CouponCheck;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * @brief COUPON
 */
public interface CouponAPI {

    @GET("coupon")
    Call<Coupon> getCouponList(@Query("access_token") String accessToken);

    // 쿠폰 리스트 페이징
    @GET("coupon/list")
    Call<Coupon> getCouponListPage(@Query("access_token") String accessToken,
                                   @Query("pageSize") int pageSize,
                                   @Query("cursor") String cursor);

    @GET("coupon/check")
    Call<CouponCheck> getCouponCheck(@Query("access_token") String accessToken,
                                     @Query("id") String couponId);
}
