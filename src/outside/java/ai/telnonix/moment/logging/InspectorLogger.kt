/*
 * Fans each log call out to up to three places: the console logger, an inspector event recorded
 * right away, and, when the stored log_level is high enough, a LogWriter call run through
 * BackgroundTasks. The timestamp and calling thread name are taken on the caller before the
 * background hop, so the written entry shows when and where the call was made. info, warn and
 * error turn any exception into a console error, while crash writes on the spot with no such
 * guard.
 */
package ai.telnonix.moment.logging

import ai.telnonix.moment.exception.ErrorCode
import ai.telnonix.moment.exception.MomentException
import ai.telnonix.moment.http.RequestException
import ai.telnonix.moment.inspector.Inspector
import ai.telnonix.moment.inspector.InspectorEvent
import ai.telnonix.moment.inspector.crashevent.CrashEvent
import ai.telnonix.moment.util.BackgroundTasks
import ai.telnonix.moment.util.Settings
import android.content.Context
import java.util.concurrent.TimeoutException

internal class InspectorLogger(private val logWriter: LogWriter, private val inspector: Inspector) : MomentLogger {
    override fun info(context: Context, tag: String, msg: String) {
        try {
            ConsoleLogger.info(context, tag, msg)
            val time = System.currentTimeMillis()
            val event = InspectorEvent("log", tag, emptyMap(), msg)
            inspector.record(event)

            // log_level defaults to 0 when unset, so nothing reaches the writer; info needs 4 or
            // more, warn 3 and error 2, so a stored 3 sends warn and error but not info. A stored
            // value that is not an Int fails the cast and lands in the catch below.
            val logLevel = (Settings.get(context, "log_level", 0) as Int)
            if (logLevel >= 4) {
                val thread = Thread.currentThread().name
                BackgroundTasks.launch {
                    logWriter.info(context, tag, thread, msg, time)
                }.addOnFailureListener {
                    ConsoleLogger.logDebug(TAG, "gcp log fail $it")
                }
            }
        } catch (e: Exception) {
            ConsoleLogger.error(context, TAG, Exception("This should never happen: ${e.message}"))
        }
    }

    override fun warn(context: Context, tag: String, msg: String) {
        try {
            ConsoleLogger.warn(context, tag, msg)
            val time = System.currentTimeMillis()
            val event = InspectorEvent("log", tag, emptyMap(), msg)
            inspector.record(event)

            val logLevel = Settings.get(context, "log_level", 0) as Int
            if (logLevel >= 3) {
                val thread = Thread.currentThread().name
                BackgroundTasks.launch {
                    logWriter.warn(context, tag, thread, msg, time)
                }.addOnFailureListener {
                    ConsoleLogger.logDebug(TAG, "gcp log fail $it")
                }
            }
        } catch (e: Exception) {
            ConsoleLogger.error(context, TAG, Exception("This should never happen: ${e.message}"))
        }
    }

    fun error(context: Context, tag: String, e: Exception) {
        try {
            ConsoleLogger.error(context, tag, e)
            val time = System.currentTimeMillis()
            val msg = e.toString()
            val event = InspectorEvent("log", tag, emptyMap(), msg)
            inspector.record(event)

            // Timeouts, request failures and MomentExceptions carrying any code other than
            // ERROR_OCCURRED stay local; only other exceptions, including a MomentException with
            // ERROR_OCCURRED, go to the writer.
            val isMomentError =
                e !is TimeoutException &&
                        e !is RequestException &&
                        !(e is MomentException && e.errorCode != ErrorCode.ERROR_OCCURRED)
            val logLevel = Settings.get(context, "log_level", 0) as Int
            if (isMomentError && logLevel >= 2) {
                val thread = Thread.currentThread().name
                BackgroundTasks.launch {
                    logWriter.error(context, tag, thread, e, time)
                }.addOnFailureListener {
                    ConsoleLogger.logDebug(TAG, "log fail $it")
                }
            }
        } catch (innerException: Exception) {
            ConsoleLogger.error(context, TAG, Exception("This should never happen: ${innerException.message}"))
        }
    }

    /**
     * Unlike the other methods, this calls the writer on the calling thread with no catch, so a
     * failure from logWriter.crash reaches the caller.
     */
    fun crash(context: Context, tag: String, event: CrashEvent) {
        ConsoleLogger.error(context, tag, Exception(event.crashMessage ?: ""))
        val time = System.currentTimeMillis()
        logWriter.crash(context, tag, Thread.currentThread()?.name ?: "", event, time)
    }

    companion object {
        private const val TAG = "dispatchDisplayHint"
    }
}
