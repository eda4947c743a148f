/*
 * Starts the exact alarm permission check: granting or cancelling both lead on to the overlay
 * permission request, and showing the bottom sheet marks the first request as done.
 */
package com.dalritix.dalritix.view.lockscreen.minimal.fragment

import com.dalritix.dalritix.util.PermissionAdapter

class ExactAlarmPermissionRequest(private val fragment: MinimalFragment) : (() -> Unit) {
    override fun invoke() {
        // Does nothing when the fragment is not attached to an activity.
        fragment.activity?.let {
            PermissionAdapter(it).checkExactAlarm(
                fragment.childFragmentManager, ExactAlarmGrantedListener(fragment),
                cancelListener = OverlayPermissionRequest(fragment),
                bottomSheetShowListener = ExactAlarmViewAction(fragment)
            )
        }
    }
}
