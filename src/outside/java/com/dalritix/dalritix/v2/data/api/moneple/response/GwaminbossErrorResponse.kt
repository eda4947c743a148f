package com.dalritix.dalritix.v2.data.api.moneple.response

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so Kotlin also generates a no-argument constructor and absent keys
 * stay null.
 */
data class GwaminbossErrorResponse(
    @SerializedName("error")
    val error: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("statusCode")
    val statusCode: Int? = null,
) {
    /**
     * Copies the three fields by name into the shared ErrorResponse, unchanged.
     */
    fun toErrorResponse(): ErrorResponse {
        return ErrorResponse(
            error = this.error,
            statusCode = this.statusCode,
            message = this.message,
        )
    }
}
