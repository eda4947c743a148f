/*
 * Builds the bandwidth track selection factory from playback parameters, with no resolution limit
 * on chunk discarding.
 */
@file:JvmName("BandwidthTrackSelectionKt")

package com.naver.prismplayer.player.trackselection

import androidx.media3.common.util.Clock
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import com.naver.prismplayer.player.PlaybackParams

/**
 * Passing Int.MAX_VALUE for both discard limits means a buffered chunk is never spared from
 * discarding because of its width or height.
 */
internal fun bandwidthTrackSelectionFactoryOf(
    params: PlaybackParams,
    trackSelectionDelegate: TrackSelectionDelegate,
): ExoTrackSelection.Factory =
    BandwidthTrackSelection.Factory(
        trackSelectionDelegate,
        params.minDurationForQualityIncreaseMs,
        params.maxDurationForQualityDecreaseMs,
        params.minDurationToRetainAfterDiscardMs,
        Int.MAX_VALUE,
        Int.MAX_VALUE,
        params.bandwidthFraction,
        params.bufferedFractionToLiveEdgeForQualityIncrease,
        Clock.DEFAULT
    )
