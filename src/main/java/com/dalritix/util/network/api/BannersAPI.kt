/*
 * Retrofit service for banner data: three GET calls select banners by query parameters, and one
 * form-encoded POST records a banner log entry by type and id, returning a string wrapper.
 */
package com.dalritix.util.network.api

import com.dalritix.util.network.model.Banner
import com.dalritix.util.network.model.BannerList
import com.dalritix.util.network.model.DrawerBanner
import com.dalritix.util.network.model.ReturnString
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface BannersAPI {

    @GET("banner")
    suspend fun getBanner(
        @Query("os") os: String,
        @Query("position") position: String
    ): Banner

    @GET("banner/list")
    suspend fun getBannerList(
        @Query("os") os: String,
        @Query("position") position: String
    ): BannerList

    @GET("ad/drawer")
    suspend fun getDrawerBanner(
        @Query("device") device: String,
        @Query("adType") adType: String
    ): DrawerBanner

    @FormUrlEncoded
    @POST("banner")
    suspend fun postBannerLog(
        @Field("type") type: String,
        @Field("id") id: String
    ): ReturnString
}
