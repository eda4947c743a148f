/*
 * Retrofit declarations for two suspend GET calls that return healthcare ad settings: the tab
 * bottom banner, which sends a version query, and the record popup, which sends no parameters.
 */
package com.dalritix.dalritix.v2.data.api.healthcare.ad

import com.dalritix.dalritix.v2.data.api.healthcare.ad.response.HealthCareAdResponse
import com.dalritix.dalritix.v2.data.api.healthcare.ad.response.HealthCarePopupAdResponse

import retrofit2.http.GET
import retrofit2.http.Query

interface HealthCareAdAPI {

    @GET("ad/banner/healthcareBottom")
    suspend fun getTabBottomAdResponse(
        @Query("version") version: String,
    ): HealthCareAdResponse

    @GET("ad/banner/healthcareRecordPopup")
    suspend fun getPopupBottomAdResponse(): HealthCarePopupAdResponse

}
