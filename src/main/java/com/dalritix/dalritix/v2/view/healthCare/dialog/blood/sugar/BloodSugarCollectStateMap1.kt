/*
 * Turns a BloodSugarState flow into a String flow, and each collect starts a new upstream
 * collection through BloodSugarCollectStateMap1Collector.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BloodSugarCollectStateMap1(private val flow: Flow<BloodSugarState>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(BloodSugarCollectStateMap1Collector(collector))
    }

}
