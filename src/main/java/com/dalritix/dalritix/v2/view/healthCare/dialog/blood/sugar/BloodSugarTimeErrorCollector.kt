/*
 * Projects each BloodSugarState onto a Triple of the same-time error flag, the server error flag
 * and the saved log for that time.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

import com.dalritix.dalritix.v2.data.model.healthcare.BloodSugarRecord

import kotlinx.coroutines.flow.FlowCollector

class BloodSugarTimeErrorCollector(
    private val downstream: FlowCollector<Triple<Boolean, Boolean, Pair<HealthCareTimeState, BloodSugarRecord>?>>,
) : FlowCollector<BloodSugarState> {
    /**
     * The third element is nullable, so consumers must handle a missing saved log.
     */
    override suspend fun emit(value: BloodSugarState) =
        downstream.emit(
            Triple(value.isSameTimeError, value.isServerError, value.sameTimeSavedLog),
        )
}
