/*
 * Declares the remote source for health-care ads: a tab-bottom ad requested by a version string
 * and a popup ad, each suspending and nullable.
 */
package com.dalritix.dalritix.v2.data.repository.healthcare.ad.remote

import com.dalritix.dalritix.v2.data.api.healthcare.ad.response.HealthCareAdResponse
import com.dalritix.dalritix.v2.data.api.healthcare.ad.response.HealthCarePopupAdResponse

interface HealthCareAdRemoteDataSource {
    suspend fun getTabBottomAdResponse(version: String): HealthCareAdResponse?
    suspend fun getPopupBottomAdResponse(): HealthCarePopupAdResponse?
}
