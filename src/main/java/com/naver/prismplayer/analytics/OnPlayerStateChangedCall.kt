/*
 * Captures the new player state plus an exception that may be null, and forwards both unchanged
 * with each snapshot to onPlayerStateChanged.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException

internal class OnPlayerStateChangedCall(
        private val state: PrismPlayer.State,
        private val exception: PrismPlayerException?
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onPlayerStateChanged(snapshot, state, exception)
    }
}
