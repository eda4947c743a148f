/*
 * Handles both buttons of the SNS merge confirmation dialog and always closes it first. Negative
 * steps back a screen. Positive sends a newly built MergeUserData to the presenter's
 * requestUserMerge.
 */
package com.dalritix.dalritix.view.main.shop.detail

import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.model.MergeUserData
import com.dalritix.dalritix.util.Utils
import com.dalritix.preference.SSP

class MergeConfirmListener(
    private val isOpenedSelectDialog: Boolean,
    private val activity: ShopItemDetailActivity,
    private val mergeUserData: MergeUserData,
    private val isToSns: Boolean
) : CommonDialog.TwoButtonClickListener {
    override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
        dialog.dismiss()

        // Negative returns to the select dialog if the user came from there, and otherwise to the
        // login dialog.
        if (isNegative) {
            if (isOpenedSelectDialog) activity.showSNSMergeSelectDialog(mergeUserData)
            else activity.showSNSLoginDialog(false)
        } else {
            val snsAuthType: String = if (mergeUserData.isSelectKakao) "kakao" else "fb"
            // The merge direction comes from isToSns. The device uid and the stored USER_ID
            // preference (null when unset) are read at click time, not when the listener is built.
            activity.presenter.requestUserMerge(
                MergeUserData(
                    mergeUserData.isSelectKakao,
                    isToSns,
                    Utils.getUserUid(activity),
                    SSP.getString("USER_ID", null),
                    snsType = snsAuthType,
                    snsId = mergeUserData.snsId,
                    snsOwner = mergeUserData.snsOwner
                )
            )
        }
    }
}
