/*
 * Reports a finished seek's position from a SeekFinished event, plus whether the user caused the
 * seek.
 */
package com.naver.prismplayer.player

internal class SeekFinishedEvent(
    private val event: PlayerEvent,
    private val byUser: Boolean
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onSeekFinished((event as PlayerEvent.SeekFinished).position, byUser)
    }
}
