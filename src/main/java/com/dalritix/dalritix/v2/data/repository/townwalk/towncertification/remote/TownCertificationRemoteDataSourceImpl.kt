/*
 * Implements the town certification calls with two lazily built Retrofit services: one from the v3
 * client for reading and posting certification, and one from the Google client for the address
 * lookup. Geocoding sends the coordinate string with the JSON output format, a key read from
 * string resources, a fixed list of address component levels and the Korean language code. Posting
 * wraps the location and type in a request body with a provider string from resources.
 */
package com.dalritix.dalritix.v2.data.repository.townwalk.towncertification.remote

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.data.api.townwalk.TownCertificationAPI
import com.dalritix.dalritix.v2.data.api.townwalk.request.PostTownCertificationRequestBody
import com.dalritix.dalritix.v2.data.api.townwalk.response.GetTownCertificationResponse
import com.dalritix.util.network.api.API
import com.dalritix.util.network.api.GoogleAPI
import com.dalritix.util.network.model.GeocodeItem
import okhttp3.ResponseBody
import retrofit2.Response
import java.util.Locale

class TownCertificationRemoteDataSourceImpl : TownCertificationRemoteDataSource {
    /**
     * Built on first access, so no service is created until a certification call runs.
     */
    private val townCertificationAPI: TownCertificationAPI by lazy {
        API.getRetrofitV3().create(TownCertificationAPI::class.java)
    }

    private val googleAPI: GoogleAPI by lazy {
        API.getGoogleRetrofit().create(GoogleAPI::class.java)
    }

    override suspend fun getTownCertificationInfo(bearerToken: String): GetTownCertificationResponse {
        return townCertificationAPI.getTownCertificationInfo(bearerToken)
    }

    override suspend fun getGeocoding(latlng: String): GeocodeItem {
        return googleAPI.getAddress(
            OUTPUT_FORMAT,
            latlng,
            DalriTixApp.string(R.string.google_maps_geocode_api_key),
            // address component levels to resolve
            "administrative_area_level_1|locality|sublocality_level_1|sublocality_level_2|sublocality_level_3",
            Locale.KOREA.language
        )
    }

    /**
     * The response comes back unparsed, so the caller must check the status code and read the body
     * itself.
     */
    override suspend fun postTownCertificationInfo(
        bearerToken: String,
        location: String,
        type: String
    ): Response<ResponseBody> {
        return townCertificationAPI.postTownCertificationInfo(
            bearerToken,
            PostTownCertificationRequestBody(
                location,
                DalriTixApp.string(R.string.town_walk_location_provider),
                type
            )
        )
    }

    companion object {
        /**
         * Sent as the first argument of the geocode request to select the response format.
         */
        private const val OUTPUT_FORMAT = "json"
    }
}
