/*
 * Normalizes any Exception into a MomentException so callers handle a single error type. An
 * existing MomentException passes through unchanged. Network failures and selected HTTP statuses
 * map to fixed ErrorCodes with localized text, and everything else becomes ERROR_OCCURRED.
 */
package ai.telnonix.moment.exception

import ai.telnonix.moment.http.RequestException
import ai.telnonix.moment.http.raw.StatusCode

import android.content.Context

import java.io.IOException
import java.util.concurrent.TimeoutException

fun Exception.toMomentException(context: Context): MomentException =
    when {
        this is MomentException -> {
            this
        }
        this is TimeoutException || this is IOException -> {
            MomentException(ErrorCode.NETWORK_CONNECTION_REQUIRED, context)
        }
        this is RequestException -> {
            when (this.statusCode) {
                StatusCode.Forbidden -> {
                    MomentException(ErrorCode.AUTHENTICATION_FAILED, context)
                }
                StatusCode.TooManyRequests -> {
                    MomentException(ErrorCode.TOO_MANY_REQUESTS, context)
                }
                StatusCode.BadGateway,
                StatusCode.ServiceUnavailable,
                StatusCode.GatewayTimeout,
                -> {
                    MomentException(ErrorCode.TEMPORARY_SERVER_ERROR, context)
                }
                else -> {
                    // This test is true for a null or an empty message: null?.isEmpty() yields
                    // null, and null != false holds. Both cases therefore get the resource text,
                    // while a message such as "Bad Request" is kept verbatim.
                    if (this.message?.isEmpty() != false) {
                        MomentException(ErrorCode.ERROR_OCCURRED, context)
                    } else {
                        MomentException(ErrorCode.ERROR_OCCURRED, this.message ?: "")
                    }
                }
            }
        }
        else -> {
            // Same rule as for request errors, so a non-empty message from any other exception
            // becomes the MomentException text under ERROR_OCCURRED.
            if (this.message?.isEmpty() != false) {
                MomentException(ErrorCode.ERROR_OCCURRED, context)
            } else {
                MomentException(ErrorCode.ERROR_OCCURRED, this.message ?: "")
            }
        }
    }
