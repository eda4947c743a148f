/*
 * Holds a token and secret pair, which Gson reads from the snake_case keys auth_token and
 * auth_secret.
 */
package com.dalritix.dalritix.v2.data.api.geniet.response.record.main

import com.google.gson.annotations.SerializedName

data class FatSecretTokensX(
    @SerializedName("auth_secret")
    val authSecret: String,
    @SerializedName("auth_token")
    val authToken: String
)
