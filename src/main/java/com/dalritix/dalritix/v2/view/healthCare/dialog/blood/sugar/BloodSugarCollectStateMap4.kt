/*
 * Turns a BloodSugarState flow into a flow of currentMinutesString values, collecting upstream
 * through BloodSugarCollectStateMap4Collector on each collect.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BloodSugarCollectStateMap4(private val flow: Flow<BloodSugarState>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(BloodSugarCollectStateMap4Collector(collector))
    }

}
