package com.dalritix.cashhomt.core.database.exercise.model

/**
 * Paths of the downloaded common voice files, kept as JSON in preferences.
 */
data class CashHomtCommonVoicesDTO(
    val programStart: String?,
    val countDown: String?,
    val actionStart: String?,
    val opposite: String?,
    val rest: String?,
    val good: String?,
    val complete: String?,
)
