/*
 * Installs CrashHandler as the process-wide default uncaught exception handler, wrapping whichever
 * handler was set before. The flag lives in the companion, so only the first start on any instance
 * installs it.
 */
package ai.telnonix.moment.inspector.crashevent

import ai.telnonix.moment.inspector.EventSink
import ai.telnonix.moment.inspector.Monitor

import android.content.Context

import java.util.concurrent.atomic.AtomicBoolean

internal class CrashMonitor(private val context: Context) : Monitor {

    override fun start(hint: EventSink) {
        if (installed.compareAndSet(false, true)) {
            Thread.setDefaultUncaughtExceptionHandler(
                CrashHandler(context, Thread.getDefaultUncaughtExceptionHandler())
            )
        }
    }

    internal companion object {
        // Shared so that the handler is installed only once
        private val installed = AtomicBoolean(false)
    }
}
