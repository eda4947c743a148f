/*
 * Wraps a received point count from a response and converts it to a CashHomtPoint only when the
 * count is positive.
 */
package com.dalritix.dalritix.v2.data.api.healthcare.response

import com.dalritix.cashhomt.domain.point.model.CashHomtPoint
import com.google.gson.annotations.SerializedName

data class CashHomtPointResponse(
    @SerializedName("receivedPoint") val receivedPoint: Int,
) {
    companion object {
        fun toCashHomtPoint(response: CashHomtPointResponse?): CashHomtPoint? {
            return when {
                response == null -> null
                // Zero or negative counts give null, so 0 gives null and 5 gives CashHomtPoint(5).
                response.receivedPoint <= 0 -> null
                else -> CashHomtPoint(response.receivedPoint)
            }
        }
    }
}
