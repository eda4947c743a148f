/*
 * Carries a day-changed flag plus optional current-day and unlock-date strings.
 */
package com.dalritix.dalritix.model

data class StepsDayInfo(
    val isDayChanged: Boolean,
    val toDay: String = "",
    val unlockDate: String? = null,
)
