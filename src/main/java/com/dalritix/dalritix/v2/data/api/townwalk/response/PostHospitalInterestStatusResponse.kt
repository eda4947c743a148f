/*
 * Gson model for a hospital interest status reply, carrying a nullable boolean result and a
 * nullable place id.
 */
package com.dalritix.dalritix.v2.data.api.townwalk.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class PostHospitalInterestStatusResponse(
    @SerializedName("result")
    val result: Boolean?,
    @SerializedName("placeId")
    val placeId:Int?
):BaseResponse()
