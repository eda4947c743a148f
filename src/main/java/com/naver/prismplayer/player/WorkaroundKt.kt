package com.naver.prismplayer.player

import java.util.concurrent.TimeUnit

val WORKAROUND_BROKEN_RENDERING = false

val WORKAROUND_PREVENT_BLACK_SCREEN_AFTER_SCREEN_OFF_ON = true

val WORKAROUND_CANT_HLS by lazy {
    false
}

val WORKAROUND_ALLOW_VIDEO_TRACK_NULL = true

/**
 * Position sync is considered busy for sources without position sync support whose window is at most one minute long.
 */
val WORKAROUND_BUSY_POSITION_SYNC = { positionSyncSupportedMediaSource: Boolean, windowDuration: Long ->
    !positionSyncSupportedMediaSource && windowDuration > 0 && windowDuration <= TimeUnit.MINUTES.toMillis(1L)
}

val WORKAROUND_STOP_ADS_DURING_REMOTE_PLAYBACK = true

val WORKAROUND_LIVE_INITIAL_POSITION_ZERO = true
