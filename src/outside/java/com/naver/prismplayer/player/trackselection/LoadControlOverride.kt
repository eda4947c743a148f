package com.naver.prismplayer.player.trackselection

import androidx.media3.common.C
import androidx.media3.common.Timeline
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.upstream.Allocator

/**
 * Wraps a LoadControl so buffer thresholds can be overridden at runtime. While an override is
 * unset, decisions go to the wrapped instance.
 */
internal class LoadControlOverride(private val loadControl: LoadControl) : LoadControl {
    private var isBuffering: Boolean = false
    private var minBufferUs: Long = C.TIME_UNSET
    private var maxBufferUs: Long = C.TIME_UNSET
    private var bufferForPlaybackUs: Long = C.TIME_UNSET
    private var bufferForPlaybackAfterRebufferUs: Long = C.TIME_UNSET

    override fun onPrepared() {
        // Resets the hysteresis state so loading starts from the not-buffering side.
        isBuffering = false
        loadControl.onPrepared()
    }

    /**
     * Inputs are in milliseconds. Util.msToUs keeps C.TIME_UNSET unchanged, so omitted arguments
     * clear that override. For example, 2500 ms is stored as 2,500,000 µs.
     */
    fun overrideBufferDuration(minBufferMs: Long = C.TIME_UNSET,
                               maxBufferMs: Long = C.TIME_UNSET,
                               bufferForPlaybackMs: Long = C.TIME_UNSET,
                               bufferForPlaybackAfterRebufferMs: Long = C.TIME_UNSET) {
        minBufferUs = Util.msToUs(minBufferMs)
        maxBufferUs = Util.msToUs(maxBufferMs)
        this.bufferForPlaybackUs = Util.msToUs(bufferForPlaybackMs)
        this.bufferForPlaybackAfterRebufferUs = Util.msToUs(bufferForPlaybackAfterRebufferMs)
    }

    fun clearOverrides() {
        overrideBufferDuration()
    }

    override fun onTracksSelected(timeline: Timeline, mediaPeriodId: MediaSource.MediaPeriodId, renderers: Array<out Renderer>, trackGroups: TrackGroupArray, trackSelections: Array<ExoTrackSelection>) = loadControl.onTracksSelected(timeline, mediaPeriodId, renderers, trackGroups, trackSelections)

    override fun onStopped() = loadControl.onStopped()

    override fun shouldStartPlayback(timeline: Timeline, mediaPeriodId: MediaSource.MediaPeriodId, bufferedDurationUs: Long, playbackSpeed: Float, rebuffering: Boolean, targetLiveOffsetUs: Long): Boolean =
            if (bufferForPlaybackUs != C.TIME_UNSET && bufferForPlaybackAfterRebufferUs != C.TIME_UNSET) {
                val minBufferDuration = if (rebuffering) bufferForPlaybackAfterRebufferUs else bufferForPlaybackUs
                minBufferDuration <= 0 || bufferedDurationUs >= minBufferDuration
            } else loadControl.shouldStartPlayback(timeline, mediaPeriodId, bufferedDurationUs, playbackSpeed, rebuffering, targetLiveOffsetUs)

    override fun getAllocator(): Allocator = loadControl.allocator

    override fun getBackBufferDurationUs(): Long = loadControl.backBufferDurationUs

    override fun retainBackBufferFromKeyframe(): Boolean = loadControl.retainBackBufferFromKeyframe()

    override fun onReleased() = loadControl.onReleased()

    override fun shouldContinueLoading(playbackPositionUs: Long, bufferedDurationUs: Long, playbackSpeed: Float): Boolean {
        val standardContinueLoading = loadControl.shouldContinueLoading(playbackPositionUs, bufferedDurationUs, playbackSpeed)
        // With both limits overridden, keep loading from below min until max is reached
        if (minBufferUs != C.TIME_UNSET && maxBufferUs != C.TIME_UNSET) {
            // Hysteresis: with min 15 s and max 50 s, loading starts once the buffer falls below
            // 15 s and continues until it reaches 50 s. In between, the previous state is kept.
            if (bufferedDurationUs < minBufferUs) {
                isBuffering = true
            } else if (bufferedDurationUs >= maxBufferUs) {
                isBuffering = false
            }
        } else {
            isBuffering = standardContinueLoading
        }

        return isBuffering
    }
}
