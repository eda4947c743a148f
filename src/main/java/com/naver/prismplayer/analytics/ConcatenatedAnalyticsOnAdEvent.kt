/*
 * Holds one ad event and, when invoked, hands it with the given snapshot to listener.onAdEvent.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.videoadvertise.AdEvent

class ConcatenatedAnalyticsOnAdEvent(
    private val adEvent: AdEvent
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) = listener.onAdEvent(snapshot, adEvent)
}
