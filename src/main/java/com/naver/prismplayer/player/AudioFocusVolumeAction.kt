/*
 * Deferred action that applies a captured volume multiplier to the player when run.
 */
package com.naver.prismplayer.player

private class AudioFocusVolumeAction(private val player: OxePlayer, private val volumeMultiplier: Float) :
    () -> Unit {
    override fun invoke() {
        player.volumeMultiplier = volumeMultiplier
    }
}
