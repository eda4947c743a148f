/*
 * Stateless singleton that only passes the given snapshot on to listener.onInit.
 */
package com.naver.prismplayer.analytics

internal object OnInitCall : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onInit(snapshot)
    }
}
