/*
 * Carries two fields read by JSON key: whether a record already exists and the receivable point
 * amount.
 */
package com.dalritix.dalritix.v2.data.api.healthcare.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class HealthCareReceivablePointResponse(
    @SerializedName("isAlreadyRecorded") val isAlreadyRecorded: Boolean,
    @SerializedName("receivablePoint") val receivablePoint: Int
) : BaseResponse()
