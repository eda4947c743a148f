/*
 * Forwards PlayerNotificationManager notification events to two optional lambdas, and a null
 * lambda makes that event do nothing.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio.notification

import android.app.Notification

import com.google.android.exoplayer2.ui.PlayerNotificationManager

class AudioPlayerNotificationListener(
  private val notificationCancelled: (() -> Unit)?,
  private val notificationPosted: (
    (
      notificationId: Int, notification: Notification, ongoing: Boolean
    ) -> Unit
  )?
) : PlayerNotificationManager.NotificationListener {
  override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
    // The id and dismissedByUser flag are dropped, so the callback only learns that a cancellation
    // happened.
    notificationCancelled?.invoke()
  }

  override fun onNotificationPosted(
    notificationId: Int, notification: Notification, ongoing: Boolean
  ) {
    notificationPosted?.invoke(notificationId, notification, ongoing)
  }
}
