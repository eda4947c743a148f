/*
 * Reports an intercepted error to a listener, passing the same four ErrorIntercept fields the
 * recovered-error notifier passes, but to a different callback.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

internal class InterceptErrorNotifier(
    private val event: PlayerEvent
) : ((AnalyticsListener, EventSnippet) -> Unit) {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        // A non-ErrorIntercept event fails this cast with ClassCastException when invoked.
        listener.onInterceptError(
            snapshot,
            (event as PlayerEvent.ErrorIntercept).error,
            (event as PlayerEvent.ErrorIntercept).retryCount,
            (event as PlayerEvent.ErrorIntercept).errorDurationMs,
            (event as PlayerEvent.ErrorIntercept).interceptor
        )
    }
}
