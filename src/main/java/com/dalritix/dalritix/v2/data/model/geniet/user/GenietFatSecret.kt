/*
 * Holds an auth token and auth secret as non-null strings.
 */
package com.dalritix.dalritix.v2.data.model.geniet.user

data class GenietFatSecret (
    val authToken: String,
    val authSecret: String,
)
