/*
 * Holds one player exception and reports it, with each supplied snapshot, through
 * listener.onPlayerError.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PrismPlayerException

internal class OnPlayerErrorCall(
        private val exception: PrismPlayerException
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onPlayerError(snapshot, exception)
    }
}
