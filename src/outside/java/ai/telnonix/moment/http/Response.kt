/*
 * Pairs a parsed body with its raw response; statusCode and headers are read from it once, at
 * construction.
 */
package ai.telnonix.moment.http

import ai.telnonix.moment.http.raw.RawResponse

data class Response<T>(val body: T, val rawResponse: RawResponse) {
    val statusCode = rawResponse.statusCode
    val headers = rawResponse.headers
}
