/*
 * Holds one Track and, when invoked, forwards it with the given snapshot to the listener's
 * onDecoderInputFormatChanged.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.quality.Track

class ConcatenatedAnalyticsOnDecoderInputFormatChanged(
    private val track: Track
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) = listener.onDecoderInputFormatChanged(snapshot, track)
}
