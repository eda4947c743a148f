package com.dalritix.dalritix.v2.data.model.healthcare

/**
 * Readings default to 0; hasNoData marks an empty-state placeholder row.
 */
data class BloodPressureRecord(
    val date: String,
    val systolic: Int = 0,
    val diastolic: Int = 0,
    val pulse: Int = 0,
    /** 데이터가 없는 경우 `true`(empty state) */
    var hasNoData: Boolean = false
)
