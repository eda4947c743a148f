/*
 * Emits each state's currentMinutesString downstream, one per upstream value, and emit suspends
 * until downstream has processed it.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

import kotlinx.coroutines.flow.FlowCollector

class BloodSugarCollectStateMap4Collector(private val unsafeFlow: FlowCollector<String>) : FlowCollector<BloodSugarState> {
    override suspend fun emit(value: BloodSugarState) {
        unsafeFlow.emit(value.currentMinutesString)
    }
}
