/*
 * Reports a recovered error to a listener, unpacking the stored event's error, retry count, error
 * duration and interceptor alongside the snapshot.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

internal class ErrorRecoveredNotifier(
    private val event: PlayerEvent
) : ((AnalyticsListener, EventSnippet) -> Unit) {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        // The event must be a PlayerEvent.ErrorIntercept; any other subtype makes this cast throw
        // ClassCastException on delivery rather than at construction.
        listener.onErrorRecovered(
            snapshot,
            (event as PlayerEvent.ErrorIntercept).error,
            (event as PlayerEvent.ErrorIntercept).retryCount,
            (event as PlayerEvent.ErrorIntercept).errorDurationMs,
            (event as PlayerEvent.ErrorIntercept).interceptor
        )
    }
}
