/*
 * Wraps one ad error so that a caller holding only a listener and a snapshot can forward it to
 * onAdError.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.videoadvertise.AdErrorEvent

internal class AdErrorFunction(
    private val error: AdErrorEvent
) : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onAdError(snapshot, error)
    }
}
