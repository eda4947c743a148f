/*
 * Wraps a LoadControl so that buffer thresholds can be overridden at run time, while every other
 * call is forwarded. shouldStartPlayback uses the override thresholds only when both playback
 * values are set. shouldContinueLoading uses the min and max values only when both are set;
 * otherwise the wrapped control decides. Overrides take effect on the next query and stay until
 * clearOverrides or another overrideBufferDuration call resets them.
 */
package com.naver.prismplayer.player.trackselection

import androidx.media3.common.C
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.upstream.Allocator

internal class LoadControlOverride(private val loadControl: LoadControl) : LoadControl {
    /**
     * Remembers the last loading decision, which gives hysteresis between the min and max limits.
     */
    private var isBuffering: Boolean = false
    private var minBufferUs: Long = C.TIME_UNSET
    private var maxBufferUs: Long = C.TIME_UNSET
    private var bufferForPlaybackUs: Long = C.TIME_UNSET
    private var bufferForPlaybackAfterRebufferUs: Long = C.TIME_UNSET

    override fun onPrepared(playerId: PlayerId) {
        // Reset so that a new preparation starts with loading not yet latched on.
        isBuffering = false
        loadControl.onPrepared(playerId)
    }

    fun overrideBufferDuration(minBufferMs: Long = C.TIME_UNSET,
                               maxBufferMs: Long = C.TIME_UNSET,
                               bufferForPlaybackMs: Long = C.TIME_UNSET,
                               bufferForPlaybackAfterRebufferMs: Long = C.TIME_UNSET) {
        // Util.msToUs keeps C.TIME_UNSET unchanged, so an omitted argument leaves that threshold
        // unset.
        minBufferUs = Util.msToUs(minBufferMs)
        maxBufferUs = Util.msToUs(maxBufferMs)
        this.bufferForPlaybackUs = Util.msToUs(bufferForPlaybackMs)
        this.bufferForPlaybackAfterRebufferUs = Util.msToUs(bufferForPlaybackAfterRebufferMs)
    }

    fun clearOverrides() {
        // Every argument falls back to C.TIME_UNSET, so all four thresholds become unset and the
        // wrapped control decides again.
        overrideBufferDuration()
    }

    override fun onTracksSelected(parameters: LoadControl.Parameters, trackGroups: TrackGroupArray, trackSelections: Array<out ExoTrackSelection>) = loadControl.onTracksSelected(parameters, trackGroups, trackSelections)

    override fun onStopped(playerId: PlayerId) = loadControl.onStopped(playerId)

    override fun shouldStartPlayback(parameters: LoadControl.Parameters): Boolean =
            if (bufferForPlaybackUs != C.TIME_UNSET && bufferForPlaybackAfterRebufferUs != C.TIME_UNSET) {
                val minBufferDuration = if (parameters.rebuffering) bufferForPlaybackAfterRebufferUs else bufferForPlaybackUs
                // A non-positive threshold starts playback at once. For example, with 2500 ms set
                // (2500000 us), a buffer of 1800000 us returns false.
                minBufferDuration <= 0 || parameters.bufferedDurationUs >= minBufferDuration
            } else loadControl.shouldStartPlayback(parameters)

    override fun getAllocator(playerId: PlayerId): Allocator = loadControl.getAllocator(playerId)

    override fun getBackBufferDurationUs(playerId: PlayerId): Long = loadControl.getBackBufferDurationUs(playerId)

    override fun retainBackBufferFromKeyframe(playerId: PlayerId): Boolean = loadControl.retainBackBufferFromKeyframe(playerId)

    override fun onReleased(playerId: PlayerId) = loadControl.onReleased(playerId)

    override fun shouldContinueLoading(parameters: LoadControl.Parameters): Boolean {
        val bufferedDurationUs = parameters.bufferedDurationUs
        // Called every time, even when the override ignores its answer.
        val standardContinueLoading = loadControl.shouldContinueLoading(parameters)
        // With both limits overridden, keep loading from below min until max is reached
        if (minBufferUs != C.TIME_UNSET && maxBufferUs != C.TIME_UNSET) {
            // For example, with min 15 s and max 50 s, loading turns on below 15 s and stays on
            // through 30 s. It turns off at 50 s and stays off until the buffer drops under 15 s
            // again.
            if (bufferedDurationUs < minBufferUs) {
                isBuffering = true
            } else if (bufferedDurationUs >= maxBufferUs) {
                isBuffering = false
            }
        } else {
            // Without both limits the wrapped answer is copied. If the overrides are switched on
            // later, they start from that last decision.
            isBuffering = standardContinueLoading
        }

        return isBuffering
    }
}
