/*
 * Runs onTimeout on the main dispatcher after timeoutMillis unless stop cancels the job first. The
 * outcome is recorded as a "Result" attribute on an optional Firebase Performance trace.
 * hasTimedOut is set just before onTimeout is invoked, so the callback already sees it as true.
 */
package com.dalritix.dalritix.util.mediationad

import com.google.firebase.perf.FirebasePerformance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FullScreenAdTimeoutJob(private val timeoutMillis: Long, traceName: String?, onTimeout: () -> Unit) {
    private val timeoutJob: Job = CoroutineScope(Dispatchers.Main.immediate).launch {
        delay(timeoutMillis)
        stopTrace("Timeout")
        hasTimedOut = true
        onTimeout.invoke()
    }
    /**
     * A null traceName leaves this null, so every trace call below is skipped.
     */
    private val trace = traceName?.let { FirebasePerformance.getInstance().newTrace(it) }

    var hasTimedOut = false
        private set

    fun start() {
        hasTimedOut = false
        timeoutJob.start()
        trace?.start()
    }

    fun stop(result: String) {
        // Cancelling before the delay ends keeps onTimeout from running.
        timeoutJob.cancel()
        stopTrace(result)
    }

    private fun stopTrace(result: String) {
        trace?.putAttribute("Result", result)
        trace?.stop()
    }
}
