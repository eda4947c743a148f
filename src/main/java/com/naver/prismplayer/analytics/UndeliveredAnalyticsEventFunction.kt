/*
 * Passes an analytics event of any subtype, with no cast, to onUndeliveredAnalyticsEvent together
 * with the snapshot.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.AnalyticsEvent

internal class UndeliveredAnalyticsEventFunction(
    private val event: AnalyticsEvent
) : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onUndeliveredAnalyticsEvent(snapshot, event)
    }
}
