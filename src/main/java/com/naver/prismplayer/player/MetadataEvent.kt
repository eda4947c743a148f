/*
 * Passes a listener the metadata list held by a wrapped Metadata player event.
 */
package com.naver.prismplayer.player

internal class MetadataEvent(
    private val event: PlayerEvent
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onMetadataChanged((event as PlayerEvent.Metadata).metadata)
    }
}
