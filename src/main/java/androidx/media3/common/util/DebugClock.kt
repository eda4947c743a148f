/*
 * Gives this clock's handlers message timing: each handler it creates wraps a DebugHandler that
 * reports slow messages to the optional listener, and a blocked thread is logged with its name.
 */
package androidx.media3.common.util

import android.os.Handler
import android.os.Looper
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.AnalyticsEvent

class DebugClock(private val analyticsEventListener: ((AnalyticsEvent) -> Unit)? = null) :
    SystemClock() {

    override fun createHandler(looper: Looper, callback: Handler.Callback?): HandlerWrapper {
        return SystemHandlerWrapper(DebugHandler(looper, callback, analyticsEventListener))
    }

    override fun onThreadBlocked() {
        Logger.w(TAG, "[onThreadBlocked] $currentThreadName")
    }

    companion object {
        private const val TAG = "DebugClock"
    }
}

/**
 * Read on every access, so it names the calling thread.
 */
private inline val currentThreadName: String
    get() = Thread.currentThread().name
