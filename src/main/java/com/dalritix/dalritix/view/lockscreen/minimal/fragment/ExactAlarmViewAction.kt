/*
 * Runs when the exact alarm bottom sheet is shown; clearing the flag makes
 * ExactAlarmPermissionAction go straight to the overlay request afterwards.
 */
package com.dalritix.dalritix.view.lockscreen.minimal.fragment

import com.dalritix.dalritix.v2.util.FirebaseEventUtils

internal class ExactAlarmViewAction(private val fragment: MinimalFragment) : (() -> Unit) {
    override fun invoke() {
        fragment.isExactAlarmFirstRequest = false
        FirebaseEventUtils.event("dalritix_event", "dalritix_appwakepermission_bottomsheet_view")
    }
}
