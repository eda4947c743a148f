/*
 * Builds dialog state from a stored record, copying its readings. A record with hasNoData is not
 * kept as the saved record, so the label becomes SAVE, not EDIT.
 */
@file:JvmName("BloodPressureUiStateKt")

package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.pressure

import com.dalritix.dalritix.v2.data.model.healthcare.BloodPressureRecord

fun BloodPressureRecord.toUiState(): BloodPressureUiState {
    return BloodPressureUiState(
        date = date,
        systolic = systolic,
        diastolic = diastolic,
        pulse = pulse,
        savedBloodPressureRecord = if (hasNoData) null else this
    )
}
