/*
 * Lets callers replace a popup's description text without knowing its dialog class.
 */
package com.dalritix.cashhomt.core.common.dialog

interface CashHomtCommonPopup {
    fun setDescriptionText(title: String)
}
