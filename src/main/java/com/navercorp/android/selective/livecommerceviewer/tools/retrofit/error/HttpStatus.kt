/*
 * Lists failure status codes: 0 to 4 name client-side conditions, and the rest are real HTTP
 * statuses.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error

enum class HttpStatus(val code: Int) {
    UNKNOWN(0),
    UNKNOWN_HOST(1),
    NETWORK_ERROR(2),
    TIMEOUT(3),
    JSON_PARSE(4),
    BAD_REQUEST(400),
    UNAUTHORIZED(401),
    INTERNAL_SERVER_ERROR(500),
    NOT_FOUND(404),
    RATE_LIMIT(429),
}
