/*
 * Tracking event fired at a millisecond offset with an optional URI, triggered by elapsed time
 * unless overridden.
 */
package com.naver.prismplayer

import android.net.Uri
import com.naver.prismplayer.analytics.trackings.TrackingEventType
import com.naver.prismplayer.analytics.trackings.TrackingTriggerType

data class MediaTracking(
        val event: TrackingEventType,
        val offsetMs: Long,
        val uri: Uri?,
        val triggerType: TrackingTriggerType = TrackingTriggerType.ELAPSED_TIME
)
