/*
 * Gson model for the payback-proofshot reply, whose two fields are nullable, so a missing key
 * leaves null.
 */
package com.dalritix.dalritix.v2.data.api.teamwalk.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class TeamWalkPaybackResponse(
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("status")
    val status: String?
): BaseResponse()
