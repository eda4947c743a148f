package com.naver.prismplayer.player

import android.annotation.SuppressLint
import android.net.Uri
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import com.naver.prismplayer.MediaLoadEventInfo
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.utils.SystemClockCompat

/**
 * True only for streams flagged low latency that also use the DASH protocol.
 */
private fun MediaStream.isLowLatencyDash() = isLowLatency && protocol == MediaStreamProtocol.DASH

@SuppressLint("UnsafeOptInUsageError")
internal fun createMediaLoadEventInfo(
    eventTime: AnalyticsListener.EventTime,
    loadEventInfo: LoadEventInfo,
    mediaLoadData: MediaLoadData
): MediaLoadEventInfo {
    val loadDurationMs: Long = loadEventInfo.loadDurationMs
    val uri: Uri = loadEventInfo.uri
    val bytesLoaded: Long = loadEventInfo.bytesLoaded
    // This is the span of media covered by the load. For example, start 4000 and end 6000 give
    // 2000 ms.
    val mediaDurationMs: Long = mediaLoadData.mediaEndTimeMs - mediaLoadData.mediaStartTimeMs
    val totalBufferedDurationMs: Long = eventTime.totalBufferedDurationMs
    // The start time is estimated by subtracting the load duration from the current clock, so it
    // assumes the event arrives right when the load finishes.
    val loadStartTimeMs: Long = SystemClockCompat.currentTimeMillis() - loadDurationMs
    return MediaLoadEventInfo(
        uri,
        bytesLoaded,
        loadDurationMs,
        mediaDurationMs,
        totalBufferedDurationMs,
        loadStartTimeMs
    )
}

// media3 의 TimelineChangeReason 값을 manifest 갱신 사유 값으로 변환합니다.
@SuppressLint("UnsafeOptInUsageError")
internal fun Int.toManifestUpdateReason(): Int =
    when (this) {
        // Only these two reasons are mapped. Any other TimelineChangeReason throws
        // IllegalStateException through error().
        androidx.media3.common.Player.TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED -> 2
        androidx.media3.common.Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE -> 0
        else -> error("TimeLineChangeReason = $this is invalid")
    }
