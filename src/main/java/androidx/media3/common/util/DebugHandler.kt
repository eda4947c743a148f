/*
 * Times each dispatched message by how late it ran against its scheduled uptime, how much thread
 * CPU time it used, and how much wall time passed off the CPU. When a listener is set and any of
 * the three exceeds 500 ms, a MaybeLowPerformance event is posted to the main thread.
 */
package androidx.media3.common.util

import com.naver.prismplayer.scheduler.runOnMainThread
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock.currentThreadTimeMillis
import android.os.SystemClock.uptimeMillis
import androidx.media3.common.C
import com.naver.prismplayer.player.AnalyticsEvent
import com.naver.prismplayer.utils.SystemClockCompat

/**
 * [Handler] debugger, [Message]에서 걸린 시간을 측정해서, 너무 시간이 걸린 Message는 로그 리포트에 전달함.
 */
internal class DebugHandler(
    looper: Looper,
    callback: Callback?,
    private val analyticsEventListener: ((AnalyticsEvent) -> Unit)?
) : Handler(looper, callback) {
    companion object {
        private const val THRESHOLD_MILLIS = 500L
    }

    override fun dispatchMessage(msg: Message) {
        // Example: when=1000 and uptime 1700 give a 700 ms delay. A message with when=0 gets
        // C.TIME_UNSET, a negative sentinel that never passes the delay check.
        val delayTime = if (msg.`when` > 0L) {
            // Msg가 전달되기까지 지연된 시간을 측정
            uptimeMillis() - msg.`when`
        } else {
            // When이 없는 Msg는 측정하지 않음
            C.TIME_UNSET
        }

        val startCpuTime = currentThreadTimeMillis()
        val startByTime = SystemClockCompat.elapsedRealtime()

        // Process Message
        super.dispatchMessage(msg)

        if (analyticsEventListener != null) {
            val endCpuTime = currentThreadTimeMillis()
            val endByTime = SystemClockCompat.elapsedRealtime()

            val costCpuTime = endCpuTime - startCpuTime
            // Wall time minus CPU time estimates waiting or sleeping, clamped at zero because the
            // two clocks can disagree. For example, 800 ms of wall time with 200 ms of CPU gives
            // 600.
            val estimatedSleepTime = (endByTime - startByTime - costCpuTime)
                .coerceAtLeast(0L)

            if (delayTime > THRESHOLD_MILLIS ||
                estimatedSleepTime > THRESHOLD_MILLIS ||
                costCpuTime > THRESHOLD_MILLIS
            ) {
                // Captured here because the listener later runs on the main thread, where the
                // current thread differs.
                val threadName = Thread.currentThread().name
                val time = SystemClockCompat.currentTimeMillis()
                runOnMainThread {
                    analyticsEventListener(
                        AnalyticsEvent.MaybeLowPerformance(
                            threadName,
                            delayTime,
                            estimatedSleepTime,
                            costCpuTime,
                            THRESHOLD_MILLIS,
                            time
                        )
                    )
                }
            }
        }
    }
}
