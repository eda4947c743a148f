package com.naver.prismplayer.analytics

/**
 * Metadata is passed through unchanged. Listeners decide how to interpret it.
 */
internal class LiveMetadataChangedNotifier(
    private val metadata: Any
) : ((AnalyticsListener, EventSnippet) -> Unit) {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onLiveMetadataChanged(snapshot, metadata)
    }
}
