/*
 * Declares the sink that receives fully stamped log records: implementers supply info, warn, error
 * and crash with an explicit thread name and time. The Logger-facing info and warn defaults stamp
 * the current thread name and the current clock time, then forward to those versions.
 */
package ai.telnonix.moment.logging

import ai.telnonix.moment.inspector.crashevent.CrashEvent
import android.content.Context

internal interface LogWriter : Logger {
    override fun info(context: Context, tag: String, msg: String) {
        info(context, tag, Thread.currentThread().name, msg, System.currentTimeMillis())
    }

    fun info(
        context: Context,
        tag: String,
        thread: String,
        msg: String,
        time: Long
    )

    override fun warn(context: Context, tag: String, msg: String) {
        warn(context, tag, Thread.currentThread().name, msg, System.currentTimeMillis())
    }

    fun warn(
        context: Context,
        tag: String,
        thread: String,
        msg: String,
        time: Long
    )

    fun error(
        context: Context,
        tag: String,
        thread: String,
        e: Exception,
        time: Long
    )

    fun crash(
        context: Context,
        tag: String,
        thread: String,
        event: CrashEvent,
        time: Long
    )
}
