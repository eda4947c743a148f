/*
 * An IOException that carries the HTTP status code, response headers and body. When no message is
 * given, the message is derived from the code, with special text for two negative codes.
 */
package com.naver.prismplayer.api

import java.io.IOException

/**
 * @suppress
 */
class HttpException @JvmOverloads constructor(
    val code: Int,
    val headers: Map<String, String> = emptyMap(),
    val body: String = "",
    message: String? = null,
    cause: Throwable? = null
) : IOException(
    message ?: when (code) {
        /**
         * Negative codes mark failures that have no HTTP status.
         */
        CONNECTION_FAIL -> "Unable to connect"
        CANCELED -> "Canceled"
        else -> "HTTP $code"
    }, cause
) {
    companion object {
        const val CONNECTION_FAIL = -111
        const val CANCELED = -112
    }
}
