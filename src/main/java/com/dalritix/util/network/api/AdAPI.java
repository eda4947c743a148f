/*
 * Declares Retrofit calls for ad data: a popup fetched with caller-chosen query parameters,
 * lock-screen and video ad info keyed by a token, and a form POST that logs an ad event.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.LockScreenAdPopup;
import com.dalritix.util.network.model.LockScreenBottomAdInfo;
import com.dalritix.util.network.model.ReturnString;
import com.dalritix.util.network.model.VideoAdInfo;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface AdAPI {

    /**
     * Each map entry becomes one query parameter, its value written with toString; a null value
     * makes Retrofit throw instead of sending.
     */
    @GET("ad/coinbox")
    Call<LockScreenAdPopup> getAdPopup(@QueryMap HashMap<String, Object> map);

    @GET("ad/lockscreen")
    Call<LockScreenBottomAdInfo> getLockScreenBottomAdInfo(@Query("key") String accessToken,
                                                                                  @Query("version") String version
    );

    @GET("ad/video")
    Call<VideoAdInfo> getAdVideoOrder(@Query("key") String accessToken,
                                      @Query("os") String os);

    @FormUrlEncoded
    @POST("ad/coinbox/log")
    Call<ReturnString> postAdLog(@Field("id") String articleId, @Field("type") String type, @Field("device") String os);

}
