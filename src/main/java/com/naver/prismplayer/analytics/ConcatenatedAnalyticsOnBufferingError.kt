/*
 * Captures the rebuffering flag and the player exception, then on invocation forwards both, in
 * that order after the snapshot, to onBufferingError.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PrismPlayerException

class ConcatenatedAnalyticsOnBufferingError(
    private val isRebuffering: Boolean, private val exception: PrismPlayerException
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) =
        listener.onBufferingError(snapshot, isRebuffering, exception)
}
