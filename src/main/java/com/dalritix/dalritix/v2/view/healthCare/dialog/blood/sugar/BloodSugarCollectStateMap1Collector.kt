/*
 * Forwards each BloodSugarState's currentDate downstream, and emit suspends until the downstream
 * collector has handled that value.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

import kotlinx.coroutines.flow.FlowCollector

class BloodSugarCollectStateMap1Collector(private val unsafeFlow: FlowCollector<String>) : FlowCollector<BloodSugarState> {
    override suspend fun emit(value: BloodSugarState) {
        unsafeFlow.emit(value.currentDate)
    }
}
