/*
 * Exposes AudioPlayerService.notificationPosted as a three-argument function value, forwarding the
 * notification id, the notification and the ongoing flag unchanged on each call.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio

import android.app.Notification

internal class NotificationPostedCallback(private val receiver: AudioPlayerService) : (Int, Notification, Boolean) -> Unit {
    override operator fun invoke(notificationId: Int, notification: Notification, ongoing: Boolean) {
        receiver.notificationPosted(notificationId, notification, ongoing)
    }
}
