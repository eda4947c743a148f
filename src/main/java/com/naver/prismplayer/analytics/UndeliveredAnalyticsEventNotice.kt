package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.AnalyticsEvent

/**
 * The event is passed to listeners as is.
 */
internal class UndeliveredAnalyticsEventNotice(
    private val event: AnalyticsEvent
) : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onUndeliveredAnalyticsEvent(snapshot, event)
    }
}
