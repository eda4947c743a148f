/*
 * Times ad operations with Firebase Performance traces keyed by tag. A tag's trace runs from
 * startTrace to the matching stopTrace.
 */
package com.dalritix.dalritix.v2.util.mediation

import com.dalritix.dalritix.util.Utils
import com.dalritix.mediation.analytics.AdTrace
import com.dalritix.mediation.analytics.AdTraceResult
import com.dalritix.preference.SSP
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

import java.util.concurrent.ConcurrentHashMap

class MediationAdTrace : AdTrace {

    /**
     * Read from preferences on first use and kept for the rest of this instance's life.
     */
    private val userInviteCode by lazy { SSP.getString("CODE", "") }
    private val isPerformer by lazy { (Utils.getUserKey().toInt() % 100) == 0 }
    /**
     * Concurrent map, so start and stop calls for different tags may come from different threads.
     */
    private val traceMap = ConcurrentHashMap<String, Trace>()

    override fun startTrace(tag: String) {
        // Restarting a tag stops its running trace first, without a Result attribute.
        traceMap.remove(tag)?.stop()
        val firebaseTrace = FirebasePerformance.getInstance().newTrace(tag)
        firebaseTrace.putAttribute("CODE", userInviteCode)
        firebaseTrace.start()
        traceMap[tag] = firebaseTrace
    }

    override fun stopTrace(tag: String, result: AdTraceResult) {
        // Removing the entry makes a second stop for the same tag do nothing, as does a stop for a
        // tag that was never started.
        traceMap.remove(tag)?.let { firebaseTrace ->
            firebaseTrace.putAttribute("Result", result.value)
            firebaseTrace.stop()
        }
    }
}
