/*
 * Carries a non-success HTTP status code and the raw response body text as an IOException, and is
 * built only through the static factory.
 */
package tv.vallerio.sdk.data.internal.http.exception

import java.io.IOException

internal class HttpStatusException private constructor(
    val httpStatus: Int,
    message: String?,
    val body: String?
): IOException(message) {
    companion object {
        @JvmStatic
        fun errorOf(httpCode: Int, message: String?, body: String?): HttpStatusException {
            return HttpStatusException(httpCode, message, body)
        }
    }
}
