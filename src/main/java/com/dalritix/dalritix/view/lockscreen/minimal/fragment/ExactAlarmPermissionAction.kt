/*
 * Picks the next permission step: the exact alarm request on the first attempt, otherwise straight
 * to the overlay permission request.
 */
package com.dalritix.dalritix.view.lockscreen.minimal.fragment

class ExactAlarmPermissionAction(private val fragment: MinimalFragment) : (() -> Unit) {
    override fun invoke() {
        if (fragment.isExactAlarmFirstRequest) {
            fragment.requestExactAlarmPermission()
        } else {
            fragment.requestOverlayPermission()
        }
    }
}
