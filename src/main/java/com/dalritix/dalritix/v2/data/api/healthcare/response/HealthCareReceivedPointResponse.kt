/*
 * Carries one nullable received point amount, read from the JSON key receivedPoint and null when
 * it is absent.
 */
package com.dalritix.dalritix.v2.data.api.healthcare.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class HealthCareReceivedPointResponse(
    @SerializedName("receivedPoint") val receivedPoint: Int? = null,
) : BaseResponse()
