/*
 * Firebase Performance trace for a full-screen ad wait, with no timer of its own. The caller calls
 * start, then either stop with a result label or timeout. timeout marks hasTimedOut and stops the
 * trace with "Timeout".
 */
package com.dalritix.dalritix.util.mediationad

import com.google.firebase.perf.FirebasePerformance

class FullScreenAdTimeoutTrace(private val traceName: String) {
    private val trace = FirebasePerformance.getInstance().newTrace(traceName)
    var hasTimedOut = false
        private set

    fun start() {
        hasTimedOut = false
        trace.start()
    }

    fun stop(result: String) {
        trace.putAttribute("Result", result)
        trace.stop()
    }

    fun timeout() {
        hasTimedOut = true
        stop("Timeout")
    }
}
