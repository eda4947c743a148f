/*
 * Program log record; defaults are an empty owner, -1 id and duration, and zero movements.
 */
package com.dalritix.cashhomt.domain.training.model

data class CashHomtProgramLog(
    val owner: String = "",
    val id: Long = -1,
    val duration: Int = -1,
    val movementCount: Int = 0
)
