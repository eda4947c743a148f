package com.navercorp.android.selective.livecommerceviewer.data.common.model

/**
 * Carries a nullable status code, error code and message for a failed web response.
 */
data class WebError(
    val statusCode: Int?,
    val errorCode: Int?,
    val errorMessage: String?
)
