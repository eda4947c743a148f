/*
 * Every second while the service's play-tracking flag stays set, adds 1000 ms of play time and
 * copies the session's position, duration and media id into the service's fields.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio

import android.support.v4.media.MediaMetadataCompat
import kotlinx.coroutines.delay

internal suspend fun playTrackingLoop(service: AudioPlayerService) {
    if (service.isPlayTracking.not()) return

    delay(1000)

    while (true) {
        service.trackingPlayTime += 1000

        service.trackingPlayPosition = service.mediaSessionConnector?.mediaSession?.controller?.playbackState?.position ?: 0L
        service.trackingAudioDuration = service.mediaSessionConnector?.mediaSession?.controller?.metadata?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0L
        service.trackingPlayId = service.mediaSessionConnector?.mediaSession?.controller?.metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: ""

        // Clearing the flag ends the loop at this check, so it stops within one tick.
        if (service.isPlayTracking.not()) return

        delay(1000)
    }
}
