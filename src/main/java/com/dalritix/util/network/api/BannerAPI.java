/*
 * Retrofit calls for banners: a single banner, a banner list and a drawer ad, each filtered by OS,
 * plus a form POST that logs a banner action.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.Banner;
import com.dalritix.util.network.model.BannerList;
import com.dalritix.util.network.model.DrawerBanner;
import com.dalritix.util.network.model.ReturnString;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @brief 배너 가져오기
 */
@Deprecated
public interface BannerAPI {

    @Deprecated
    @GET("banner")
    Call<Banner> getBanner(@Header("x-dalritix-app-version") String appVersion, @Query("os") String os, @Query("position") String position);

    /**
     * Takes the same header and query values as getBanner but reads banner/list into a BannerList.
     */
    @GET("banner/list")
    Call<BannerList> getBannerList(@Header("x-dalritix-app-version") String appVersion, @Query("os") String os, @Query("position") String position);

    @Deprecated
    @FormUrlEncoded
    @POST("banner")
    Call<ReturnString> postBannerLog(@Field("type") String action, @Field("id") String bannerId);

    /**
     * Lives under ad/ rather than banner/, and sends the OS as device.
     */
    @GET("ad/drawer")
    Call<DrawerBanner> getDrawerBanner(@Query("device") String os, @Query("adType") String adType);

}
