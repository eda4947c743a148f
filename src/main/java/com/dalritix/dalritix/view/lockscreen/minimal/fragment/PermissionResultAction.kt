/*
 * Handles the phone permission result: when granted, it continues with the notification check, or
 * with the exact alarm check when the fragment came from the splash screen; a denial does nothing.
 */
package com.dalritix.dalritix.view.lockscreen.minimal.fragment

import com.dalritix.dalritix.model.PermissionResult

internal class PermissionResultAction(private val fragment: MinimalFragment) : (PermissionResult) -> Unit {
    override fun invoke(result: PermissionResult) {
        if (result.isGranted()) {
            if (!fragment.isFromSplash) {
                fragment.checkPostNotification()
            } else {
                fragment.checkExactAlarm()
            }
        }
    }
}
