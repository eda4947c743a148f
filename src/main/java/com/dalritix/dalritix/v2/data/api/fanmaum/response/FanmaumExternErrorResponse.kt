package com.dalritix.dalritix.v2.data.api.fanmaum.response

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.google.gson.annotations.SerializedName

data class FanmaumExternErrorResponse(
    @SerializedName("errorCode")
    val errorCode: String? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("statusCode")
    val statusCode: Int? = null,

    @SerializedName("timestamp")
    val timestamp: String? = null
) {
    /**
     * errorCode maps to type, statusCode to code, and timestamp is dropped; any key absent from the reply stays
     * null.
     */
    fun toErrorResponse(): ErrorResponse =
        ErrorResponse(
            type = errorCode,
            code = statusCode,
            message = message,
        )
}
