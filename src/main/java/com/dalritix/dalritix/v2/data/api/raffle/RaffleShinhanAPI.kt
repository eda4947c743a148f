/*
 * Declares one Retrofit suspend call that checks whether a raffle event prize is available for an
 * id. The caller's access token is sent as the raw Authorization header.
 */
package com.dalritix.dalritix.v2.data.api.raffle

import com.dalritix.dalritix.v2.data.api.raffle.response.ShinhanEventAvaliableResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface RaffleShinhanAPI {
    @GET("raffle/event/prize/avaliable/{id}")
    suspend fun getShinhanEventAvaliable(
        @Header("Authorization") accessToken: String,
        @Path("id") id: String
    ): ShinhanEventAvaliableResponse
}
