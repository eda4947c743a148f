/*
 * Shows the reward dialog and later passes it a point value; showRandomRewardPopup does nothing
 * unless the fragment given is that dialog.
 */
package com.dalritix.cashhomt.core.common.dialog

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

internal object CashHomtTestRandomRewardDialog {
    fun show(fragmentManager: FragmentManager, tag: String) {
        CashHomtRandomRewardDialogFragment().showAllowingStateLoss(fragmentManager, tag)
    }

    fun showRandomRewardPopup(fragment: Fragment?, point: Int) {
        (fragment as? CashHomtRandomRewardDialogFragment)?.showPoint(point)
    }
}
