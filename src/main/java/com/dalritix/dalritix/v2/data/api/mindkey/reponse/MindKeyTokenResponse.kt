package com.dalritix.dalritix.v2.data.api.mindkey.reponse

import com.dalritix.dalritix.v2.base.BaseResponse

/**
 * 마인드키 토큰 정보 응답
 */
data class MindKeyTokenResponse(
    val accessToken: String?,
    val accessTokenExpiresInSec: Int?,
): BaseResponse()
