/*
 * Sends each incoming state's currentIsAm to the wrapped collector in upstream order, with no
 * filtering of repeated values.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

import kotlinx.coroutines.flow.FlowCollector

class BloodSugarCollectStateMap2Collector(private val unsafeFlow: FlowCollector<Boolean>) : FlowCollector<BloodSugarState> {
    override suspend fun emit(value: BloodSugarState) {
        unsafeFlow.emit(value.currentIsAm)
    }
}
