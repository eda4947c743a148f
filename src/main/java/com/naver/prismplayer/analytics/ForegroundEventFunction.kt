/*
 * Stateless singleton that forwards a snapshot to onForeground; as an object, one instance serves
 * every call.
 */
package com.naver.prismplayer.analytics

internal object ForegroundEventFunction : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onForeground(snapshot)
    }
}
