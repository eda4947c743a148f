/*
 * Holds four common effect path strings, each defaulting to empty.
 */
package com.dalritix.cashhomt.domain.program.model.common

data class CashHomtCommonEffectsPath(
    val clock: String = "",
    val countdown: String = "",
    val rest: String = "",
    val complete: String = "",
)
