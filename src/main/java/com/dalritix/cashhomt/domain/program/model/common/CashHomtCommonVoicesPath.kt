/*
 * Holds seven common voice path strings, programStart through complete, each defaulting to empty.
 */
package com.dalritix.cashhomt.domain.program.model.common

data class CashHomtCommonVoicesPath(
    val programStart: String = "",
    val countDown: String = "",
    val actionStart: String = "",
    val opposite: String = "",
    val rest: String = "",
    val good: String = "",
    val complete: String = "",
)
