/*
 * Maps an invite-date API response into a model holding the user's creation date, the
 * available-date number and the end date; a null response yields a null model.
 */
package com.dalritix.dalritix.v2.data.model.invite

import com.dalritix.dalritix.v2.data.api.invite.response.InviteDateResponse

data class InviteDate(
    val userCreatedDate: String?,
    val inviteAvailableDate: Int?,
    val inviteEndDate: String?
) {

    companion object {
        fun toInviteDate(response: InviteDateResponse?): InviteDate? {
            return response?.let {
                InviteDate(
                    response.userCreatedDate,
                    response.inviteAvailableDate,
                    response.inviteEndDate
                )
            }
        }
    }
}
