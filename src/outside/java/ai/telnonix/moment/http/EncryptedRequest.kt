/*
 * Builds the HTTP request for an encrypted call. The Factory serializes a protobuf message, passes
 * the bytes through EnvelopeCipher.decode and sends the envelope's string form as the body. The
 * resulting EncryptedRequest, like DefaultRequest, only yields that prebuilt request through an
 * already completed task.
 */
package ai.telnonix.moment.http

import ai.telnonix.moment.crypto.EnvelopeCipher
import ai.telnonix.moment.http.raw.HttpHeaders
import ai.telnonix.moment.http.raw.HttpMethod
import ai.telnonix.moment.http.raw.HttpRequest
import android.net.Uri
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.protobuf.MessageLite

class EncryptedRequest(
    private val httpRequest: HttpRequest,
    private val token: CancellationToken?,
) : RequestBase(token) {
    override fun toTask(): Task<HttpRequest> {
        return Tasks.forResult(httpRequest)
    }

    class Factory(
        private val url: String,
        private val method: HttpMethod,
        private val headers: HttpHeaders,
        private val message: MessageLite
    ) : Call.Factory {
        override fun create(token: CancellationToken?): Call {
            // This runs on every create, so each call builds its own request from the same url,
            // method, headers and message.
            val envelope = EnvelopeCipher.decode(message.toByteArray())
            return EncryptedRequest(
                HttpRequest.Builder()
                    .url(Uri.parse(url))
                    .method(method)
                    .headers(headers)
                    .body(envelope.toString())
                    .options()
                    .build(),
                token
            )
        }
    }
}
