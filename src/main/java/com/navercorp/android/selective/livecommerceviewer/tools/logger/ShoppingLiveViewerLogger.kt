/*
 * Front for the viewer's logging that sends each info, warning and error message to
 * ShoppingLiveViewerNeloHelper and mirrors it to the local Logger. Many short aliases such as i,
 * w, e, logError and nonFatal delegate to these three methods. In contrast, log, debug, d and v
 * write only to Logger, so they print only when its logging is enabled.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.logger

import android.util.Log

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.tools.nelo.ShoppingLiveViewerNeloHelper
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

object ShoppingLiveViewerLogger {

    private const val TAG = "ShoppingLiveViewerLogger"

    // Trace logging is disabled.
    fun trace(tag: String, message: String?) {
    }

    fun info(tag: String, message: String?) {
        // A null message becomes an empty string for both sinks. The local copy goes through
        // Logger.debug, so it is not printed while Logger's logging is disabled.
        ShoppingLiveViewerNeloHelper.logInfo(tag = tag, message = message ?: "")
        Logger.debug(tag, message ?: "")
    }

    fun warning(tag: String, message: String?) {
        ShoppingLiveViewerNeloHelper.logWarning(tag = tag, message = message ?: "")
        Logger.debug(tag, message ?: "")
    }

    fun error(tag: String, message: String?, throwable: Throwable? = null) {
        // Log.getStackTraceString returns an empty string for a null throwable, so a call without
        // one sends the message followed by a newline. A null message appears as the text null.
        val stackTrace = Log.getStackTraceString(throwable).orEmpty()
        ShoppingLiveViewerNeloHelper.logError(tag = tag, message = "$message\n$stackTrace")
        Logger.error(tag, "$message\n$stackTrace")
    }

    fun warningWithField(
        tag: String,
        message: String?,
        fieldKey: String,
        fieldValue: String
    ) {
        ShoppingLiveViewerNeloHelper.logWarningWithField(tag, message ?: "", fieldKey, fieldValue)
        Logger.warn(tag, message ?: "")
    }

    fun logViewerInfo(message: String? = null) {
        val extra = "message=$message, \n${ShoppingLiveViewerSdkConfigsManager.toStringViewerInfo()}"
        ShoppingLiveViewerNeloHelper.setViewerInfo(extra)
    }

    fun logRetrofitError(tag: String, message: String?, error: RetrofitError) {
        // Rate-limited responses are reported only as warnings, and the throwable is dropped; all
        // other errors go to error with their stack trace.
        if (error.isRateLimited) {
            warning(tag, message)
        } else {
            error(tag, message, error.throwable)
        }
    }

    /**
     * This property and logger below both return this same object.
     */
    val instance: ShoppingLiveViewerLogger
        get() = this

    val logger: ShoppingLiveViewerLogger
        get() = this

    fun logTrace() {
    }

    // Local debug output only; Logger prints it while its logging is enabled.
    fun log(tag: String, message: String?) {
        Logger.debug(tag, message ?: "")
    }

    fun log(tag: String, message: String?, throwable: Throwable?) = debug(tag, message, throwable)

    fun log(tag: String, message: String?, fieldKey: String, fieldValue: String) =
        Logger.debug(tag, "$message [$fieldKey=$fieldValue]")

    fun debug(tag: String, message: String?, tr: Throwable? = null) {
        if (tr == null) Logger.debug(tag, message ?: "") else Logger.debug(tag, message ?: "", tr)
    }

    fun logDebug(tag: String, message: String?) = debug(tag, message)

    fun d(tag: String, message: String?) = debug(tag, message)

    fun v(tag: String, message: String?) = Logger.verbose(tag, message)

    fun logCaller() {
        // Index 0 is logCaller itself, so index 1 is the method that called it. On a short trace
        // getOrNull yields null, which prints as null.null().
        val caller = Throwable().stackTrace.getOrNull(1)
        Logger.debug(TAG, "${caller?.className}.${caller?.methodName}()")
    }

    fun i(tag: String, message: String?) = info(tag, message)

    fun logInfo(tag: String, message: String?) = info(tag, message)

    fun iWithNelo(tag: String, message: String?) = info(tag, message)

    fun warn(tag: String, message: String?, tr: Throwable? = null) =
        warning(tag, if (tr == null) message else "$message\n${Log.getStackTraceString(tr)}")

    fun w(tag: String, message: String?, tr: Throwable? = null) = warn(tag, message, tr)

    fun logWarning(tag: String, message: String?) = warning(tag, message)

    fun e(tag: String, message: String?, throwable: Throwable? = null) = error(tag, message, throwable)

    fun logError(tag: String, message: String?, throwable: Throwable? = null) = error(tag, message, throwable)

    fun eWithNelo(tag: String, message: String?, throwable: Throwable? = null) = error(tag, message, throwable)

    fun nonFatal(tag: String, message: String?, throwable: Throwable? = null) = error(tag, message, throwable)

    // The local Logger's level is fixed for a release build, so there is no level to refresh.
    fun updateLogLevel() {
    }
}
