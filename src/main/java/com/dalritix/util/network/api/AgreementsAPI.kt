/*
 * Retrofit service for reading and updating agreements; both calls send the access token as a
 * query parameter, and the update serializes an arbitrary map as the request body.
 */
package com.dalritix.util.network.api

import com.dalritix.util.network.model.Agreements
import com.dalritix.util.network.model.ReturnBoolean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query

interface AgreementsAPI {

    @GET("agreement")
    suspend fun getAgreements(@Query("access_token") accessToken: String): Agreements

    @PUT("agreement")
    suspend fun putAgreements(
        @Query("access_token") accessToken: String,
        @Body map: HashMap<String, Any>
    ): ReturnBoolean
}
