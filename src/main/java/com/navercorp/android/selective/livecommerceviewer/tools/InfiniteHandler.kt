/*
 * Runs an action repeatedly on the main thread with a fixed delay between runs, until stop is
 * called.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

import android.os.Handler
import android.os.Looper

class InfiniteHandler(
    private val delay: Long,
    private val executeBeforeDelay: Boolean = false,
    private val execute: () -> Unit,
) {
    private val handler = Handler(Looper.getMainLooper())
    private var running = false

    private fun tick() {
        if (!executeBeforeDelay) {
            execute()
        }
        scheduleNext()
    }

    private fun scheduleNext() {
        if (!running) return
        // With executeBeforeDelay, the action runs at once and then after each delay; otherwise
        // the first run waits one delay.
        if (executeBeforeDelay) {
            execute()
        }
        handler.postDelayed({ tick() }, delay)
    }

    @Synchronized
    fun start() {
        if (running) return
        running = true
        scheduleNext()
    }

    fun stop() {
        running = false
        // Removing all callbacks drops the pending tick, so no further run happens.
        handler.removeCallbacksAndMessages(null)
    }
}
