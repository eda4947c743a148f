/*
 * Defines a player event callback interface and a Dispatcher that is both a set of listeners and a
 * listener itself, relaying each event to every registered listener. Each Dispatcher override
 * wraps its call in a tagged lambda and hands it to dispatch. dispatch runs the lambda on every
 * listener at once, unless another delivery is already running. In that case the event is queued
 * and later drained by flush, which is posted to the main looper. dispatchTag, dispatchTime and
 * pendingDispatches are the shared state that marks an active delivery.
 */
package com.naver.prismplayer.player

import android.os.Handler
import android.os.Looper
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.metadata.Metadata
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.videoadvertise.AdEvent
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArraySet

@Suppress("UNUSED")
interface EventListener {
    fun onLoaded() {}
    fun onStateChanged(state: PrismPlayer.State) {}
    fun onPlayStarted() {}
    fun onRenderedFirstFrame() {}
    fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {}
    fun onSeekStarted(targetPosition: Long, currentPosition: Long, isSeekByUser: Boolean) {}
    fun onSeekFinished(position: Long, isSeekByUser: Boolean) {}
    fun onTimelineChanged(isPlayingAd: Boolean) {}
    fun onProgress(position: Long, duration: Long, remainingPlayingTime: Long) {}
    fun onDimensionChanged(dimension: MediaDimension) {}
    fun onLiveStatusChanged(status: LiveStatus, pendingStatus: LiveStatus?) {}
    fun onLiveMetadataChanged(metadata: Any) {}
    fun onAdEvent(event: AdEvent) {}
    fun onCueText(text: String) {}
    fun onMetadataChanged(metadata: List<Metadata>) {}
    fun onError(e: PrismPlayerException) {}
    fun onPlaybackSpeedChanged(playbackSpeed: Int) {}
    fun onMediaTextChanged(mediaText: MediaText?) {}
    @Deprecated("use [onVideoTrackChanged]")
    fun onVideoQualityChanged(videoQuality: VideoQuality) {}
    fun onVideoTrackChanged(videoTrack: VideoTrack) {}
    fun onVideoTrackStreamIdChanged(videoTrack: VideoTrack) {}
    fun onAudioTrackChanged(audioTrack: AudioTrack) {}
    /**
     * Callers that omit hint pass an empty string; the Dispatcher override inherits this default
     * and forwards whatever it receives.
     */
    fun onLiveLatencyChanged(liveLatencyMode: LiveLatencyMode, hint: String = "") {}
    fun onPlaybackParamsChanged(params: PlaybackParams, previousParams: PlaybackParams) {}
    fun onMultiTrackChanged(multiTrack: MultiTrack) {}
    fun onAudioSessionId(audioSessionId: Int) {}
    fun onAudioFocusChange(state: Int) {}
    fun onPrivateEvent(action: String, data: Any?) {}

    /**
     * As a CopyOnWriteArraySet, adding the same listener twice has no effect. Listeners added or
     * removed during forEach do not disturb the iteration in progress, which walks the snapshot
     * taken when it started. trace only controls debug logging.
     */
    class Dispatcher(private val trace: Boolean = true) : CopyOnWriteArraySet<EventListener>(), EventListener {
        private companion object {
            const val TAG = "EventListener"
        }

        /**
         * Bound to the main looper, so every posted flush runs on the main thread.
         */
        private val handler = Handler(Looper.getMainLooper())

        /**
         * Non-empty while a delivery is running. Every tag passed in is a non-empty literal, so an
         * empty value reliably means idle.
         */
        private var dispatchTag = ""
        /**
         * Start time of the running delivery, used only for the slow-listener warning below.
         */
        private var dispatchTime = 0L
        /**
         * FIFO queue of events that arrived during another delivery, kept with their tags for
         * logging.
         */
        private val pendingDispatches = LinkedList<Pair<String, (listener: EventListener) -> Unit>>()

        /**
         * Keeps deliveries from nesting. For example, if a listener's onLoaded causes
         * onPlayStarted, that event is queued. It reaches listeners only after onLoaded has gone
         * to all of them, through a posted flush that re-dispatches it with delayed = true.
         */
        private fun dispatch(tag: String, delayed: Boolean = false, action: (listener: EventListener) -> Unit) {
            if (dispatchTag.isNotEmpty()) {
                if (trace) {
                    Logger.d(TAG, "Event delivery is being interrupted. `$tag` by $dispatchTag")
                }

                // For example, a delivery started at 5000 ms and an event arriving at 6200 ms give
                // a delta of 1200, which logs the warning; the event is queued either way.
                val delta = System.currentTimeMillis() - dispatchTime
                if (delta > 1000) {
                    Logger.w(TAG, "Application might not respond... can't send event `$tag`")
                }

                pendingDispatches.add(tag to action)
                return
            } else if (trace) {
                Logger.d(TAG, "Dispatch ${if (delayed) "delayed " else ""} event: $tag")
            }

            dispatchTag = tag
            dispatchTime = System.currentTimeMillis()
            try {
                forEach { action.invoke(it) }
            } finally {
                dispatchTag = ""
                dispatchTime = 0L
            }

            // Posted rather than run inline, so queued events go out only after the current call
            // stack unwinds.
            if (pendingDispatches.isNotEmpty()) {
                handler.post {
                    flush()
                }
            }
        }

        private fun flush() {
            if (trace && pendingDispatches.isNotEmpty()) {
                Logger.d(TAG, "flush... (size=${pendingDispatches.size})")
            }
            // Each dispatch here finds dispatchTag empty and runs at once. Events queued by
            // listeners during it join the same queue and are drained by this loop. Any extra
            // flush posted meanwhile finds the queue empty.
            while (pendingDispatches.isNotEmpty()) {
                val (tag, action) = pendingDispatches.poll()
                dispatch(tag, true, action)
            }
        }

        /**
         * Drops posted flushes but leaves pendingDispatches intact; those events wait until a
         * later completed dispatch posts another flush.
         */
        fun release() {
            handler.removeCallbacksAndMessages(null)
        }

        /**
         * Every override follows this pattern: the tag names the event in logs and in the
         * interruption message, and the lambda captures the arguments for possibly delayed
         * delivery.
         */
        override fun onLoaded() {
            dispatch("onLoaded") { it.onLoaded() }
        }

        override fun onStateChanged(state: PrismPlayer.State) {
            dispatch("onStateChanged") { it.onStateChanged(state) }
        }

        override fun onPlayStarted() {
            dispatch("onPlayStarted") { it.onPlayStarted() }
        }

        override fun onRenderedFirstFrame() {
            dispatch("onRenderedFirstFrame") { it.onRenderedFirstFrame() }
        }

        override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
            dispatch("onVideoSizeChanged") {
                it.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio)
            }
        }

        override fun onSeekStarted(targetPosition: Long, currentPosition: Long, isSeekByUser: Boolean) {
            dispatch("onSeekStarted") { it.onSeekStarted(targetPosition, currentPosition, isSeekByUser) }
        }

        override fun onSeekFinished(position: Long, isSeekByUser: Boolean) {
            dispatch("onSeekFinished") { it.onSeekFinished(position, isSeekByUser) }
        }

        override fun onDimensionChanged(dimension: MediaDimension) {
            dispatch("onDimensionChanged") { it.onDimensionChanged(dimension) }
        }

        override fun onTimelineChanged(isPlayingAd: Boolean) {
            dispatch("onTimelineChanged") { it.onTimelineChanged(isPlayingAd) }
        }

        override fun onLiveStatusChanged(status: LiveStatus, pendingStatus: LiveStatus?) {
            dispatch("onLiveStatusChanged") { it.onLiveStatusChanged(status, pendingStatus) }
        }

        override fun onLiveMetadataChanged(metadata: Any) {
            dispatch("onLiveMetadataChanged") { it.onLiveMetadataChanged(metadata) }
        }

        override fun onAdEvent(event: AdEvent) {
            dispatch("onAdEvent") { it.onAdEvent(event) }
        }

        override fun onCueText(text: String) {
            dispatch("onCueText") { it.onCueText(text) }
        }

        override fun onMetadataChanged(metadata: List<Metadata>) {
            dispatch("onMetadataChanged") { it.onMetadataChanged(metadata) }
        }

        override fun onError(e: PrismPlayerException) {
            dispatch("onError") { it.onError(e) }
        }

        override fun onPlaybackSpeedChanged(playbackSpeed: Int) {
            dispatch("onPlaybackSpeedChanged") { it.onPlaybackSpeedChanged(playbackSpeed) }
        }

        override fun onMediaTextChanged(mediaText: MediaText?) {
            dispatch("onMediaTextChanged") { it.onMediaTextChanged(mediaText) }
        }

        /**
         * Still forwarded despite the deprecation, so listeners that only implement the old
         * callback keep receiving it.
         */
        override fun onVideoQualityChanged(videoQuality: VideoQuality) {
            dispatch("onVideoQualityChanged") { it.onVideoQualityChanged(videoQuality) }
        }

        override fun onVideoTrackChanged(videoTrack: VideoTrack) {
            dispatch("onVideoTrackChanged") { it.onVideoTrackChanged(videoTrack) }
        }

        override fun onVideoTrackStreamIdChanged(videoTrack: VideoTrack) {
            dispatch("onVideoTrackStreamIdChanged") { it.onVideoTrackStreamIdChanged(videoTrack) }
        }

        override fun onAudioTrackChanged(audioTrack: AudioTrack) {
            dispatch("onAudioTrackChanged") { it.onAudioTrackChanged(audioTrack) }
        }

        /**
         * The default for hint is not repeated here because Kotlin overrides inherit it from the
         * interface.
         */
        override fun onLiveLatencyChanged(liveLatencyMode: LiveLatencyMode, hint: String) {
            dispatch("onLiveLatencyChanged") { it.onLiveLatencyChanged(liveLatencyMode, hint) }
        }

        override fun onPlaybackParamsChanged(params: PlaybackParams, previousParams: PlaybackParams) {
            dispatch("onPlaybackParamsChanged") { it.onPlaybackParamsChanged(params, previousParams) }
        }

        override fun onMultiTrackChanged(multiTrack: MultiTrack) {
            dispatch("onMultiTrackChanged") { it.onMultiTrackChanged(multiTrack) }
        }

        override fun onAudioSessionId(audioSessionId: Int) {
            dispatch("onAudioSessionId") { it.onAudioSessionId(audioSessionId) }
        }

        override fun onAudioFocusChange(state: Int) {
            dispatch("onAudioFocusChange") { it.onAudioFocusChange(state) }
        }

        /**
         * The tag does not include action, so logs do not tell different private events apart.
         */
        override fun onPrivateEvent(action: String, data: Any?) {
            dispatch("onPrivateEvent") { it.onPrivateEvent(action, data) }
        }

        /**
         * Follows the same path, so a progress update that arrives during another delivery is
         * queued and sent late instead of being dropped.
         */
        override fun onProgress(position: Long, duration: Long, remainingPlayingTime: Long) {
            dispatch("onProgress") { it.onProgress(position, duration, remainingPlayingTime) }
        }
    }
}
