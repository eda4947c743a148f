/*
 * Gson model of the invite date reply, adding three fields to BaseResponse: two dates arrive as
 * strings and inviteAvailableDate as an Int, each left null when its key is missing.
 */
package com.dalritix.dalritix.v2.data.api.invite.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class InviteDateResponse(
    @SerializedName("userCreatedDate") val userCreatedDate: String?, // 계정 생성일
    @SerializedName("inviteAvailableDate") val inviteAvailableDate: Int?, // 계정생성 후 친구초대 가능일
    @SerializedName("inviteEndDate") val inviteEndDate : String? // 친구초대 종료일
) : BaseResponse()
