/*
 * For content, returns a copy whose start is clip.startMs and whose duration is the real source
 * duration. The position is shifted only while playing, buffering or paused, and ad snippets come
 * back unchanged.
 */
@file:JvmName("ClippingAnalyticsKt")

package com.naver.prismplayer.analytics

import com.naver.prismplayer.Clip
import com.naver.prismplayer.player.PrismPlayer

internal fun adjustPositions(eventSnippet: EventSnippet, clip: Clip, realDurationMs: Long): EventSnippet {
    return if (eventSnippet.isAd) eventSnippet
    else eventSnippet.copy(
        startTimeMs = clip.startMs,
        durationMs = realDurationMs,
        currentPositionMs = if (arrayOf(
                PrismPlayer.State.PLAYING,
                PrismPlayer.State.BUFFERING,
                PrismPlayer.State.PAUSED
            ).contains(eventSnippet.playerState)
        ) {
            // With startMs 5000 and position 2000 while PLAYING, the copy reports 7000.
            eventSnippet.currentPositionMs + clip.startMs
        } else {
            eventSnippet.currentPositionMs
        }
    )
}
