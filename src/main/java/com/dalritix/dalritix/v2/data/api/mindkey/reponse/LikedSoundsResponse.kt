package com.dalritix.dalritix.v2.data.api.mindkey.reponse

import com.dalritix.dalritix.v2.base.BaseResponse

/**
 * 좋아요 누른 음원 정보 리스폰스
 */
data class LikedSoundsResponse(
    val soundId: Int?,
    val likeCount: Int?,
    val likes: List<LikedSoundsItemResponse>?,
) : BaseResponse()
