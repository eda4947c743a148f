/*
 * Delivers the player state captured at construction to any listener it is given.
 */
package com.naver.prismplayer.player

internal class StateChangedEvent(
    private val state: PrismPlayer.State
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onStateChanged(state)
    }
}
