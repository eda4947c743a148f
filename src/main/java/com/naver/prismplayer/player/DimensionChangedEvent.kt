/*
 * Passes a listener the media dimension from a wrapped Dimension event; other event types fail the
 * cast.
 */
package com.naver.prismplayer.player

internal class DimensionChangedEvent(
    private val event: PlayerEvent
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onDimensionChanged((event as PlayerEvent.Dimension).mediaDimension)
    }
}
