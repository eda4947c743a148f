/*
 * Binds one ad event at construction so that each later call passes it, with the given snapshot,
 * to onAdEvent.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.videoadvertise.AdEvent

internal class AdEventFunction(
    private val event: AdEvent
) : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onAdEvent(snapshot, event)
    }
}
