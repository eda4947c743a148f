/*
 * Wraps a nullable result that holds two nullable URL strings from the proofshot-url endpoint.
 */
package com.dalritix.dalritix.v2.data.api.teamwalk.response

import com.dalritix.dalritix.v2.base.BaseResponse

data class TeamWalkS3UrlResponse(
    val result: TeamWalkS3UrlResult?
): BaseResponse() {
    data class TeamWalkS3UrlResult(
        val presignedUrl: String?,
        val url: String?
    )
}
