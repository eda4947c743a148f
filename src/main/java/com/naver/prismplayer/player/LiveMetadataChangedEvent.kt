/*
 * Forwards an untyped live metadata object, unchanged, to the listener it receives.
 */
package com.naver.prismplayer.player

internal class LiveMetadataChangedEvent(
    private val metadata: Any
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onLiveMetadataChanged(metadata)
    }
}
