/*
 * Single-file counterpart of the array response: code or result may be null, and a present result
 * holds one filename and one uploadPath.
 */
package com.dalritix.dalritix.v2.data.api.geniet.response.record

import com.dalritix.dalritix.v2.base.BaseResponse

data class NoonBodyImageUploadResponse(
    val code : Int?,
    val result : Result?
) : BaseResponse() {
    data class Result(
        val filename : String,
        val uploadPath : String
    ) : BaseResponse()
}
