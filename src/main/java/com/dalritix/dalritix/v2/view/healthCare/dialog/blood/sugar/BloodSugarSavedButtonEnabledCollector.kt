/*
 * Maps each BloodSugarState to its savedButtonEnabled flag, emitting once per upstream state.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

import kotlinx.coroutines.flow.FlowCollector

class BloodSugarSavedButtonEnabledCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<BloodSugarState> {
    override suspend fun emit(value: BloodSugarState) = downstream.emit(value.savedButtonEnabled)
}
