/*
 * Maps a BloodSugarState flow to a HealthCareTimeState flow, collecting upstream through
 * BloodSugarCollectStateMap5Collector whenever it is collected.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BloodSugarCollectStateMap5(private val flow: Flow<BloodSugarState>) : Flow<HealthCareTimeState> {
    override suspend fun collect(collector: FlowCollector<HealthCareTimeState>) {
        flow.collect(BloodSugarCollectStateMap5Collector(collector))
    }

}
