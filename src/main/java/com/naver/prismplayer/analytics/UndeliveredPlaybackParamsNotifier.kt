/*
 * Reports a playback-params change through the listener's undelivered-event callback, wrapping the
 * old and new params in a PlaybackParamsChanged event.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.AnalyticsEvent
import com.naver.prismplayer.player.PlaybackParams

internal class UndeliveredPlaybackParamsNotifier(
    private val previousParams: PlaybackParams,
    private val params: PlaybackParams
) : ((AnalyticsListener, EventSnippet) -> Unit) {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        // A new event object is built on every invoke, so each listener receives its own instance.
        listener.onUndeliveredAnalyticsEvent(
            snapshot,
            AnalyticsEvent.PlaybackParamsChanged(previousParams, params)
        )
    }
}
