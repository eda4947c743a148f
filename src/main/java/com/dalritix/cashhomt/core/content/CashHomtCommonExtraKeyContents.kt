/*
 * Constant key strings for passing a program's name and id as extras.
 */
package com.dalritix.cashhomt.core.content

object CashHomtCommonExtraKeyContents {
    const val EXTRA_PROGRAM_NAME = "EXTRA_PROGRAM_NAME"
    const val EXTRA_PROGRAM_ID = "EXTRA_PROGRAM_ID"
}
