/*
 * Suspend Retrofit call that fetches invite dates. The token goes unchanged into the Authorization
 * header, and Retrofit leaves the header out when the token is null.
 */
package com.dalritix.dalritix.v2.data.api.invite

import com.dalritix.dalritix.v2.data.api.invite.response.InviteDateResponse

import retrofit2.http.GET
import retrofit2.http.Header

interface InviteV3API {

    /**
     * 3.0 가입일자 확인 및 친구초대 가능일자 확인 api
     * **/
    @GET("invite/date")
    suspend fun getInviteDate(
        @Header("Authorization") bearerToken: String?,
    ) : InviteDateResponse
}
