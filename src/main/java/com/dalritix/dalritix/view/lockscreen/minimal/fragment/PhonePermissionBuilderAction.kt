/*
 * Configures the reason bottom sheet for the phone permissions, taking title, message and confirm
 * text from resources, and names the events sent when the sheet or system dialog appears or the
 * denied settings action is clicked.
 */
package com.dalritix.dalritix.view.lockscreen.minimal.fragment

import com.dalritix.dalritix.R
import com.dalritix.dalritix.permission.NudgePermission

internal class PhonePermissionBuilderAction(private val phonePermissions: Array<String>) : (NudgePermission.Builder) -> Unit {
    override fun invoke(builder: NudgePermission.Builder) {
        builder.setReasonTitle(R.string.common_permission_title)
        builder.setReasonMessage(R.string.common_permission_description)
        builder.setReasonConfirmText(R.string.confirm)
        builder.setCancelable(false)//바텀시트 닫기 제한
        // All three events carry the same phone permission list.
        builder.setReasonBottomSheetShownEvent("ACTION_READ_PHONE_PERMISSION_BOTTOM_SHEET_SHOWN", *phonePermissions)
        builder.setPermissionDialogShownEvent("ACTION_READ_PHONE_PERMISSION_DIALOG_SHOWN", *phonePermissions)
        builder.setDeniedSettingClickEvent("ACTION_PERMISSION_DENIED_SETTING_CLICK", *phonePermissions)
    }
}
