/*
 * Forwards a peer-network timing to the Event call for its kind (connector, index server or config
 * load), passing true only when its action is End.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.player.AnalyticsEvent

internal class QoeAnalyticsImplOnUndeliveredTiming(
    private val analyticsEvent: AnalyticsEvent
) : (Event) -> Unit {
    override fun invoke(event: Event) {
        with(event) {
            // The cast throws unless the argument is a PeerNetwork.Timing; any Timing subtype not
            // matched below makes no call.
            val isEnd =
                (analyticsEvent as AnalyticsEvent.PeerNetwork.Timing).action is AnalyticsEvent.PeerNetwork.Action.End
            when (analyticsEvent) {
                is AnalyticsEvent.PeerNetwork.Timing.Connector ->
                    p2pConnector(isEnd)
                is AnalyticsEvent.PeerNetwork.Timing.IndexServer ->
                    p2pIndexServer(isEnd)
                is AnalyticsEvent.PeerNetwork.Timing.LoadConfig ->
                    p2pLoadConfig(isEnd)
            }
        }
    }

}
