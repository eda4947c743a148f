/*
 * Turns responses from an encrypted endpoint into protobuf messages of a class chosen at runtime,
 * or into a RequestException when the request fails. AbstractCall runs the request built by an
 * EncryptedRequest.Factory. It then passes the response text to parse, or the failed HttpResponse
 * to parseError. parse runs the text through EnvelopeCipher.encode and hands the bytes to the
 * message class's parser.
 */
package ai.telnonix.moment.http

import ai.telnonix.moment.crypto.EnvelopeCipher
import ai.telnonix.moment.http.raw.ErrorCode
import ai.telnonix.moment.http.raw.HttpResponse
import ai.telnonix.moment.model.Envelope
import ai.telnonix.moment.model.ErrorBody
import ai.telnonix.moment.model.ErrorResponse
import com.google.android.gms.tasks.CancellationToken
import com.google.protobuf.MessageLite
import com.google.protobuf.Parser
import java.nio.charset.StandardCharsets

class EncryptedProtoMessageCall<TResponse : MessageLite>(
    factory: EncryptedRequest.Factory,
    timeoutMillis: Long,
    private val responseClass: Class<TResponse>,
    token: CancellationToken?,
) : AbstractCall<TResponse?>(
    factory,
    token,
    timeoutMillis
) {
    override fun parse(html: String): TResponse? {
        val deserializedData: ByteArray =
            EnvelopeCipher.encode(Envelope(html))
        // Generated protobuf message classes expose a static parser() method.
        val parser: Parser<MessageLite> = try {
            // The parser is found by reflection and invoked with a null receiver because parser()
            // is static; any lookup, invoke or cast failure is rethrown unchanged.
            responseClass
                .getDeclaredMethod("parser")
                .invoke(null) as Parser<MessageLite>
        } catch (e: Exception) {
            // The error report is built but not emitted.
            val error = Exception(
                "Failed to get parser from response class(responseClazz: $responseClass): $e"
            )
            error.message
            throw e
        }
        return try {
            // The unchecked cast relies on the parser having come from responseClass; malformed
            // bytes surface as the parser's own exception.
            parser.parseFrom(deserializedData) as TResponse
        } catch (e: Exception) {
            val error = Exception("Failed to parse response: $deserializedData")
            error.message
            throw e
        }
    }

    /**
     * Tries two error shapes in order, a flat ErrorBody and then an ErrorResponse that wraps an
     * error object. runCatching turns a failed construction into null, so the next shape is tried.
     */
    override fun parseError(html: HttpResponse): RequestException {
        val body: String = String(html.body(), StandardCharsets.UTF_8)
        return try {
            val errBody = runCatching { ErrorBody(body) }.getOrNull()
            if (errBody != null) {
                return RequestException(
                    ErrorCode.fromCode(errBody.code()),
                    errBody.message()
                )
            }
            val errResponse = runCatching { ErrorResponse(body) }.getOrNull()
            if (errResponse != null) {
                return RequestException(
                    ErrorCode.fromCode(errResponse.error().code()),
                    errResponse.error().message()
                )
            }
            // If neither shape fits, the HTTP status code becomes the error code and the raw body
            // goes into the message.
            RequestException(ErrorCode.fromCode(html.statusCode()), "Server Error: $body")
        } catch (e: Exception) {
            val error = Exception("Failed to unmarshall error body: $body")
            error.message
            RequestException(ErrorCode.fromCode(html.statusCode()), "Server Error: $body")
        }
    }

    companion object {
        private const val TAG = "indexOfChild"
    }
}
