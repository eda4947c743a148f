/*
 * Wraps one load exception and reports it, alongside whichever snapshot is supplied, through
 * listener.onLoadError.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PrismPlayerException

internal class OnLoadErrorCall(
        private val exception: PrismPlayerException
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onLoadError(snapshot, exception)
    }
}
