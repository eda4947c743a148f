/*
 * Keeps an untyped metadata value and passes it with each snapshot to
 * listener.onLiveMetadataChanged.
 */
package com.naver.prismplayer.analytics

internal class OnLiveMetadataChangedCall(
        private val metadata: Any
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onLiveMetadataChanged(snapshot, metadata)
    }
}
