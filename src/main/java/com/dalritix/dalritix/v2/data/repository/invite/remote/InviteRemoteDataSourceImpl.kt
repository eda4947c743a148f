/*
 * Fetches the invite date by passing the bearer token straight to an InviteV3API Retrofit service.
 */
package com.dalritix.dalritix.v2.data.repository.invite.remote

import com.dalritix.dalritix.v2.data.api.invite.InviteV3API
import com.dalritix.dalritix.v2.data.api.invite.response.InviteDateResponse
import com.dalritix.util.network.api.API

class InviteRemoteDataSourceImpl: InviteRemoteDataSource {

    /**
     * Built on first use and then reused, so the V3 Retrofit client is only asked for a service
     * when a fetch happens.
     */
    private val inviteV3Api: InviteV3API by lazy {
        API.getRetrofitV3().create(InviteV3API::class.java)
    }

    override suspend fun getInviteDate(bearerToken: String?): InviteDateResponse {
        return inviteV3Api.getInviteDate(bearerToken)
    }
}
