/*
 * Maps each BloodSugarState to its buttonState and passes it on, one emission per upstream value.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

import com.dalritix.dalritix.v2.view.healthCare.dialog.ButtonActionState

import kotlinx.coroutines.flow.FlowCollector

class BloodSugarButtonStateCollector(
    private val downstream: FlowCollector<ButtonActionState>,
) : FlowCollector<BloodSugarState> {
    /**
     * Suspends until downstream accepts the value, so back-pressure reaches upstream.
     */
    override suspend fun emit(value: BloodSugarState) = downstream.emit(value.buttonState)
}
