/*
 * Retrofit service for Google's reverse-geocoding endpoint; type fills the path segment, and
 * defaults give JSON output, an empty result type and the device language.
 */
package com.dalritix.util.network.api

import com.dalritix.util.network.model.GeocodeItem
import java.util.Locale
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface GoogleAPI {

    @GET("maps/api/geocode/{type}")
    suspend fun getAddress(
        @Path("type") type: String = "json",
        @Query("latlng") latlng: String,
        @Query("key") key: String,
        @Query("result_type") resultType: String = "",
        @Query("language") language: String = Locale.getDefault().language,
    ): GeocodeItem
}
