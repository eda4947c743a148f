/*
 * Stateless singleton that carries no data and only forwards the snapshot to onLiveStatusChanged.
 */
package com.naver.prismplayer.analytics

internal object OnLiveStatusChangedCall : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onLiveStatusChanged(snapshot)
    }
}
