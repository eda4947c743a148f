package com.naver.prismplayer.player.exocompat

import android.os.Handler
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.DefaultLivePlaybackSpeedControl
import androidx.media3.exoplayer.LivePlaybackSpeedControl

/**
 * media3's live speed control that also reports each change of the adjusted speed, on [handler],
 * as (live offset ms, target offset ms, speed, quick): quick when the speed is at the control's
 * maximum, catching up as fast as it may.
 */
class ExtendedLivePlaybackSpeedControl(
    private val handler: Handler,
    private val delegate: DefaultLivePlaybackSpeedControl = DefaultLivePlaybackSpeedControl.Builder().build()
) : LivePlaybackSpeedControl by delegate {

    private var eventCallback: ((Long, Long, Float, Boolean) -> Unit)? = null
    private var lastSpeed = 1F
    private var maxSpeed = DefaultLivePlaybackSpeedControl.DEFAULT_FALLBACK_MAX_PLAYBACK_SPEED

    fun setEventCallback(callback: ((Long, Long, Float, Boolean) -> Unit)?) {
        eventCallback = callback
    }

    override fun setLiveConfiguration(liveConfiguration: MediaItem.LiveConfiguration) {
        lastSpeed = 1F
        maxSpeed = if (liveConfiguration.maxPlaybackSpeed != C.RATE_UNSET) {
            liveConfiguration.maxPlaybackSpeed
        } else {
            DefaultLivePlaybackSpeedControl.DEFAULT_FALLBACK_MAX_PLAYBACK_SPEED
        }
        delegate.setLiveConfiguration(liveConfiguration)
    }

    override fun getAdjustedPlaybackSpeed(liveOffsetUs: Long, bufferedDurationUs: Long): Float {
        val speed = delegate.getAdjustedPlaybackSpeed(liveOffsetUs, bufferedDurationUs)
        if (speed != lastSpeed) {
            lastSpeed = speed
            val callback = eventCallback ?: return speed
            val offsetMs = liveOffsetUs / 1000
            val targetMs = delegate.targetLiveOffsetUs / 1000
            val quick = speed >= maxSpeed
            handler.post { callback(offsetMs, targetMs, speed, quick) }
        }
        return speed
    }
}
