/*
 * Exposes a BloodSugarState flow as pairs of hour number and hour text, collecting upstream
 * through BloodSugarCollectStateMap3Collector each time.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BloodSugarCollectStateMap3(private val flow: Flow<BloodSugarState>) : Flow<Pair<Int, String>> {
    override suspend fun collect(collector: FlowCollector<Pair<Int, String>>) {
        flow.collect(BloodSugarCollectStateMap3Collector(collector))
    }

}
