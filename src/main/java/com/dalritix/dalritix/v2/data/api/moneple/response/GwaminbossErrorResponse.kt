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
     * Copies the three fields into the shared ErrorResponse: error as type, statusCode as code.
     */
    fun toErrorResponse(): ErrorResponse {
        return ErrorResponse(
            type = this.error,
            code = this.statusCode,
            message = this.message,
        )
    }
}
