package com.dalritix.dalritix.v2.data.api.mindkey.reponse

import com.dalritix.dalritix.v2.base.BaseResponse

/**
 * 커뮤니티 토큰 응답 모델
 */
data class CommunityTokenResponse(
    val token: String?,
) : BaseResponse()
