/*
 * Models the proofshot-template reply, where the result and every field inside it, including the
 * Date and the string list, may be null.
 */
package com.dalritix.dalritix.v2.data.api.teamwalk.response

import com.dalritix.dalritix.v2.base.BaseResponse
import java.util.Date

data class TeamWalkTemplateInfoResponse(
    val result: TeamWalkTemplateInfoResult?
): BaseResponse() {
    data class TeamWalkTemplateInfoResult(
        val customText: String?,
        val logoImage: String?,
        val now: Date?,
        val template: List<String>?,
        val title: String?
    )
}
