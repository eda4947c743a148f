/*
 * Issues an async GET to the resource's URL and returns the open response body as an
 * InputStreamResult, which the caller then owns and must close.
 */
package ai.telnonix.moment.c.e

import ai.telnonix.moment.c.RemoteResource
import ai.telnonix.moment.http.raw.AsyncHttpResponse
import ai.telnonix.moment.http.raw.HttpCall
import ai.telnonix.moment.http.raw.HttpClient
import ai.telnonix.moment.http.raw.HttpMethod
import ai.telnonix.moment.http.raw.HttpRequest

internal class FetchRequest(dispatcher: RemoteResource) : BaseRequest(dispatcher) {
    override fun execute(): RequestResult {
        val request = fetchRequest()
        val res = HttpClient.execute(HttpCall(request), 0L)
        val code = res.statusCode()
        // Statuses 200 through 399 pass, so a 304 is accepted; a 404 closes any async body first
        // and then throws.
        if (code !in 200..399) {
            (res as? AsyncHttpResponse)?.body()?.close()
            throw IllegalStateException("Http request is failure.")
        }
        // Only async responses carry a stream here, so any other response type throws even after a
        // passing status.
        return when (res) {
            is AsyncHttpResponse -> InputStreamResult(res.body())
            else -> throw IllegalStateException("Illegal response type. Only supported AsyncHttpResponse.")
        }
    }

    private fun fetchRequest(): HttpRequest {
        return HttpRequest.Builder()
            .method(HttpMethod.GET)
            .url(dispatcher.url())
            .withDefaultHeaders()
            .async()
            .build()
    }
}
