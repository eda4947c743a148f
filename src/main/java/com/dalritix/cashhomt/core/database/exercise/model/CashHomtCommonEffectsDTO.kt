package com.dalritix.cashhomt.core.database.exercise.model

/**
 * Paths of the downloaded common effect files, kept as JSON in preferences.
 */
data class CashHomtCommonEffectsDTO(
    val clock: String?,
    val countdown: String?,
    val rest: String?,
    val complete: String?,
)
