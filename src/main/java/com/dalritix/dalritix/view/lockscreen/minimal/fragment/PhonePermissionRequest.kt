/*
 * Requests READ_PHONE_STATE and READ_PHONE_NUMBERS through the nudge flow, with
 * PhonePermissionBuilderAction configuring the sheet and PermissionResultAction choosing the next
 * step.
 */
package com.dalritix.dalritix.view.lockscreen.minimal.fragment

import android.Manifest
import com.dalritix.dalritix.permission.withPermissions

class PhonePermissionRequest(private val fragment: MinimalFragment) : (() -> Unit) {
    override fun invoke() {
        // Skipped when the fragment has no context.
        fragment.context?.let { context ->
            val phonePermissions = arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
            context.withPermissions(*phonePermissions, permissionResultAction = PermissionResultAction(fragment)).check(PhonePermissionBuilderAction(phonePermissions))
        }
    }
}
