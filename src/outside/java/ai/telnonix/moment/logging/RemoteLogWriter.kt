/*
 * Turns each log call into a LogEntry and hands it to a LogSender, with all four levels going
 * through one private write step that adds app, device, session and locale fields. info, warn and
 * error catch any failure and report it to ConsoleLogger, so a failed send never reaches their
 * callers. crash has no such catch, so a send failure from write, which reports and then rethrows,
 * passes on to its caller.
 */
package ai.telnonix.moment.logging

import ai.telnonix.moment.SessionInfo
import ai.telnonix.moment.model.LogEntry
import ai.telnonix.moment.exception.ErrorCode
import ai.telnonix.moment.exception.MomentException
import ai.telnonix.moment.http.logging.LogSender
import ai.telnonix.moment.inspector.crashevent.CrashEvent
import ai.telnonix.moment.util.DeviceInfo
import ai.telnonix.moment.proto.Platform
import android.content.Context
import android.os.Build
import java.io.PrintWriter
import java.io.StringWriter

internal class RemoteLogWriter(private val sessionInfo: SessionInfo, private val sender: LogSender) : LogWriter {
    override fun info(
        context: Context,
        tag: String,
        thread: String,
        msg: String,
        time: Long
    ) {
        try {
            // Records the calling thread's name under sdk.tname; write adds no thread field of its
            // own.
            write(context, LogEntry.Level.INFO, tag, msg, hashMapOf("sdk.tname" to thread), time)
        } catch (e: Exception) {
            val exc = Exception("Failed to log i($tag: $msg): $e")
            ConsoleLogger.error(TAG, exc)
        }
    }

    override fun warn(
        context: Context,
        tag: String,
        thread: String,
        msg: String,
        time: Long
    ) {
        try {
            write(context, LogEntry.Level.WARN, tag, msg, hashMapOf("sdk.tname" to thread), time)
        } catch (e: Exception) {
            val exc = Exception("Failed to log i($tag: $msg): $e")
            ConsoleLogger.error(TAG, exc)
        }
    }

    override fun error(
        context: Context,
        tag: String,
        thread: String,
        e: Exception,
        time: Long
    ) {
        try {
            // The error code comes from a MomentException or defaults to ERROR_OCCURRED, and the
            // stack trace is printed into a StringWriter so the entry carries it as a plain
            // string.
            val customData = hashMapOf(
                "sdk.tname" to thread,
                "error_code" to if (e is MomentException) e.errorCode.name else ErrorCode.ERROR_OCCURRED.name,
                "exception_class_name" to e::class.java.simpleName,
                "error_msg" to (e.message ?: ""),
                "stack_trace" to StringWriter().also { e.printStackTrace(PrintWriter(it)) }.toString()
            )

            write(context, LogEntry.Level.ERROR, tag, e.message ?: "", customData, time)
        } catch (innerException: Exception) {
            val exc = Exception("Failed to log e($tag: ${innerException.message}): $innerException")
            ConsoleLogger.error(TAG, exc)
        }
    }

    override fun crash(
        context: Context,
        tag: String,
        thread: String,
        event: CrashEvent,
        time: Long
    ) {
        val customData = event.customData()
        // Adds the thread name to the map returned by event.customData(), replacing any sdk.tname
        // value already there.
        customData.putAll(hashMapOf("sdk.tname" to thread))
        write(context, LogEntry.Level.CRITICAL, tag, event.crashMessage ?: "", customData, time)
    }

    private fun write(
        context: Context,
        level: LogEntry.Level,
        tag: String,
        message: String,
        customData: HashMap<String, String>,
        time: Long
    ) {
        val app = DeviceInfo.appVersion(context)
        val package_name = context.packageName
        // Prefixes the platform and tag, so tag "net" with message "timeout" becomes
        // "[ANDROID][net] timeout", which is stored in the services field.
        val fullMessage = "[${Platform.ANDROID.name}][$tag] $message"

        // The timestamp is the value passed in, not the time of sending, so delay in background
        // dispatch does not shift it.
        val entry = LogEntry(
            account_name = "android",
            server_name = "env:release",
            app = package_name,
            services = fullMessage,
            platform = Platform.ANDROID.name,
            severity = level.getLabel(),
            version = app,
            unix_timestamp = time,
            session_id = sessionInfo.sessionId(context),
            device_id = DeviceInfo.deviceId(context),
            os_version = android.os.Build.VERSION.SDK_INT.toString(),
            sdk_version = "1.0.12",
            tag = tag,
            extra1_manufacturer_name = Build.MANUFACTURER,
            extra2_model_name = Build.MODEL,
            extra3_language_name = java.util.Locale.getDefault().language,
            customData = customData
        )

        // Reporting and then rethrowing lets the public methods' own catch, or the crash caller,
        // see the failure as well.
        try {
            sender.send(entry)
        } catch (e: Exception) {
            ConsoleLogger.error(TAG, Exception("Failed to writeLog: $e"))
            throw e
        }
    }

    companion object {
        private const val TAG = "setX"
    }
}
