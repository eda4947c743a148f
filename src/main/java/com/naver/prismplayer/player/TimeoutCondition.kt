/*
 * Condition that ends itself via done() after durationMs, by posting itself to a main-looper
 * Handler.
 */
package com.naver.prismplayer.player

import android.os.Handler
import android.os.Looper

/**
 * 지정된 시간이 지나면 conditionResult를 무시하고 end되는 Condition
 *
 * @property durationMs timeout 시간
 */
class TimeoutCondition(private val durationMs: Long) : BaseCondition(), Runnable {
    private val handler = Handler(Looper.getMainLooper())

    override fun onInit(callerPriority: Int) {
        // Zero or negative durations end at once, with nothing posted.
        if (durationMs <= 0) done() else handler.postDelayed(this, durationMs)
    }

    override fun run() {
        done()
    }

    override fun cancel() {
        // Only removes the pending timeout; done() is not called.
        handler.removeCallbacks(this)
    }

    override fun toString(): String {
        return "timeout=$durationMs"
    }
}
