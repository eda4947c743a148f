/*
 * Stateless singleton that carries no data and forwards only the snapshot to
 * onQualityChangeCompleted.
 */
package com.naver.prismplayer.analytics

internal object OnQualityChangeCompletedCall : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onQualityChangeCompleted(snapshot)
    }
}
