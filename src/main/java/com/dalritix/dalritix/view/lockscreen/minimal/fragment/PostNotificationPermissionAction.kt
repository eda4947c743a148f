/*
 * Asks for the post notification permission on the first attempt; later attempts skip ahead to the
 * exact alarm check.
 */
package com.dalritix.dalritix.view.lockscreen.minimal.fragment

class PostNotificationPermissionAction(private val fragment: MinimalFragment) : (() -> Unit) {
    override fun invoke() {
        if (fragment.isPostNotificationFirstRequest) {
            fragment.requestPostNotificationPermission()
        } else {
            fragment.checkExactAlarm()
        }
    }
}
