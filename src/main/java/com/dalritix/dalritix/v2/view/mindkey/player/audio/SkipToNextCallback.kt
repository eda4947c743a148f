/*
 * Passes the given Player straight to AudioPlayerService.onSkipToNext, serving as a (Player)
 * function value with no extra logic.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio

import com.google.android.exoplayer2.Player

internal class SkipToNextCallback(private val receiver: AudioPlayerService) : (Player) -> Unit {
    override operator fun invoke(player: Player) {
        receiver.onSkipToNext(player)
    }
}
