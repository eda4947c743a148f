/*
 * Extensions that attach an UnstableLowLatencyPlaybackDetector to a PlaybackSessionOverride,
 * either with a custom callback or with one that sends a fixed private event. They also include
 * the low-latency stream check that AbTest.lowLatency relies on.
 */
@file:JvmName("AbTestKt")

package com.naver.prismplayer.test

import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaStreamSet
import com.naver.prismplayer.PlaybackSessionOverride

/**
 * On each detection, sends warningMessage as a private event to the player from playerOf(), doing
 * nothing when that returns null.
 */
fun PlaybackSessionOverride.warnOnUnstableLowLatencyPlayback(
    warningMessage: String,
    warnInterval: Long = 0L,
    bufferingCountThreshold: Int = 0,
    bufferingDurationThreshold: Long = 0L
) : PlaybackSessionOverride =
    warnOnUnstableLowLatencyPlayback(
        warnInterval,
        bufferingCountThreshold,
        bufferingDurationThreshold
    ) { _, _ ->
        playerOf()?.sendPrivateEvent(warningMessage)
    }

/**
 * Registers the detector as an analytics listener and returns the same override so calls can
 * chain; every threshold defaults to 0.
 */
fun PlaybackSessionOverride.warnOnUnstableLowLatencyPlayback(
    warnInterval: Long = 0L,
    bufferingCountThreshold: Int = 0,
    bufferingDurationThreshold: Long = 0L,
    onUnstablePlaybackDetected: (bufferingCount: Int, bufferingDuration: Long) -> Unit
) : PlaybackSessionOverride =
    apply {
        analytics(UnstableLowLatencyPlaybackDetector(
            warnInterval,
            bufferingCountThreshold,
            bufferingDurationThreshold,
            onUnstablePlaybackDetected
        ))
    }

/**
 * False for media without stream sets; true once any set is low latency.
 */
internal val Media.hasLowLatencyStream: Boolean
    get() = mediaStreamSets.any(MediaStreamSet::isLowLatency)
