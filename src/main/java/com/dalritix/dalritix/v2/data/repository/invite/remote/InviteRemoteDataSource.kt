/*
 * Declares a suspending fetch of the invite date with an optional bearer token.
 */
package com.dalritix.dalritix.v2.data.repository.invite.remote

import com.dalritix.dalritix.v2.data.api.invite.response.InviteDateResponse

interface InviteRemoteDataSource {

    suspend fun getInviteDate(bearerToken: String?): InviteDateResponse
}
