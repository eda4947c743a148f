/*
 * Models a reply with a numeric code and a nullable result holding a merge-history flag and an
 * owner string.
 */
package com.dalritix.dalritix.v2.data.api.geniet.response

import com.dalritix.dalritix.v2.base.BaseResponse

data class GenietIsMergedResponse(
    val code: Int?,
    val result: Result?
) : BaseResponse() {
    data class Result(
        val hasMergeHistory: Boolean?,
        val hasOwner: String?
    ) : BaseResponse()
}
