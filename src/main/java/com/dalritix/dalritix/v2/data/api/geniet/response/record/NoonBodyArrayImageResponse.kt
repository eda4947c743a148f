/*
 * Models a response whose code and result may both be null; a present result carries lists of file
 * names and upload paths.
 */
package com.dalritix.dalritix.v2.data.api.geniet.response.record

import com.dalritix.dalritix.v2.base.BaseResponse

data class NoonBodyArrayImageResponse(
    val code : Int?,
    val result : Result?
) : BaseResponse() {
    data class Result(
        val filename : List<String>,
        val uploadPath : List<String>
    ) : BaseResponse()
}
