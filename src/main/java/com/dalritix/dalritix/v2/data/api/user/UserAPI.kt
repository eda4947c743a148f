/*
 * Retrofit calls that fetch a user by access token and submit a terms agreement.
 */
package com.dalritix.dalritix.v2.data.api.user

import com.dalritix.util.network.model.ReturnBoolean
import com.dalritix.util.network.model.User
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query

interface UserAPI {

    @GET("user")
    suspend fun getUserAPI(@Query("access_token") token: String): User

    @PUT("agreement")
    suspend fun putAgreement(
        @Body params: HashMap<String, @JvmSuppressWildcards Any>
    ): ReturnBoolean
}
