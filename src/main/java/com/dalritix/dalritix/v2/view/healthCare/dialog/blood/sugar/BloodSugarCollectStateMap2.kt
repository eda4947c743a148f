/*
 * Turns a BloodSugarState flow into a Boolean flow, collecting upstream afresh through
 * BloodSugarCollectStateMap2Collector on every collect call.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BloodSugarCollectStateMap2(private val flow: Flow<BloodSugarState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(BloodSugarCollectStateMap2Collector(collector))
    }
}
