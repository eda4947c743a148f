/*
 * Sends HTTP requests with a shared set of moment-* headers and retries failed ones, waiting a
 * little longer each time with some randomness. requestProto and requestBytes each wrap a
 * ProtoCall or BytesCall in a send lambda and pass it to performRequest. performRequest builds the
 * headers once, then loops: it stamps the attempt number, calls send, and on a retryable failure
 * sleeps and tries again, up to MAX_NUM_TRIES sends.
 */
package ai.telnonix.moment.http.client

import ai.telnonix.moment.Credentials
import ai.telnonix.moment.MomentSDK
import ai.telnonix.moment.logging.Logger
import ai.telnonix.moment.logging.Log
import ai.telnonix.moment.exception.MomentException
import ai.telnonix.moment.http.BytesCall
import ai.telnonix.moment.http.BytesResponse
import ai.telnonix.moment.http.ProtoCall
import ai.telnonix.moment.http.RequestException
import ai.telnonix.moment.http.UnmarshallException
import ai.telnonix.moment.http.raw.Headers
import ai.telnonix.moment.http.raw.HttpMethod
import ai.telnonix.moment.http.raw.HttpStatus
import ai.telnonix.moment.device.DeviceInfo
import ai.telnonix.moment.proto.Platform

import android.content.Context
import android.os.Build

import com.google.protobuf.MessageLite

import java.io.IOException
import java.util.Random
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.TimeoutException

import kotlin.math.max
import kotlin.math.min

open class RetryingRequester (
    private val credentials: Credentials,
    private val logger: Logger,
) {
    /**
     * Called before sleeping whenever a 401 is about to be retried. It does nothing here, so a
     * subclass can override it to act before the next attempt.
     */
    protected open fun onUnauthorized() { }

    /**
     * Runs before every attempt, including the first, and overwrites moment-retry-count with the
     * 1-based attempt number. performRequest uses the returned Headers from then on.
     */
    protected open fun withRetryCount(context: Context, headers: Headers, count: Int) : Headers {
        headers["moment-retry-count"] = count.toString()
        return headers
    }

    @Throws(RequestException::class, TimeoutException::class, UnmarshallException::class, MomentException::class)
    private fun <TRequest, TResponse> performRequest(
        context: Context,
        path: String,
        method: HttpMethod,
        request: TRequest,
        send: (url: String, method: HttpMethod, headers: Headers, request: TRequest) -> TResponse
    ) : TResponse {
        logger.debug(context, TAG, "performRequest(url: $path, method: $method, request: $request)")

        // Built once per call, so credentials, device data, user id and the request id are read
        // only once, and every retry of the call sends the same values.
        var headers = Headers()

        headers["Content-Type"] = "application/json"
        headers["Accept"] = "application/json"

        headers["moment-request-id"] = UUID.randomUUID().toString()

        headers["moment-api-key"] = credentials.apiKey(context)
        headers["moment-signing-key"] = credentials.signingKey(context)
        headers["moment-pkg-name"] = context.packageName
        headers["moment-device-id"] = DeviceInfo.deviceId(context)
        headers["moment-user-id"] = MomentSDK.instance.currentUser(context).userId
        headers["moment-device-state"] = DeviceInfo.deviceState(context).name
        headers["moment-platform"] = Platform.ANDROID.name
        headers["moment-service"] = "x"
        headers["moment-app-version"] = DeviceInfo.appVersion(context)
        headers["moment-sdk-version"] = "1.0.12"
        headers["moment-os-version"] = Build.VERSION.SDK_INT.toString()
        headers["moment-locale"] = DeviceInfo.locale(context).toLanguageTag()
        headers["moment-tz"] = TimeZone.getDefault().id

        // retryWait holds the last delay and feeds the next one. retryCount is the number of the
        // attempt about to be sent.
        var retryWait: Long = 1000
        val maxRetryWait: Long = 30000
        val randomness: Double = .1
        var retryCount = 1
        while (true) {
            headers = withRetryCount(context, headers, retryCount)
            try {
                return send(path, method, headers, request)
            } catch (e: Exception) {
                // A failure is retried only if attempts remain and it is a timeout, an I/O error
                // or a RequestException with a status in RETRYABLE_STATUSES. With MAX_NUM_TRIES at
                // 3, attempts 1 and 2 can be retried, and a failure on attempt 3 is thrown.
                val retryable = retryCount < MAX_NUM_TRIES && when(e) {
                    is TimeoutException -> true
                    is IOException -> true
                    is RequestException -> RETRYABLE_STATUSES.contains(e.status)
                    else -> false
                }
                if (retryable) {
                    if (e is RequestException && e.status == HttpStatus.Unauthorized) {
                        onUnauthorized()
                    }

                    // Doubled wait, capped at maxRetryWait, scaled by a random factor in [0.9, 1.0)
                    val factor: Double = 1 - (randomness - randomness * Random().nextDouble())

                    // Example: a retryWait of 1000 stays 1000 after max, shifts to 2000 and stays
                    // under the cap, so the delay is 1800 to 2000. Storing about 1900 makes the
                    // next delay 3420 to 3800.
                    val delay = (factor * min(maxRetryWait, max(1000L, retryWait) shl 1)).toLong()
                    retryWait = delay

                    Log.d(TAG, "Try ${1 + retryCount} attempt after: $delay for $path")

                    // Blocks the calling thread. An InterruptedException from this call is not
                    // caught by this try, so it ends the loop.
                    Thread.sleep(delay)
                    retryCount++
                    continue
                } else {
                    Log.d(TAG, "Do not retry: $e")
                }

                // Non-HTTP failures and 400 or 404 statuses go to logger.error. Other HTTP
                // statuses are only logged as warnings before the original exception is rethrown.
                if (e !is RequestException || e.status in CLIENT_ERROR_STATUSES) {
                    logger.error(context, TAG, "Failed to perform request(url: $path): $e")
                } else {
                    Log.w(TAG, "Failed to perform request(url: $path): $e")
                }

                throw e
            }
        }
    }

    /**
     * path is used as the full URL, and the result of getOrThrow is cast to TResponse without a
     * check.
     */
    @Throws(RequestException::class, TimeoutException::class, UnmarshallException::class, MomentException::class)
    fun <TResponse: MessageLite> requestProto(
        context: Context,
        path: String,
        method: HttpMethod,
        request: MessageLite,
        responseClass: Class<TResponse>
    ): TResponse =
        performRequest(context, path, method, request) {
            url, m, headers, req ->
                ProtoCall.create(url, m, headers, req, responseClass).execute().getOrThrow() as TResponse
        }

    /**
     * Unlike requestProto, path here is relative and is appended to the project base URL built
     * from credentials.projectId.
     */
    @Throws(RequestException::class, TimeoutException::class, UnmarshallException::class, MomentException::class)
    fun requestBytes(
        context: Context,
        path: String,
        method: HttpMethod,
        body: ByteArray
    ): ByteArray =
        performRequest(
            context,
            "https://api.backend.example/project/${credentials.projectId(context)}/$path",
            method,
            body
        ) {
            url, m, headers, req ->
                (BytesCall.create(url, m, headers, req).execute().getOrThrow() as BytesResponse).body
        }

    companion object {
        private const val TAG = "dispatchDisplayHint"

        private const val MAX_NUM_TRIES = 3

        private val RETRYABLE_STATUSES = setOf(
            HttpStatus.Unauthorized,
            HttpStatus.TooManyRequests,
            HttpStatus.BadGateway,
            HttpStatus.ServiceUnavailable,
            HttpStatus.GatewayTimeout
        )
        private val CLIENT_ERROR_STATUSES = setOf(
            HttpStatus.BadRequest,
            HttpStatus.NotFound
        )
    }
}
