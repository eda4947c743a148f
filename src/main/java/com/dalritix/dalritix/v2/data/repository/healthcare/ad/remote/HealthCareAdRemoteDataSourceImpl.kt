/*
 * Fetches health-care ads from the ad-center Retrofit service by passing each call to a lazily
 * created HealthCareAdAPI.
 */
package com.dalritix.dalritix.v2.data.repository.healthcare.ad.remote

import com.dalritix.dalritix.v2.data.api.healthcare.ad.HealthCareAdAPI
import com.dalritix.dalritix.v2.data.api.healthcare.ad.response.HealthCareAdResponse
import com.dalritix.dalritix.v2.data.api.healthcare.ad.response.HealthCarePopupAdResponse
import com.dalritix.util.network.api.API

class HealthCareAdRemoteDataSourceImpl : HealthCareAdRemoteDataSource {

    /**
     * Created on first use. If getAdCenterRetrofit returns null, this value stays null and both
     * methods return null without making a request.
     */
    private val healthCareAdAPI by lazy {
        API.getAdCenterRetrofit()?.create(HealthCareAdAPI::class.java)
    }

    override suspend fun getTabBottomAdResponse(version: String): HealthCareAdResponse? =
        healthCareAdAPI?.getTabBottomAdResponse(version)

    override suspend fun getPopupBottomAdResponse(): HealthCarePopupAdResponse? =
        healthCareAdAPI?.getPopupBottomAdResponse()
}
