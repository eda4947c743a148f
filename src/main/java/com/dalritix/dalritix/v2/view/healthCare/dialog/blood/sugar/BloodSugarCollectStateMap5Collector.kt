/*
 * Forwards each state's currentTimeState unchanged to the wrapped collector, with one emission for
 * every upstream state received.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

import kotlinx.coroutines.flow.FlowCollector

class BloodSugarCollectStateMap5Collector(private val unsafeFlow: FlowCollector<HealthCareTimeState>) : FlowCollector<BloodSugarState> {
    override suspend fun emit(value: BloodSugarState) {
        unsafeFlow.emit(value.currentTimeState)
    }
}
