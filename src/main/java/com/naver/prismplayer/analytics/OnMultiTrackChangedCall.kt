/*
 * Stateless singleton that carries no data and forwards only the snapshot to onMultiTrackChanged.
 */
package com.naver.prismplayer.analytics

internal object OnMultiTrackChangedCall : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onMultiTrackChanged(snapshot)
    }
}
