/*
 * Forwards play-when-ready and playback-state pairs to AudioPlayerService.onPlayerStateChanged
 * through a (Boolean, Int) function value, adding no logic of its own.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio

internal class PlayerStateChangedCallback(private val receiver: AudioPlayerService) : (Boolean, Int) -> Unit {
    override operator fun invoke(playWhenReady: Boolean, playbackState: Int) {
        receiver.onPlayerStateChanged(playWhenReady, playbackState)
    }
}
