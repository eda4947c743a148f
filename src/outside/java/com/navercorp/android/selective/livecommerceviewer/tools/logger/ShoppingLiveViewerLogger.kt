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
        // Null becomes an empty string; the local copy goes through Logger.debug without force, so
        // it is suppressed while Logger's logging is disabled.
        ShoppingLiveViewerNeloHelper.logInfo(tag = tag, message = message ?: "")
        Logger.debug(tag, message ?: "")
    }

    fun warning(tag: String, message: String?) {
        ShoppingLiveViewerNeloHelper.logWarning(tag = tag, message = message ?: "")
        Logger.debug(tag, message ?: "")
    }

    fun error(tag: String, message: String?, throwable: Throwable? = null) {
        // getStackTraceString returns an empty string for a null throwable, leaving a trailing
        // newline; a null message appears as the text "null".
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
        // Logger.warn is not gated, so this reaches logcat even when debug output is off.
        Logger.warn(tag, message ?: "")
    }

    fun logViewerInfo(message: String? = null) {
        val extra = "message=$message, \n${ShoppingLiveViewerSdkConfigsManager.toStringViewerInfo()}"
        ShoppingLiveViewerNeloHelper.setViewerInfo(extra)
    }

    fun logRetrofitError(tag: String, message: String?, error: RetrofitError) {
        // Rate-limited failures are downgraded to a warning and their throwable is not logged.
        if (error.isRateLimited()) {
            warning(tag, message)
        } else {
            error(tag, message, error.throwable)
        }
    }
}
