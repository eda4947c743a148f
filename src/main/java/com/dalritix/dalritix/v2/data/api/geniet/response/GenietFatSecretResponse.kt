/*
 * Models a response whose optional result carries a token and secret pair, alongside a nullable
 * integer code.
 */
package com.dalritix.dalritix.v2.data.api.geniet.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class GenietFatSecretResponse(
    val result: Result?,
    val code: Int?
) : BaseResponse() {
    data class Result(
        @SerializedName("auth_token")
        val authToken: String?,
        @SerializedName("auth_secret")
        val authSecret: String?
    ) : BaseResponse()
}
