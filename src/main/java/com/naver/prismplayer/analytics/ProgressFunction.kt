/*
 * Stateless singleton that forwards the snapshot of each progress update to the listener's
 * onProgress callback.
 */
package com.naver.prismplayer.analytics

internal object ProgressFunction : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onProgress(snapshot)
    }
}
