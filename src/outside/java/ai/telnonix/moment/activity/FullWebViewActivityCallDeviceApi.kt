/*
 * Bridges a device API call from the web view to the HTTP client. invoke logs the request, runs
 * the call as a background task, and hands the outcome back to the activity. The activity encodes
 * the body string before sending and decodes the response afterwards. A success is always reported
 * with the OK result code.
 */
package ai.telnonix.moment.activity

import ai.telnonix.moment.Moment
import ai.telnonix.moment.http.raw.HttpMethod
import ai.telnonix.moment.http.raw.ResultCode
import ai.telnonix.moment.util.BackgroundTasks

import java.util.concurrent.Callable

internal class FullWebViewActivityCallDeviceApi(
    private val activity: FullWebViewActivity,
    private val path: String,
    private val httpMethod: String,
    private val body: String,
    private val callback: FullWebViewActivity.Callback
) : () -> Unit{
    override fun invoke() {
        Moment.logger.debug(activity.applicationContext, FullWebViewActivity.TAG, "callDeviceApi is called. (path: $path, httpMethod: $httpMethod, request: $body)")
        // invoke returns right away, and the callback gets the result or the error only when the
        // background task completes.
        BackgroundTasks.run(Callable { callDeviceApi(activity, path, httpMethod, body) })
            .addOnSuccessListener { response ->
                reportSuccess(activity, callback, response)
            }
            .addOnFailureListener { t ->
                reportFailure(activity, callback, t)
            }
    }

    private companion object {
        private fun callDeviceApi(
            activity: FullWebViewActivity,
            path: String,
            httpMethod: String,
            body: String
        ): String {
            return FullWebViewActivity.decodeBody(
                Moment.apiClient.send(
                    activity.applicationContext,
                    path,
                    when (httpMethod) {
                        "GET" -> HttpMethod.GET
                        "POST" -> HttpMethod.POST
                        else -> throw IllegalArgumentException("Invalid http method: $httpMethod")
                    },
                    FullWebViewActivity.encodeBody(body)
                )
            )
        }

        private fun reportSuccess(
            activity: FullWebViewActivity,
            callback: FullWebViewActivity.Callback,
            response: String
        ) {
            // A success always carries ResultCode.OK's code, whatever the decoded response holds.
            activity.reportResponse(callback, ResultCode.OK.code, response)
        }

        private fun reportFailure(
            activity: FullWebViewActivity,
            callback: FullWebViewActivity.Callback,
            t: Exception
        ) {
            // Every failure goes here, whether it came from the method check, the encoding, the
            // send or the decoding.
            activity.reportError(callback, t)
        }
    }
}
