/*
 * Forwards the URI of a load-started event to onDataLoadStarted along with the snapshot.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.AnalyticsEvent

internal class DataLoadStartedFunction(
    private val event: AnalyticsEvent
) : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        // The event must be a LoadStared instance, or the cast throws.
        listener.onDataLoadStarted(snapshot, (event as AnalyticsEvent.LoadStared).uri)
    }
}
