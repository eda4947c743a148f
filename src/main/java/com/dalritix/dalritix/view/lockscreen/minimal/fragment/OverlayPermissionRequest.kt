/*
 * Moves the fragment on to the overlay permission request; ExactAlarmPermissionRequest uses it
 * when the exact alarm sheet is cancelled.
 */
package com.dalritix.dalritix.view.lockscreen.minimal.fragment

internal class OverlayPermissionRequest(private val fragment: MinimalFragment) : (() -> Unit) {
    override fun invoke() {
        fragment.requestOverlayPermission()
    }
}
