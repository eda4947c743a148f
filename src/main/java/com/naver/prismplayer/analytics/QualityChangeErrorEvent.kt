/*
 * Forwards a quality-change failure, with its possibly null exception, to one listener together
 * with the event snapshot.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PrismPlayerException

internal class QualityChangeErrorEvent(
    private val exception: PrismPlayerException?
) : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onQualityChangeError(snapshot, exception)
    }
}
