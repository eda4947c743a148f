/*
 * Wraps AudioPlayerService.onTracksInfoChanged as a no-argument function value that only forwards
 * the call.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio

internal class TracksInfoChangedCallback(private val receiver: AudioPlayerService) : () -> Unit {
    override operator fun invoke() {
        receiver.onTracksInfoChanged()
    }
}
