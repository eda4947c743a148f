/*
 * Deferred action that pushes a captured play-when-ready flag to the player, tagging the update
 * with the audio focus owner reason.
 */
package com.naver.prismplayer.player

private class AudioFocusPlayWhenReadyAction(
    private val player: OxePlayer,
    private val playWhenReady: Boolean
) :
    () -> Unit {
    override fun invoke() {
        player.updatePlayWhenReady(playWhenReady, reason = "AudioFocusOwner")
    }
}
