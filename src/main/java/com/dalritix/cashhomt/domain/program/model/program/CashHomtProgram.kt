package com.dalritix.cashhomt.domain.program.model.program

/**
 * A no-argument instance stands for a program that is not stored.
 */
data class CashHomtProgram(
    val id: Long = -1,
    val title: String = "",
    val imageUrl: String = "",
    val calories: Int = 0,
)
