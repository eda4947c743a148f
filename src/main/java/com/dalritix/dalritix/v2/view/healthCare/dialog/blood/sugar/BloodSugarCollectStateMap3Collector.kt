/*
 * Packs currentViewHour and currentHourString from the same state into one Pair, so a receiver
 * never sees them from different states.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

import kotlinx.coroutines.flow.FlowCollector

class BloodSugarCollectStateMap3Collector(private val unsafeFlow: FlowCollector<Pair<Int, String>>) : FlowCollector<BloodSugarState> {
    override suspend fun emit(value: BloodSugarState) {
        unsafeFlow.emit(Pair(value.currentViewHour, value.currentHourString))
    }
}
