/*
 * Wraps AudioPlayerService.notificationCancelled as a no-argument function value that forwards
 * each call.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio

internal class NotificationCancelledCallback(private val receiver: AudioPlayerService) : () -> Unit {
    override operator fun invoke() {
        receiver.notificationCancelled()
    }
}
