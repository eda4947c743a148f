/*
 * Declares one call that opens a record dialog and returns its DialogFragment; date may be null.
 */
package com.dalritix.cashhomt.app.navigation

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

interface CashHomtDialogUtil {
    fun openRecordModal(fragmentManager: FragmentManager, date: String?,
                        dialogSource: String, tag: String): DialogFragment
}
