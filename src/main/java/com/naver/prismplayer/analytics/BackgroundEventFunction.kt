/*
 * Stateless singleton that forwards a snapshot to the listener's onBackground callback and carries
 * no event data.
 */
package com.naver.prismplayer.analytics

internal object BackgroundEventFunction : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onBackground(snapshot)
    }
}
