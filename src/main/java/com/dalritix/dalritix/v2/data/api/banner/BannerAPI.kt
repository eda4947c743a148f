/*
 * Retrofit endpoints for banners: fetch them by os and position or by an arbitrary query map, and
 * post a type and id pair as a form.
 */
package com.dalritix.dalritix.v2.data.api.banner

import com.dalritix.dalritix.v2.data.api.banner.response.BannerResponse
import com.dalritix.dalritix.v2.data.api.common.CommonResult

import java.util.HashMap

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface BannerAPI {

    @GET("banner")
    suspend fun getBanner(
        @Query("os") os: String,
        @Query("position") position: String
    ): BannerResponse

    /**
     * Each map entry becomes one query parameter, so callers can send keys beyond os and position.
     */
    @GET("banner")
    suspend fun getBanner(@QueryMap query: HashMap<String, Any>): BannerResponse

    /**
     * Sends type and id as form-encoded body fields, not as query parameters.
     */
    @FormUrlEncoded
    @POST(value = "banner")
    suspend fun postBanner(@Field("type") type: String, @Field("id") id: String): CommonResult
}
