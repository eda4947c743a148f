/*
 * Splits analytics for a media made of several concatenated pieces, so that each piece gets its
 * own AnalyticsListener with positions and times local to that piece. Every callback goes through
 * dispatch, which finds the piece by checking the snapshot's current position against a timeline
 * of piece end positions. When the piece changes, dispatch closes the previous listener, builds a
 * new one from the factory and replays its start-up events. makeFilteredSnapshot then rewrites
 * each snapshot using the offsets and start values captured at that switch. The shared state is
 * the piece index, those offsets, a pending-seek counter and the last sent snapshot; seek start
 * and finish events are counted as pairs.
 */
package com.naver.prismplayer.analytics

import android.content.Context
import android.net.Uri
import com.naver.prismplayer.Media
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.AnalyticsEvent
import com.naver.prismplayer.player.ErrorInterceptor
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.videoadvertise.AdErrorEvent
import com.naver.prismplayer.videoadvertise.AdEvent

internal class ConcatenatedAnalytics(
    private val context: Context,
    private val media: Media,
    private val analyticsListenerFactory: (Context, Media) -> AnalyticsListener?
) : AnalyticsListener {
    /**
     * Each entry pairs with the same index in timeline. Without concatenated media the whole media
     * is the only entry.
     */
    private val mediaList = media.concatenatedMedia ?: listOf(media)

    /**
     * Listener for the piece at index, replaced on every piece change. If the factory returns
     * null, that piece's events are dropped, but index, offsets and lastSnapshot are still
     * updated.
     */
    private var analyticsListener: AnalyticsListener? = null

    /**
     * Stays -1 until the first event with an in-range position selects a piece. dispatch reads -1
     * as "nothing to close and no start-up replay".
     */
    private var index = -1

    /**
     * Both are fixed at each piece switch and stamped onto every filtered snapshot until the next
     * switch.
     */
    private var startTime: Long = 0
    private var initialPosition: Long = 0
    /**
     * The player's realTimeMs and watchingTimeMs at the last switch. Subtracting them makes each
     * piece's listener count from zero.
     */
    private var realTimeOffset: Long = 0
    private var watchingTimeOffset: Long = 0

    /**
     * Seeks started but not yet finished. While this is above zero, entering the next piece is not
     * reported as FINISHED on the previous one.
     */
    private var seekingInProgress = 0

    /**
     * Last snapshot handed to a listener; onTimelineChanged passes it on as the old snapshot.
     */
    private var lastSnapshot: EventSnippet = EventSnippet()

    /**
     * Cumulative end positions of the pieces. For example, a concatenatedTimeline of [0, 10000,
     * 25000] becomes [10000, 25000]: piece 0 ends at 10000 and piece 1 at 25000. With no
     * concatenated timeline it holds only the media duration.
     */
    private val timeline: List<Long> by lazy {
        val copy = media.concatenatedTimeline.toMutableList()
        if (copy.isEmpty()) listOf(media.durationInMsec)
        else copy.apply { removeAt(0) }
    }

    /**
     * A boundary belongs to the earlier piece. With the timeline above, 10000 gives 0 and 10001
     * gives 1, while positions past the last end give -1.
     */
    private fun indexOf(position: Long): Int = timeline.indexOfFirst { position <= it }

    private fun indexOf(snapshot: EventSnippet): Int = indexOf(snapshot.currentPositionMs)

    /**
     * Turns a whole-media snapshot into one for the piece at index, the current one by default.
     * For example, index 1, position 12000, buffered 30000 and a piece duration of 15000 give a
     * current position of 2000 and a buffered position clamped to 15000.
     */
    private fun makeFilteredSnapshot(snapshot: EventSnippet,
                                     index: Int = this.index): EventSnippet {
        // The piece starts where the previous one ends; piece 0 starts at zero.
        val initializedTime = if (index == 0) 0L else timeline[index - 1]
        val targetMedia = mediaList[index]
        val durationMs = targetMedia.durationInMsec
        return snapshot.copy(
            initialPosition = initialPosition,
            startTimeMs = startTime,
            realTimeMs = snapshot.realTimeMs - realTimeOffset,
            watchingTimeMs = snapshot.watchingTimeMs - watchingTimeOffset,
            durationMs = durationMs,
            currentPositionMs = (snapshot.currentPositionMs - initializedTime).coerceAtLeast(0).coerceAtMost(durationMs),
            bufferedPositionMs = (snapshot.bufferedPositionMs - initializedTime).coerceAtLeast(0).coerceAtMost(durationMs),
            contentMedia = targetMedia
        )
    }

    // Forwards the event to the listener of the media containing the current position,
    // switching (and re-initializing) the listener when that media changes.
    private fun dispatch(snapshot: EventSnippet,
                         reset: Boolean = false,
                         block: AnalyticsListener.(EventSnippet) -> Unit) {
        // Events whose position lies past the last piece are dropped without touching any state.
        val newIndex = indexOf(snapshot).takeIf { it >= 0 } ?: return
        val old = index
        var initNext = false
        if (newIndex != index) {
            index = newIndex
            initNext = true

            // Used only in the log line below.
            val startTimeMs = if (index == 0) 0 else timeline[index - 1]

            // The previous listener is closed only if a piece was selected before this switch.
            analyticsListener?.takeIf { old >= 0 }?.also {
                var oldSnapshot = makeFilteredSnapshot(snapshot, old)
                // Moving to the very next piece with no seek pending is treated as a natural end,
                // so the old listener gets FINISHED before its reset.
                if (seekingInProgress == 0 && old == newIndex - 1) {
                    oldSnapshot = oldSnapshot.copy(playerState = PrismPlayer.State.FINISHED)
                    it.onPlayerStateChanged(oldSnapshot, PrismPlayer.State.FINISHED, null)
                }
                it.onReset(oldSnapshot)
            }

            // When playback moves into a later piece, the initial position is where it entered
            // that piece, e.g. 12000 - 10000 = 2000. On the first selection or for piece 0, the
            // snapshot's own value is kept.
            initialPosition = if (old >= 0 && index != 0) {
                snapshot.currentPositionMs - timeline[index - 1]
            } else snapshot.initialPosition
            // Later pieces start at the wall-clock time of the switch; the first selection keeps
            // the snapshot's start time.
            startTime = if (old >= 0) System.currentTimeMillis() else snapshot.startTimeMs
            Logger.i(TAG, "index=#$index (previous=$old) $startTimeMs~${timeline[index]}/${mediaList[index].durationInMsec}, ${mediaList[index].mediaMeta.title}")
            // Each switch creates a fresh listener, so per-piece state inside listeners never
            // carries over.
            analyticsListener = analyticsListenerFactory(context, mediaList[index])
            // Set after the previous listener's final snapshot was built, so that snapshot still
            // used the old offsets; the new piece's times start at zero.
            realTimeOffset = snapshot.realTimeMs
            watchingTimeOffset = snapshot.watchingTimeMs
            // On the first selection, or for reset and release events, no start-up sequence is
            // replayed.
            if (old == -1 || reset) {
                initNext = false
            }
        }
        // Built after any switch, so it already uses the new piece's offsets, start time and
        // initial position.
        val filteredSnapshot = makeFilteredSnapshot(snapshot)
        analyticsListener?.also {
            // Every event refreshes the listener's snapshot first, which is why onUpdateSnapshot
            // from the player is ignored.
            it.onUpdateSnapshot(filteredSnapshot)
            // Replays a start-up for the new listener before the real event: init in LOADING, a
            // LOADED change, the actual state if it differs, then the first frame.
            if (initNext) {
                it.onInit(filteredSnapshot.copy(playerState = PrismPlayer.State.LOADING))
                it.onPlayerStateChanged(filteredSnapshot.copy(playerState = PrismPlayer.State.LOADED), PrismPlayer.State.LOADED, null)
                if (filteredSnapshot.playerState != PrismPlayer.State.LOADED) {
                    it.onPlayerStateChanged(filteredSnapshot, filteredSnapshot.playerState, null)
                }
                it.onRenderedFirstFrame(filteredSnapshot)
            }
            it.block(filteredSnapshot)
        }
        // Stored even when no listener exists for the piece.
        lastSnapshot = filteredSnapshot
    }

    override fun onInit(eventSnippet: EventSnippet) {
        dispatch(eventSnippet) { onInit(it) }
    }

    override fun onInit(eventSnippet: EventSnippet,
                        player: PrismPlayer) {
        dispatch(eventSnippet) { onInit(it, player) }
    }

    /**
     * Only the overload carrying skip is forwarded.
     */
    override fun onReset(eventSnippet: EventSnippet) {
        // ignore
    }

    /**
     * A reset clears pending seeks. reset=true means a piece switch caused by this event does not
     * replay the start-up sequence.
     */
    override fun onReset(eventSnippet: EventSnippet, skip: Boolean) {
        seekingInProgress = 0
        dispatch(eventSnippet, true) { onReset(it, skip) }
    }

    /**
     * Release also switches without replaying the start-up sequence.
     */
    override fun onRelease(eventSnippet: EventSnippet) {
        dispatch(eventSnippet, true) { onRelease(it) }
    }

    override fun onLoadError(eventSnippet: EventSnippet,
                             exception: PrismPlayerException?) {
        dispatch(eventSnippet) { onLoadError(it, exception) }
    }

    override fun onQualityChangeStarted(eventSnippet: EventSnippet) {
        dispatch(eventSnippet) { onQualityChangeStarted(it) }
    }

    override fun onQualityChangeCompleted(eventSnippet: EventSnippet) {
        dispatch(eventSnippet) { onQualityChangeCompleted(it) }
    }

    override fun onQualityChangeError(eventSnippet: EventSnippet,
                                      exception: PrismPlayerException?) {
        dispatch(eventSnippet) { onQualityChangeError(it, exception) }
    }

    override fun onBufferingStarted(eventSnippet: EventSnippet,
                                    isRebuffering: Boolean) {
        dispatch(eventSnippet) { onBufferingStarted(it, isRebuffering) }
    }

    override fun onBufferingCompleted(eventSnippet: EventSnippet,
                                      isRebuffering: Boolean) {
        dispatch(eventSnippet) { onBufferingCompleted(it, isRebuffering) }
    }

    override fun onBufferingError(eventSnippet: EventSnippet,
                                  isRebuffering: Boolean,
                                  exception: PrismPlayerException?) {
        dispatch(eventSnippet) { onBufferingError(it, isRebuffering, exception) }
    }

    override fun onSeekStarted(eventSnippet: EventSnippet,
                               targetPosition: Long,
                               currentPosition: Long) {
        // A seek whose target lies in a different piece is dropped entirely, and the pending-seek
        // counter is left unchanged.
        val targetIndex = indexOf(eventSnippet)
        if (targetIndex != indexOf(targetPosition)) {
            // can't seek between media
            return
        }
        // Positions become piece-local by subtracting the start of the piece at index, read before
        // dispatch runs. For example, a piece starting at 10000 turns a target of 14000 into 4000,
        // and negative results clamp to zero.
        val lastPosition = if (index == 0) 0L else timeline.getOrNull(index - 1) ?: 0L
        // Incremented before dispatch, so a piece switch caused by this very event is not reported
        // as FINISHED.
        seekingInProgress++
        dispatch(eventSnippet) { onSeekStarted(it, (targetPosition - lastPosition).coerceAtLeast(0), (currentPosition - lastPosition).coerceAtLeast(0)) }
    }

    override fun onSeekFinished(eventSnippet: EventSnippet,
                                position: Long) {
        // A finish with no matching start is ignored.
        if (seekingInProgress <= 0) return
        seekingInProgress--
        // The position is made local to the current media, as in onSeekStarted.
        dispatch(eventSnippet) {
            // Computed inside the block, so it uses the index as dispatch has just set it.
            val lastPosition = if (index == 0) 0L else timeline.getOrNull(index - 1) ?: 0L
            onSeekFinished(it, (position - lastPosition).coerceAtLeast(0))
        }
    }

    override fun onRenderedFirstFrame(eventSnippet: EventSnippet) {
        dispatch(eventSnippet) { onRenderedFirstFrame(it) }
    }

    override fun onPlayerStateChanged(eventSnippet: EventSnippet,
                                      state: PrismPlayer.State,
                                      exception: PrismPlayerException?) {
        dispatch(eventSnippet) { onPlayerStateChanged(it, state, exception) }
    }

    override fun onAdEvent(eventSnippet: EventSnippet,
                           adEvent: AdEvent) {
        dispatch(eventSnippet) { onAdEvent(it, adEvent) }
    }

    override fun onAdError(eventSnippet: EventSnippet,
                           adError: AdErrorEvent) {
        dispatch(eventSnippet) { onAdError(it, adError) }
    }

    override fun onPlayerError(eventSnippet: EventSnippet,
                               exception: PrismPlayerException?) {
        dispatch(eventSnippet) { onPlayerError(it, exception) }
    }

    override fun onInterceptError(eventSnippet: EventSnippet, error: Throwable, retryCount: Int, errorDurationMs: Long, interceptor: ErrorInterceptor) {
        dispatch(eventSnippet) { onInterceptError(it, error, retryCount, errorDurationMs, interceptor) }
    }

    override fun onErrorRecovered(eventSnippet: EventSnippet, error: Throwable, retryCount: Int, errorDurationMs: Long, interceptor: ErrorInterceptor) {
        dispatch(eventSnippet) { onErrorRecovered(it, error, retryCount, errorDurationMs, interceptor) }
    }

    /**
     * dispatch already calls onUpdateSnapshot on the piece listener for every forwarded event.
     */
    override fun onUpdateSnapshot(eventSnippet: EventSnippet) {
        // ignored
    }

    override fun onProgress(eventSnippet: EventSnippet) {
        dispatch(eventSnippet) { onProgress(it) }
    }

    override fun onForeground(eventSnippet: EventSnippet) {
        dispatch(eventSnippet) { onForeground(it) }
    }

    override fun onBackground(eventSnippet: EventSnippet) {
        dispatch(eventSnippet) { onBackground(it) }
    }

    override fun onPlayModeChanged(eventSnippet: EventSnippet) {
        dispatch(eventSnippet) { onPlayModeChanged(it) }
    }

    override fun onScreenModeChanged(eventSnippet: EventSnippet) {
        dispatch(eventSnippet) { onScreenModeChanged(it) }
    }

    override fun onViewModeChanged(eventSnippet: EventSnippet) {
        dispatch(eventSnippet) { onViewModeChanged(it) }
    }

    override fun onTimelineChanged(oldEventSnippet: EventSnippet,
                                   newEventSnippet: EventSnippet) {
        // The old snapshot passed on is the previous filtered one, which is already piece-local.
        // It is read before dispatch overwrites lastSnapshot.
        dispatch(newEventSnippet) { onTimelineChanged(lastSnapshot, it) }
    }

    override fun onViewportSizeChanged(eventSnippet: EventSnippet) {
        dispatch(eventSnippet) { onViewportSizeChanged(it) }
    }

    override fun onVideoSizeChanged(eventSnippet: EventSnippet) {
        dispatch(eventSnippet) { onVideoSizeChanged(it) }
    }

    override fun onPlaybackSpeedChanged(eventSnippet: EventSnippet) {
        dispatch(eventSnippet) { onPlaybackSpeedChanged(it) }
    }

    override fun onVolumeChanged(eventSnippet: EventSnippet) {
        dispatch(eventSnippet) { onVolumeChanged(it) }
    }

    override fun onMediaTextChanged(eventSnippet: EventSnippet) {
        dispatch(eventSnippet) { onMediaTextChanged(it) }
    }

    override fun onMultiTrackChanged(eventSnippet: EventSnippet) {
        dispatch(eventSnippet) { onMultiTrackChanged(it) }
    }

    override fun onVideoTrackChanged(eventSnippet: EventSnippet) {
        dispatch(eventSnippet) { onVideoTrackChanged(it) }
    }

    override fun onAudioTrackChanged(eventSnippet: EventSnippet) {
        dispatch(eventSnippet) { onAudioTrackChanged(it) }
    }

    override fun onOrientationChanged(eventSnippet: EventSnippet) {
        dispatch(eventSnippet) { onOrientationChanged(it) }
    }

    override fun onCurrentPageChanged(eventSnippet: EventSnippet) {
        dispatch(eventSnippet) { onCurrentPageChanged(it) }
    }

    override fun onDecoderInitialized(eventSnippet: EventSnippet, trackType: Int, decoderName: String, initializationDurationMs: Long) {
        dispatch(eventSnippet) { onDecoderInitialized(it, trackType, decoderName, initializationDurationMs) }
    }

    override fun onDecoderInputFormatChanged(eventSnippet: EventSnippet, track: Track) {
        dispatch(eventSnippet) { onDecoderInputFormatChanged(it, track) }
    }

    override fun onDataLoadStarted(eventSnippet: EventSnippet, uri: Uri) {
        dispatch(eventSnippet) { onDataLoadStarted(it, uri) }
    }

    override fun onDataLoadCompleted(eventSnippet: EventSnippet, uri: Uri, canceled: Boolean, bytesLoaded: Long, loadDuration: Long, mediaDuration: Long) {
        dispatch(eventSnippet) { onDataLoadCompleted(it, uri, canceled, bytesLoaded, loadDuration, mediaDuration) }
    }

    override fun onDroppedVideoFrames(eventSnippet: EventSnippet, droppedFrames: Int, elapsedMs: Long) {
        dispatch(eventSnippet) { onDroppedVideoFrames(it, droppedFrames, elapsedMs) }
    }

    override fun onBandwidthEstimate(eventSnippet: EventSnippet, bitrate: Long) {
        dispatch(eventSnippet) { onBandwidthEstimate(it, bitrate) }
    }

    override fun onBandwidthThresholdChanged(eventSnippet: EventSnippet, oldThreshold: Long, newThreshold: Long, bitrateEstimate: Long) {
        dispatch(eventSnippet) { onBandwidthThresholdChanged(it, oldThreshold, newThreshold, bitrateEstimate) }
    }

    override fun onDisplayModeChanged(eventSnippet: EventSnippet) {
        dispatch(eventSnippet) { onDisplayModeChanged(it) }
    }

    override fun onBatteryChanged(eventSnippet: EventSnippet) {
        dispatch(eventSnippet) { onBatteryChanged(it) }
    }

    override fun onPowerConnectivityChanged(eventSnippet: EventSnippet) {
        dispatch(eventSnippet) { onPowerConnectivityChanged(it) }
    }

    override fun onNormalizerConfigured(eventSnippet: EventSnippet, mode: AudioNormalizeParams.Mode, targetLoudness: Float) {
        dispatch(eventSnippet) { onNormalizerConfigured(it, mode, targetLoudness) }
    }

    /**
     * Only the snapshot is filtered here; the extra position argument is passed through unchanged,
     * not made piece-local.
     */
    override fun onPumpingDetected(eventSnippet: EventSnippet, position: Long, pumpingValue: Float) {
        dispatch(eventSnippet) { onPumpingDetected(it, position, pumpingValue) }
    }

    override fun onLoudnessMeasured(eventSnippet: EventSnippet, targetLoudness: Float, integratedLoudness: Float, loudnessDifference: Float) {
        dispatch(eventSnippet) { onLoudnessMeasured(it, targetLoudness, integratedLoudness, loudnessDifference) }
    }

    override fun onLiveStatusChanged(eventSnippet: EventSnippet) {
        dispatch(eventSnippet) { onLiveStatusChanged(it) }
    }

    override fun onLiveMetadataChanged(eventSnippet: EventSnippet, metadata: Any) {
        dispatch(eventSnippet) { onLiveMetadataChanged(it, metadata) }
    }

    override fun onScaleBiasChanged(eventSnippet: EventSnippet) {
        dispatch(eventSnippet) { onScaleBiasChanged(it) }
    }

    override fun onDownstreamChanged(eventSnippet: EventSnippet, track: Track, startTimeMs: Long, endTimeMs: Long) {
        // startTimeMs and endTimeMs are forwarded as received, with no piece offset applied.
        dispatch(eventSnippet) { onDownstreamChanged(it, track, startTimeMs, endTimeMs) }
    }

    override fun onClippingLoaded(eventSnippet: EventSnippet, realDurationMs: Long) {
        dispatch(eventSnippet) { onClippingLoaded(it, realDurationMs) }
    }

    override fun onManifestChanged(eventSnippet: EventSnippet, uri: Uri, manifest: Any) {
        dispatch(eventSnippet) { onManifestChanged(it, uri, manifest) }
    }

    override fun onLiveTimeUpdated(eventSnippet: EventSnippet, realTimeMs: Long, approximateTime: Long) {
        dispatch(eventSnippet) { onLiveTimeUpdated(it, realTimeMs, approximateTime) }
    }

    override fun onUserInteraction(eventSnippet: EventSnippet, action: String) {
        dispatch(eventSnippet) { onUserInteraction(it, action) }
    }

    override fun onUndeliveredAnalyticsEvent(eventSnippet: EventSnippet, event: AnalyticsEvent) {
        dispatch(eventSnippet) { onUndeliveredAnalyticsEvent(it, event) }
    }

    companion object {
        private const val TAG = "ConcatenatedAnalytics"

        /**
         * Formats the player state together with the fields that makeFilteredSnapshot rewrites,
         * for use in log lines.
         */
        internal fun printFilteredEventSnippet(snapshot: EventSnippet): String {
            return "state=${snapshot.playerState}, initialPosition:${snapshot.initialPosition}, startTimeMs=${snapshot.startTimeMs}, " +
                    "watchingTimeMs=${snapshot.watchingTimeMs}, durationMs=${snapshot.durationMs}, " +
                    "currentPositionMs=${snapshot.currentPositionMs} "
        }
    }
}
