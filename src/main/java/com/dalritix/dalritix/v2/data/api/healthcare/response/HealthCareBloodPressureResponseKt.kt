/*
 * Maps a possibly null blood pressure response to a BloodPressureRecord, turning a missing date
 * into an empty string and missing readings into 0.
 */
@file:JvmName("HealthCareBloodPressureResponseKt")

package com.dalritix.dalritix.v2.data.api.healthcare.response

import com.dalritix.dalritix.v2.data.model.healthcare.BloodPressureRecord

/**
 * A null receiver gives an empty date, zeros and true.
 */
fun HealthCareBloodPressureResponse?.toBloodPressureRecord(): BloodPressureRecord =
    BloodPressureRecord(
        this?.date.orEmpty(),
        this?.systolic ?: 0,
        this?.diastolic ?: 0,
        this?.pulse ?: 0,
        // true when there is no measured value at all
        this?.systolic == null && this?.diastolic == null && this?.pulse == null
    )
