/*
 * Passes the given Player straight to AudioPlayerService.onSkipToPrevious, serving as a (Player)
 * function value with no extra logic.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio

import com.google.android.exoplayer2.Player

internal class SkipToPreviousCallback(private val receiver: AudioPlayerService) : (Player) -> Unit {
    override operator fun invoke(player: Player) {
        receiver.onSkipToPrevious(player)
    }
}
