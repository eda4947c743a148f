/*
 * Turns a successful body into a ByteArrayResponse by encoding it through ModelLayer, and turns
 * failures into a RequestException. Error decoding tries ErrorBody, then FENotFoundResponse,
 * taking the status and message from whichever one builds. If neither builds, it reports the raw
 * HTTP status with the body prefixed by "Server Error: ".
 */
package ai.telnonix.moment.http

import ai.telnonix.moment.model.ErrorBody
import ai.telnonix.moment.model.FENotFoundResponse
import ai.telnonix.moment.model.RequestPayload
import ai.telnonix.moment.http.raw.RawResponse
import ai.telnonix.moment.http.raw.StatusCode
import ai.telnonix.moment.serialization.ModelLayer
import ai.telnonix.moment.util.Logger

import com.google.android.gms.tasks.CancellationToken

import java.nio.charset.StandardCharsets

class ByteArrayResponseParser(
    request: ByteArrayRequest.Params,
    timeout: Long,
    cancellationToken: CancellationToken?,
) : ResponseParser<ByteArrayResponse>(request, cancellationToken, timeout) {
    companion object {
        private val TAG = "getDrawableState"
    }

    override fun parse(body: String): ByteArrayResponse {
        return ByteArrayResponse(ModelLayer.encodeRequest(RequestPayload(body)))
    }

    override fun parseError(rawResponse: RawResponse): RequestException {
        // The body is decoded as UTF-8 once, so every fallback reuses the same text.
        val rawBody = String(rawResponse.body, StandardCharsets.UTF_8)
        // Try the known error body formats before falling back to the raw body.
        try {
            // runCatching turns a body that does not fit this format into null, so control moves
            // on to the next format instead of throwing.
            runCatching { ErrorBody(rawBody) }.getOrNull()?.let {
                return RequestException(StatusCode.fromCode(it.statusCode), it.message)
            }
            runCatching { FENotFoundResponse(rawBody) }.getOrNull()?.let { feResponse ->
                return RequestException(
                    StatusCode.fromCode(feResponse.errorBody().statusCode),
                    feResponse.errorBody().message,
                )
            }
            return RequestException(StatusCode.fromCode(rawResponse.statusCode), "Server Error: $rawBody")
        } catch (e: Exception) {
            Logger.error(TAG, Exception("Failed to unmarshall error body: $rawBody"))
        }
        return RequestException(StatusCode.fromCode(rawResponse.statusCode), "Server Error: $rawBody")
    }
}
