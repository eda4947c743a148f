/*
 * Turns a throwable from a Retrofit call into a RetrofitError with a status code, a service error
 * code and a user-facing message from string resources, then logs the result. HTTP errors that
 * carry a body are decoded into ApiError with the sandbox Retrofit's converter. Other errors are
 * classified by exception type, and the offline check outranks all of them.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.retrofit

import android.util.Log
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.api.sandbox.ShoppingLiveViewerSandBoxRetrofit
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetworkCallbackHelper
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.ApiError
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.HttpStatus
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.ServiceError
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import retrofit2.HttpException
import retrofit2.Response

internal object RetrofitErrorUtils {

    private const val TAG = "API_ERROR"

    /**
     * A null throwable returns a default RetrofitError without logging. The when has no else
     * branch, so a throwable that matches no case keeps the default codes and message, but its
     * throwable is still set and it is still logged.
     */
    fun toRetrofitError(throwable: Throwable?): RetrofitError {
        val apiError = RetrofitError()

        if (throwable == null) {
            return apiError
        }

        apiError.throwable = throwable

        when {
            // Checked first, so while offline any throwable, even an HttpException or a timeout,
            // is reported as a network error.
            NetworkCallbackHelper.isOffline() -> {
                apiError.statusCode = HttpStatus.NETWORK_ERROR.code
                apiError.errorCode = ServiceError.NOT_CONNECTED_NETWORK.code
                apiError.message = ResourceUtils.getStringOrEmpty(R.string.error_not_connected_to_network)
            }
            throwable is UnknownHostException -> {
                apiError.statusCode = HttpStatus.UNKNOWN_HOST.code
                apiError.errorCode = ServiceError.UNKNOWN_HOST.code
                apiError.message = ResourceUtils.getStringOrEmpty(R.string.error_unknown_host)
            }
            throwable is TimeoutException -> {
                apiError.statusCode = HttpStatus.TIMEOUT.code
                apiError.errorCode = ServiceError.TIMEOUT.code
                apiError.message = ResourceUtils.getStringOrEmpty(R.string.error_time_out)
            }
            throwable is HttpException -> {
                val responseBody = throwable.response()?.errorBody()
                // With no error body, or a zero-length one, only the HTTP status code is set and
                // message and errorCode keep their defaults. A contentLength of -1, meaning
                // unknown, goes to the parsing branch.
                if (responseBody == null || responseBody.contentLength() == 0L) {
                    apiError.statusCode = throwable.response()?.code() ?: HttpStatus.UNKNOWN.code
                } else {
                    val response = parseApiError(throwable.response())

                    // If parsing yields null or a null field, the unknown-error string and the
                    // ServiceError.UNKNOWN code fill the gap.
                    apiError.message = response?.message ?: ResourceUtils.getStringOrEmpty(R.string.editor_unknown_error)
                    apiError.errorCode = response?.errorCode ?: ServiceError.UNKNOWN.code
                    apiError.statusCode = throwable.response()?.code() ?: HttpStatus.UNKNOWN.code
                }
            }
            throwable is JsonParseException -> {
                apiError.statusCode = HttpStatus.JSON_PARSE.code
                apiError.errorCode = ServiceError.JSON_PARSE.code
                apiError.message = ResourceUtils.getStringOrEmpty(R.string.error_parsing_error)
            }
            // No statusCode is set here. A cancellation with no message keeps the default
            // message.
            throwable is CancellationException -> {
                apiError.errorCode = ServiceError.CANCEL_EXCEPTION.code
                apiError.message = throwable.message ?: apiError.message
            }
        }

        logError(throwable, apiError)

        return apiError
    }

    private fun logError(throwable: Throwable, apiError: RetrofitError) {
        val state = apiError.statusCode
        val code = apiError.errorCode
        val msg = apiError.message

        Log.e(TAG, "stateCode: $state, errorCode: $code, message: $msg")
        Log.e(TAG, Log.getStackTraceString(throwable))
    }

    /**
     * Returns an empty ApiError when there is no response or no error body. Converter failures
     * never escape this method: malformed JSON maps to the JSON_PARSE code and message, and any
     * other exception maps to UNKNOWN.
     */
    private fun parseApiError(response: Response<*>?): ApiError? {
        val errorBody = response?.errorBody() ?: return ApiError()
        // Borrows the sandbox Retrofit's converter for ApiError, so the error body is decoded with
        // whatever converter factory that instance was built with.
        val converter = ShoppingLiveViewerSandBoxRetrofit.retrofit.responseBodyConverter<ApiError>(ApiError::class.java, arrayOfNulls(0))

        var error: ApiError?

        try {
            error = converter.convert(errorBody)
        } catch (e: MalformedJsonException) {
            error = ApiError(ServiceError.JSON_PARSE.code, ResourceUtils.getStringOrEmpty(R.string.error_parsing_error))
        } catch (e: Exception) {
            error = ApiError(ServiceError.UNKNOWN.code, ResourceUtils.getStringOrEmpty(R.string.editor_unknown_error))
        }

        return error
    }
}
