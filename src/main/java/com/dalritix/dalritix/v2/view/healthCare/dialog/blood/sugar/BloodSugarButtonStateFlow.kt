/*
 * Derives a cold flow of button states from the state flow.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

import com.dalritix.dalritix.v2.view.healthCare.dialog.ButtonActionState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BloodSugarButtonStateFlow(
    private val upstream: Flow<BloodSugarState>,
) : Flow<ButtonActionState> {
    override suspend fun collect(collector: FlowCollector<ButtonActionState>) {
        // Each collect starts a fresh upstream collection through the mapping collector; equal
        // consecutive states are not filtered out.
        upstream.collect(BloodSugarButtonStateCollector(collector))
    }
}
