package ai.telnonix.moment.inspector.crashevent

import ai.telnonix.moment.Moment

import android.content.Context
import android.os.Looper

import java.lang.Thread.UncaughtExceptionHandler

/**
 * Custom Uncaught Exception Handler.
 *
 * It is only invoked when the app is about to crash due to an uncaught exception.
 * Don't run any long running code here, just log it. You are running on a thread
 * that is about to be terminated.
 *
 */
class CrashHandler(
    private val context: Context,
    private val defaultHandler: UncaughtExceptionHandler?
) : UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            var current: Throwable? = throwable
            // Holds the previous link, so a throwable that is its own cause ends the walk.
            var last: Throwable? = null
            // Only log if the exception is related to this SDK.
            while (current != null && current != last) {
                // A frame in the top throwable or in any cause can match, but the top throwable is
                // what gets recorded.
                if (current.stackTrace.any { it.className.startsWith("ai.telnonix.moment") }) {
                    Moment.crashLogger().record(context, throwable)
                    // Only a crash on the main thread is passed on to the original handler;
                    // on any other thread it ends here after being logged.
                    if (Looper.getMainLooper().thread == thread) defaultHandler?.uncaughtException(
                        thread,
                        throwable
                    )
                    // Returning here keeps the default handler from being called a second time
                    // below.
                    return
                }
                last = current
                current = current.cause
            }

            // Nothing found
            defaultHandler?.uncaughtException(thread, throwable)
        } catch (e: Throwable) {
            // If our logging throws, go to the original handler.
            defaultHandler?.uncaughtException(thread, throwable)
        }
    }
}
