/*
 * Gson-mapped response carrying a boolean result and its placeId. Both are null when the keys are
 * absent.
 */
package com.dalritix.dalritix.v2.data.api.townwalk.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class GetHospitalInterestStatusResponse(
    @SerializedName("result")
    val result: Boolean?,
    @SerializedName("placeId")
    val placeId: Int?
) : BaseResponse()
