/*
 * Writes each level to logcat under Moment/ plus the tag; no method reads its context argument.
 */
package ai.telnonix.moment.logging

import android.content.Context
import android.util.Log

/**
 * The SDK's logger. It writes to logcat under the SDK's tag prefix.
 */
class Logger {
    fun debug(context: Context, tag: String, message: String) {
        Log.d("Moment/$tag", message)
    }

    fun info(context: Context, tag: String, message: String) {
        Log.i("Moment/$tag", message)
    }

    fun error(context: Context, tag: String, message: String) {
        Log.e("Moment/$tag", message)
    }

    fun error(context: Context, tag: String, e: Exception) {
        Log.e("Moment/$tag", e.message ?: e.toString(), e)
    }

    /**
     * logError, report and logException forward to the matching error overload, so they all log at
     * error level. logWarning is the only method that uses the warn level.
     */
    fun logError(context: Context, tag: String, message: String) = error(context, tag, message)

    fun logWarning(context: Context, tag: String, message: String) {
        Log.w("Moment/$tag", message)
    }

    fun logException(context: Context, tag: String, e: Exception) = error(context, tag, e)

    fun report(context: Context, tag: String, message: String) = error(context, tag, message)

    fun report(context: Context, tag: String, e: Exception) = error(context, tag, e)
}
