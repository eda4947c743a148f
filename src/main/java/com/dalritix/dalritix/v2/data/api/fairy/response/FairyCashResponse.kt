/*
 * Carries accumulated and pending fairy cash amounts as nullable strings.
 */
package com.dalritix.dalritix.v2.data.api.fairy.response

import com.dalritix.dalritix.v2.base.BaseResponse

data class FairyCashResponse(
    val accumulated: String?,
    val toBeAccumulated: String?
) : BaseResponse()
