/*
 * Sends a program id and an immediate-start flag as a StartCashHomtWithProgramId event through
 * viewEvent, launched in viewModelScope.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun HealthCareViewModel.startCashHomtWithProgramId(
    programId: Long,
    shouldStartImmediately: Boolean
) {
    viewModelScope.launch {
        viewEvent(HealthCareViewModel.Event.StartCashHomtWithProgramId(programId, shouldStartImmediately))
    }
}
