/*
 * Builds a response that carries only a status and an optional error message, with no payload
 * fields of its own.
 */
package tv.vallerio.sdk.protocol.response

import tv.vallerio.sdk.protocol.Status

class DefaultResponse : ResponseBase() {
    companion object {
        @JvmOverloads
        fun of(status: Status?, errorMessage: String? = null): DefaultResponse {
            val response = DefaultResponse()
            // The `!!` throws NullPointerException when status is null.
            response.status = status!!
            response.errorMessage = errorMessage
            return response
        }
    }

    override fun toString(): String {
        return "DefaultResponse()"
    }
}
