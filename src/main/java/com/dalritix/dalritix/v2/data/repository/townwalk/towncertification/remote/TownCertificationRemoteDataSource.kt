/*
 * Declares the remote calls for town certification: reading the current certification with a
 * bearer token, looking up an address for a coordinate string, and posting a location with a type,
 * which returns the raw HTTP response.
 */
package com.dalritix.dalritix.v2.data.repository.townwalk.towncertification.remote

import com.dalritix.dalritix.v2.data.api.townwalk.response.GetTownCertificationResponse
import com.dalritix.util.network.model.GeocodeItem
import okhttp3.ResponseBody
import retrofit2.Response

interface TownCertificationRemoteDataSource {
    suspend fun getTownCertificationInfo(bearerToken: String): GetTownCertificationResponse

    suspend fun getGeocoding(
        latlng: String
    ): GeocodeItem

    suspend fun postTownCertificationInfo(
        bearerToken: String,
        location: String,
        type: String
    ): Response<ResponseBody>
}
