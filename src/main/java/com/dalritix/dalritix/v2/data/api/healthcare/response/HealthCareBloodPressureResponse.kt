/*
 * Blood pressure reading from a response, with date, systolic, diastolic and pulse values that are
 * each nullable and default to null.
 */
package com.dalritix.dalritix.v2.data.api.healthcare.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class HealthCareBloodPressureResponse(
    @SerializedName("date") val date: String? = null,
    @SerializedName("systolic") val systolic: Int? = null,
    @SerializedName("diastolic") val diastolic: Int? = null,
    @SerializedName("pulse") val pulse: Int? = null
) : BaseResponse()
