/*
 * Maps a BloodSugarState flow to nullable Int values, starting a fresh upstream collection through
 * BloodSugarCollectStateMap6Collector per collect.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BloodSugarCollectStateMap6(private val flow: Flow<BloodSugarState>) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        flow.collect(BloodSugarCollectStateMap6Collector(collector))
    }
}
