/*
 * Holds one ad error and, when invoked, passes it with the given snapshot to the listener's
 * onAdError.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.videoadvertise.AdErrorEvent

class ConcatenatedAnalyticsOnAdError(
    private val adError: AdErrorEvent
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) = listener.onAdError(snapshot, adError)
}
