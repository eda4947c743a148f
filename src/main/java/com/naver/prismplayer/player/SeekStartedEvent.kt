/*
 * Reports a seek start to a listener with the target and last positions from a SeekStart event,
 * plus the user flag.
 */
package com.naver.prismplayer.player

internal class SeekStartedEvent(
    private val event: PlayerEvent,
    private val seekByUser: Boolean
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onSeekStarted(
            (event as PlayerEvent.SeekStart).position,
            event.lastPosition,
            seekByUser
        )
    }
}
