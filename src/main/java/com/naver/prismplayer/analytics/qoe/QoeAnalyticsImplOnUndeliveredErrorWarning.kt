/*
 * Reports the peer-network error-warning code to the event; the cast throws unless the captured
 * event is a PeerNetwork.ErrorWarning.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.player.AnalyticsEvent

internal class QoeAnalyticsImplOnUndeliveredErrorWarning(
    private val analyticsEvent: AnalyticsEvent
) : (Event) -> Unit {
    override fun invoke(event: Event) {
        with(event) {
            p2pErrorWarning(
                (analyticsEvent as AnalyticsEvent.PeerNetwork.ErrorWarning).code
            )
        }
    }
}
