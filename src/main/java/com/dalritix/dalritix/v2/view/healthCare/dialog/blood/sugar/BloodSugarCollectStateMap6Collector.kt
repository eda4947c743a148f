/*
 * Emits each state's currentBloodSugarValue and passes null through as null rather than skipping
 * it, one value per upstream state.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

import kotlinx.coroutines.flow.FlowCollector

class BloodSugarCollectStateMap6Collector(private val unsafeFlow: FlowCollector<Int?>) : FlowCollector<BloodSugarState> {
    override suspend fun emit(value: BloodSugarState) {
        unsafeFlow.emit(value.currentBloodSugarValue)
    }

}
