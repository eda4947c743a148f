/*
 * One-button dialog handler that closes the dialog and then finishes the hosting activity.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.fragment

import androidx.fragment.app.FragmentActivity

import com.dalritix.dalritix.dialog.CommonDialog

class CheckNetworkStatusListener(
    private val activity: FragmentActivity
) : CommonDialog.OneButtonClickListener {

    override fun onClick(dialog: CommonDialog) {
        dialog.dismiss()
        // This ends the whole screen, not just the dialog.
        activity.finish()
    }
}
