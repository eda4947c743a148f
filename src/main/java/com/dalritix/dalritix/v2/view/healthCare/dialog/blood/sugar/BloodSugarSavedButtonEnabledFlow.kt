/*
 * Cold Boolean flow of whether the save button is enabled.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BloodSugarSavedButtonEnabledFlow(
    private val upstream: Flow<BloodSugarState>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Every collect starts its own upstream collection through the mapping collector.
        upstream.collect(BloodSugarSavedButtonEnabledCollector(collector))
    }
}
