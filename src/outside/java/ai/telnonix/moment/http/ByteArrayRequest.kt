/*
 * Builds an HTTP request whose body is a byte payload turned into encoded text. The factory keeps
 * the URL, method, options and bytes, and each create call assembles fresh request properties
 * bound to the given cancellation token. The request then hands those properties back as an
 * already-finished task.
 */
package ai.telnonix.moment.http

import ai.telnonix.moment.http.raw.HttpMethod
import ai.telnonix.moment.http.raw.HttpRequestProperties
import ai.telnonix.moment.http.raw.RequestOptions
import ai.telnonix.moment.util.ByteEncoder

import android.net.Uri

import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

internal data class ByteArrayRequest(
    private val httpRequestProperties: HttpRequestProperties,
    private val cancellationToken: CancellationToken?
) : AbstractHttpRequest(cancellationToken) {
    class Factory(
        private val url: String,
        private val method: HttpMethod,
        private val properties: RequestOptions,
        private val payload: ByteArray
    ) : HttpRequest.Factory {
        /**
         * Encoding runs on every call, so one factory can produce many requests from the same
         * bytes.
         */
        override fun create(token: CancellationToken?): HttpRequest {
            // The raw bytes are sent as their encoded string form.
            val payload = ByteEncoder.encode(payload).toString()

            val request = HttpRequestProperties.Builder()
                .setUri(Uri.parse(url))
                .setMethod(method)
                .setOptions(properties)
                .setBody(payload).withEncodedBody().build()

            return ByteArrayRequest(request, token)
        }
    }

    override fun fetchRequestProperties(): Task<HttpRequestProperties> {
        // The properties are complete at construction, so no work is deferred and the task is
        // already resolved.
        return Tasks.forResult(httpRequestProperties)
    }
}
