/*
 * Opens the weight record dialog for the cash-homt module. It packs the date and the dialog source
 * into the dialog's argument bundle and returns the dialog it showed.
 */
package com.dalritix.dalritix.v2.view.healthCare.cashHomt

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dalritix.cashhomt.app.navigation.CashHomtDialogUtil
import com.dalritix.dalritix.v2.view.healthCare.dialog.weight.WeightDialog

class DefaultCashHomtDialogUtil : CashHomtDialogUtil {

    override fun openRecordModal(
        fragmentManager: FragmentManager,
        date: String?,
        dialogSource: String,
        tag: String
    ): DialogFragment {
        // The date may be null, and the source-fragment entry is always stored as null here.
        val bundle = bundleOf(
            "EXTRA_DATE" to date,
            "EXTRA_SOURCE_FRAGMENT" to null,
            "EXTRA_DIALOG_SOURCE" to dialogSource
        )
        return WeightDialog.newInstance(bundle).showAllowingStateLossAndReturnDialog(fragmentManager, tag) as DialogFragment
    }
}
