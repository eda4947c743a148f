/*
 * Carries a nullable share count on top of BaseResponse.
 */
package com.dalritix.dalritix.v2.data.api.mindkey.reponse

import com.dalritix.dalritix.v2.base.BaseResponse

data class ShareResponse(
    val shareCount: Int?,
) : BaseResponse()
