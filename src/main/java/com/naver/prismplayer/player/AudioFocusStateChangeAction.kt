/*
 * Deferred action that emits an audio focus change event carrying the captured focus state through
 * the player.
 */
package com.naver.prismplayer.player

private class AudioFocusStateChangeAction(private val player: OxePlayer, private val state: Int) :
    () -> Unit {
    override fun invoke() {
        player.invokeEvent(PlayerEvent.AudioFocusChange(state))
    }

}
