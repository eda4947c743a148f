/*
 * Holds a numeric code and a nested Result with a nullable key and upload URL.
 */
package com.dalritix.dalritix.v2.data.api.geniet.response

import com.dalritix.dalritix.v2.base.BaseResponse

data class InbodyUploadUrlKeyResponse(
    val code : Int?,
    val result : Result?
) : BaseResponse() {
    data class Result(
        val key: String?,
        val uploadUrl : String?
    ) : BaseResponse()
}
