/*
 * Describes one failed call as an HTTP or client-side status code, an optional service error code,
 * a user-facing message and an optional cause, and exposes boolean checks that callers use to
 * decide how to react. Most checks pair statusCode 400 with a specific errorCode from the private
 * constants. A few test errorCode alone, and the rest look only at the status or at the cause's
 * message. The fields are mutable vars, so each getter reflects whatever values are current.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hasText
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

data class RetrofitError(
    var statusCode: Int = HttpStatus.UNKNOWN.code,
    var errorCode: Int? = null,
    var message: String = ResourceUtils.getStringOrEmpty(R.string.error_app_service_retry),
    var throwable: Throwable? = null,
) {
    /**
     * True for either timeout source: errorCode equal to ServiceError.TIMEOUT or statusCode equal
     * to HttpStatus.TIMEOUT, both of which are 3.
     */
    fun isTimeout(): Boolean {
        return errorCode == ServiceError.TIMEOUT.code || statusCode == HttpStatus.TIMEOUT.code
    }

    val isError1081WithMessage: Boolean
        get() = (statusCode == HttpStatus.BAD_REQUEST.code) &&
            (errorCode == ERROR_CODE_1081) && (message.hasText())

    val isError5004WithMessage: Boolean
        get() = (statusCode == HttpStatus.BAD_REQUEST.code) &&
            (errorCode == ERROR_CODE_5004) && (message.hasText())

    val isError1078: Boolean
        get() = (statusCode == HttpStatus.BAD_REQUEST.code) &&
            (errorCode == ERROR_CODE_1078)

    val isError1038Or1162: Boolean
        get() = (statusCode == HttpStatus.BAD_REQUEST.code) &&
            (errorCode == ERROR_CODE_1038 || errorCode == ERROR_CODE_1162)

    /**
     * Example: statusCode 400 with errorCode null gives true, while 400 with errorCode 1078 gives
     * false; any 404 gives true whatever the errorCode.
     */
    val isNotFoundOrNoErrorCode: Boolean
        get() = statusCode == HttpStatus.NOT_FOUND.code ||
            (statusCode == HttpStatus.BAD_REQUEST.code && errorCode == null)

    /**
     * Unlike the checks gated on 400, this check and the 1152, 1150 and 5005 checks match
     * errorCode under any statusCode.
     */
    val isError1151: Boolean
        get() = errorCode == ERROR_CODE_1151

    val isError1152: Boolean
        get() = errorCode == ERROR_CODE_1152

    val isError1150: Boolean
        get() = errorCode == ERROR_CODE_1150

    val isError4003: Boolean
        get() = statusCode == HttpStatus.BAD_REQUEST.code &&
            (errorCode == ERROR_CODE_4003)

    val isError4000: Boolean
        get() = statusCode == HttpStatus.BAD_REQUEST.code &&
            (errorCode == ERROR_CODE_4000)

    val isError4001: Boolean
        get() = statusCode == HttpStatus.BAD_REQUEST.code &&
            (errorCode == ERROR_CODE_4001)

    val isUnauthorized: Boolean
        get() = statusCode == HttpStatus.UNAUTHORIZED.code

    /**
     * Matches only that exact cause message; a null throwable or a null message yields false.
     */
    val isPageNotSelected: Boolean
        get() = throwable?.message == "PAGE_NOT_SELECTED"

    val isError5005: Boolean
        get() = errorCode == ERROR_CODE_5005

    val isRateLimited: Boolean
        get() = statusCode == HttpStatus.RATE_LIMIT.code

    val isBadRequestOrServerError: Boolean
        get() = statusCode == HttpStatus.BAD_REQUEST.code ||
            statusCode == HttpStatus.INTERNAL_SERVER_ERROR.code

    /**
     * Example: 400 with errorCode 0 or -1 gives false, while 400 with 1081 gives true.
     */
    val hasPositiveErrorCode: Boolean
        get() = statusCode == HttpStatus.BAD_REQUEST.code &&
                errorCode != null && errorCode!! > 0

    companion object {

        private const val ERROR_CODE_1081 = 1081
        private const val ERROR_CODE_5004 = 5004
        private const val ERROR_CODE_1078 = 1078
        private const val ERROR_CODE_4000 = 4000
        private const val ERROR_CODE_4001 = 4001
        private const val ERROR_CODE_4003 = 4003
        private const val ERROR_CODE_5005 = 5005
        private const val ERROR_CODE_5006 = 5006

        private const val ERROR_CODE_1038 = 1038
        private const val ERROR_CODE_1162 = 1162
        private const val ERROR_CODE_1150 = 1150
        private const val ERROR_CODE_1151 = 1151
        private const val ERROR_CODE_1152 = 1152

    }

    val isError5006: Boolean
        get() = statusCode == HttpStatus.BAD_REQUEST.code &&
                errorCode == ERROR_CODE_5006
}
