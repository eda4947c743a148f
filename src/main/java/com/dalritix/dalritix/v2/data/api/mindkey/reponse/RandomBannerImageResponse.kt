package com.dalritix.dalritix.v2.data.api.mindkey.reponse

import com.dalritix.dalritix.v2.base.BaseResponse

/**
 * 랜덤 배너 이미지
 *
 * @property id 이미지 고유 ID
 * @property imageUrl 이미지 리소스 URL
 */
data class RandomBannerImageResponse(
    val id: Int?,
    val imageUrl: String?,
) : BaseResponse()
