/*
 * Names the HTTP statuses the SDK tells apart. fromCode scans them in order and maps any other
 * code, such as 418 or 201, to Unknown.
 */
package ai.telnonix.moment.http.raw

/**
 * HTTP status codes that the SDK tells apart.
 */
enum class StatusCode(val code: Int) {
    OK(200),
    BadRequest(400),
    Unauthorized(401),
    Forbidden(403),
    NotFound(404),
    TooManyRequests(429),
    InternalServerError(500),
    BadGateway(502),
    ServiceUnavailable(503),
    GatewayTimeout(504),
    Unknown(-1);

    companion object {
        @JvmStatic
        fun fromCode(code: Int): StatusCode = entries.find { it.code == code } ?: Unknown
    }
}
