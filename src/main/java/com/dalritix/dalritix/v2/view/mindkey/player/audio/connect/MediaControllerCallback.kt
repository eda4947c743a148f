/*
 * Adapts the MediaControllerCompat callbacks to optional lambdas, so the owner can pass its own
 * private methods as handlers. Each override forwards its argument unchanged when a lambda is set
 * and does nothing when it is null.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio.connect

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat

class MediaControllerCallback constructor(
    private val onPlaybackStateChanged: ((PlaybackStateCompat?) -> Unit)?,
    private val onMetadataChanged: ((MediaMetadataCompat?) -> Unit)?,
    private val onSessionEvent: ((String?) -> Unit)?,
    private val onSessionDestroyed: (() -> Unit)?,
    private val onRepeatModeChanged: ((Int) -> Unit)?,
    private val onShuffleModeChanged: ((Int) -> Unit)?
) : MediaControllerCompat.Callback() {
    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        onPlaybackStateChanged?.invoke(state)
    }

    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        onMetadataChanged?.invoke(metadata)
    }

    override fun onSessionEvent(event: String?, extras: Bundle?) {
        // The base implementation runs first. Only the event name is forwarded and the extras
        // bundle is dropped, so handlers cannot read any event payload.
        super.onSessionEvent(event, extras)
        onSessionEvent?.invoke(event)
    }

    override fun onSessionDestroyed() {
        onSessionDestroyed?.invoke()
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        onRepeatModeChanged?.invoke(repeatMode)
    }

    override fun onShuffleModeChanged(shuffleMode: Int) {
        onShuffleModeChanged?.invoke(shuffleMode)
    }
}
