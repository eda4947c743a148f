/*
 * Stateless singleton that carries no data and forwards only the snapshot to onMediaTextChanged.
 */
package com.naver.prismplayer.analytics

internal object OnMediaTextChangedCall : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onMediaTextChanged(snapshot)
    }
}
