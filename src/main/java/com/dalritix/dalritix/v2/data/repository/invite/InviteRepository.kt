package com.dalritix.dalritix.v2.data.repository.invite

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.model.invite.InviteDate

/**
 * Combines a remote invite-date fetch with an available-invite date stored locally.
 */
interface InviteRepository {
    // 초대 가능한 날짜 가져오기
    suspend fun getInviteDate(): Pair<InviteDate?, ErrorResponse?>

    // 초대 가능한 날짜 가져오기
    fun getAvailableInviteDate(defaultDate: Int): Int

    // 초대 가능한 날짜 변경
    fun setAvailableInviteDate(inviteAvailableDate: Int)
}
