/*
 * Issues the post notification permission request again, with its argument set to false.
 */
package com.dalritix.dalritix.view.lockscreen.minimal.fragment

class PostNotificationResultAction(private val fragment: MinimalFragment) : (() -> Unit) {
    override fun invoke() {
        fragment.requestPostNotificationPermission(false)
    }
}
