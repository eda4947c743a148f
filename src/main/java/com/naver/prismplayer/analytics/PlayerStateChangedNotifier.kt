/*
 * Reports a player state change, pairing the state captured at construction with the player
 * exception, which is read from the collector only when invoked.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PrismPlayer

internal class PlayerStateChangedNotifier(
    private val state: PrismPlayer.State,
    private val collector: AnalyticsCollector
) : ((AnalyticsListener, EventSnippet) -> Unit) {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onPlayerStateChanged(
            snapshot,
            state,
            collector.player.exception
        )
    }
}
