/*
 * Reports to the event whether the snippet's current video track is adaptive, read at invocation,
 * treating a missing track as not adaptive.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.analytics.EventSnippet

internal class QoeAnalyticsImplOnVideoTrackAbr(
    private val eventSnippet: EventSnippet
) : (Event) -> Unit {
    override fun invoke(event: Event) {
        with(event) {
            val currentVideoTrack = eventSnippet.currentVideoTrack
            abr((currentVideoTrack?.isAdaptive ?: false))
        }
    }
}
