/*
 * Signals an HTTP failure with its StatusCode. The message is served by the overridden property
 * rather than passed to the RuntimeException constructor.
 */
package ai.telnonix.moment.http

import ai.telnonix.moment.http.raw.StatusCode

class RequestException(val statusCode: StatusCode, private val errorMessage: String) :
    RuntimeException() {

    override val message: String
        get() = errorMessage

    override fun toString(): String {
        return "RequestException(statusCode=$statusCode, errorMessage=$errorMessage)"
    }
}
