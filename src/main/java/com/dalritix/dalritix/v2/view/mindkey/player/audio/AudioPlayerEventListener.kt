/*
 * Adapts ExoPlayer's Player.Listener to two optional lambdas: state changes forward playWhenReady
 * and playbackState unchanged, while track changes fire a no-argument callback that discards the
 * Tracks object.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks

class AudioPlayerEventListener(
    private val onPlayerStateChanged: ((playWhenReady: Boolean, playbackState: Int) -> Unit)?,
    private val onTracksInfoChanged: (() -> Unit)?
) : Player.Listener {

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        onPlayerStateChanged?.invoke(playWhenReady, playbackState)
    }

    override fun onTracksChanged(tracks: Tracks) {
        onTracksInfoChanged?.invoke()
    }
}
