/*
 * Hands a listener a metadata list captured at construction, without reading any player event.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.metadata.Metadata

internal class MetadataChangedEvent(
    private val metadata: List<Metadata>
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onMetadataChanged(metadata)
    }
}
