/*
 * Stateless singleton that forwards only the given snapshot to listener.onProgress.
 */
package com.naver.prismplayer.analytics

internal object OnProgressCall : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onProgress(snapshot)
    }
}
