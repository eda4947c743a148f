/*
 * Copies the token and secret from a response result into GenietFatSecret.
 */
@file:JvmName("GenietFatSecretKt")

package com.dalritix.dalritix.v2.data.model.geniet.user

import com.dalritix.dalritix.v2.data.api.geniet.response.GenietFatSecretResponse

/**
 * Either missing value becomes an empty string, indistinguishable from an empty one returned.
 */
fun GenietFatSecretResponse.Result.toGenietFatSecret(): GenietFatSecret {
    return GenietFatSecret(
        authToken = this.authToken ?: "",
        authSecret = this.authSecret ?: "",
    )
}
