/*
 * Runs once the exact alarm permission is granted, moving the fragment on to the overlay
 * permission request and recording the bottom sheet acceptance analytics event.
 */
package com.dalritix.dalritix.view.lockscreen.minimal.fragment

import com.dalritix.dalritix.util.PermissionAdapter
import com.dalritix.dalritix.v2.util.FirebaseEventUtils

internal class ExactAlarmGrantedListener(private val fragment: MinimalFragment) : PermissionAdapter.OnPermissionListener {
    override fun isGranted() {
        fragment.requestOverlayPermission()
        FirebaseEventUtils.event("dalritix_event", "dalritix_appwakepermission_bottomsheet_accept")
    }
}
