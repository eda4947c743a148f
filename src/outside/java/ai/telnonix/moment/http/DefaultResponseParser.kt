/*
 * Text counterpart to the byte parser: a successful body is kept as a string. Any error becomes a
 * RequestException carrying the HTTP status, with the whole body decoded as UTF-8 as its message.
 */
package ai.telnonix.moment.http

import ai.telnonix.moment.http.raw.RawResponse
import ai.telnonix.moment.http.raw.StatusCode

import com.google.android.gms.tasks.CancellationToken

import java.nio.charset.StandardCharsets

class DefaultResponseParser(
    request: DefaultRequest.Params,
    cancellationToken: CancellationToken?,
) : ResponseParser<DefaultResponse>(request, cancellationToken) {

    companion object

    override fun parse(body: String): DefaultResponse {
        return DefaultResponse(body)
    }

    override fun parseError(rawResponse: RawResponse): RequestException {
        return RequestException(
            StatusCode.fromCode(rawResponse.statusCode),
            rawResponse.body.toString(StandardCharsets.UTF_8),
        )
    }
}
