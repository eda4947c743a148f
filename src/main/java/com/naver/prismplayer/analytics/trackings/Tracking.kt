package com.naver.prismplayer.analytics.trackings

import android.net.Uri

/**
 * sendCount is part of equals and hashCode, so incrementing it changes both.
 */
data class Tracking(
    val event: TrackingEventType,
    val offsetMs: Long,
    val uri: Uri?,
    val triggerType: TrackingTriggerType,
    var sendCount: Int = 0
)

/** The tracking to send for [this] tracking of the media, not sent yet. */
fun com.naver.prismplayer.MediaTracking.toTracking(): Tracking = Tracking(event, offsetMs, uri, triggerType)
