/*
 * Defines a callback contract for playback analytics in which every method has an empty default
 * body. An implementation overrides only the events it needs and silently ignores the rest. Nearly
 * every callback takes an EventSnippet first, followed by event-specific values. Only
 * onTimelineChanged instead receives an old and a new snippet. The interface holds no state and
 * imposes no call order of its own.
 */
package com.naver.prismplayer.analytics

import android.net.Uri
import com.naver.prismplayer.player.AnalyticsEvent
import com.naver.prismplayer.MediaLoadEventInfo
import com.naver.prismplayer.player.ErrorInterceptor
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.videoadvertise.AdErrorEvent
import com.naver.prismplayer.videoadvertise.AdEvent

interface AnalyticsListener {

    fun onInit(eventSnippet: EventSnippet) {

    }

    /**
     * Both onInit overloads have separate empty defaults, and neither forwards to the other. An
     * implementation that needs the PrismPlayer reference must override this two-argument form
     * itself; overriding only the one-argument form never sees the player.
     */
    fun onInit(eventSnippet: EventSnippet, player: PrismPlayer) {

    }

    fun onProgress(eventSnippet: EventSnippet) {

    }

    fun onReset(eventSnippet: EventSnippet) {

    }

    /**
     * Like onInit, this overload and the single-argument onReset are independent defaults.
     * Overriding one does not make the other deliver anything.
     */
    fun onReset(eventSnippet: EventSnippet, skip: Boolean) {

    }

    fun onRelease(eventSnippet: EventSnippet) {

    }

    /**
     * exception is nullable, so an implementation must handle state changes that carry no error as
     * well as those that do.
     */
    fun onPlayerStateChanged(eventSnippet: EventSnippet, state: PrismPlayer.State, exception: PrismPlayerException?) {

    }

    fun onBackground(eventSnippet: EventSnippet) {

    }

    fun onForeground(eventSnippet: EventSnippet) {

    }

    fun onDataLoadStarted(eventSnippet: EventSnippet, uri: Uri) {

    }

    /**
     * canceled arrives together with the byte and duration counts. An implementation that totals
     * bytesLoaded or loadDuration has to decide for itself whether canceled loads are included.
     */
    fun onDataLoadCompleted(
        eventSnippet: EventSnippet,
        uri: Uri,
        canceled: Boolean,
        bytesLoaded: Long,
        loadDuration: Long,
        mediaDuration: Long
    ) {

    }

    fun onMultiTrackChanged(eventSnippet: EventSnippet) {

    }

    fun onLiveStatusChanged(eventSnippet: EventSnippet) {

    }

    /**
     * manifest is typed Any, as is metadata in onLiveMetadataChanged. Implementations must check
     * the runtime type before using either value.
     */
    fun onManifestChanged(eventSnippet: EventSnippet, uri: Uri, manifest: Any) {

    }

    fun onPlayModeChanged(eventSnippet: EventSnippet) {

    }

    fun onLiveTimeUpdated(eventSnippet: EventSnippet, realTimeMs: Long, approximateTime: Long) {

    }

    fun onLiveMetadataChanged(eventSnippet: EventSnippet, metadata: Any) {

    }

    fun onMediaTextChanged(eventSnippet: EventSnippet) {

    }

    fun onUserInteraction(eventSnippet: EventSnippet, action: String) {

    }

    fun onScaleBiasChanged(eventSnippet: EventSnippet) {

    }

    fun onDisplayModeChanged(eventSnippet: EventSnippet) {

    }

    fun onScreenModeChanged(eventSnippet: EventSnippet) {

    }

    fun onOrientationChanged(eventSnippet: EventSnippet) {

    }

    fun onVolumeChanged(eventSnippet: EventSnippet) {

    }

    fun onViewModeChanged(eventSnippet: EventSnippet) {

    }

    fun onBatteryChanged(eventSnippet: EventSnippet) {

    }

    fun onPowerConnectivityChanged(eventSnippet: EventSnippet) {

    }

    fun onSeekStarted(eventSnippet: EventSnippet, targetPosition: Long, currentPosition: Long) {

    }

    fun onSeekFinished(eventSnippet: EventSnippet, position: Long) {

    }

    fun onViewportSizeChanged(eventSnippet: EventSnippet) {

    }

    fun onQualityChangeStarted(eventSnippet: EventSnippet) {

    }

    fun onQualityChangeCompleted(eventSnippet: EventSnippet) {

    }

    fun onQualityChangeError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {

    }

    fun onPlaybackSpeedChanged(eventSnippet: EventSnippet) {

    }

    /**
     * Marked deprecated, so overriding or calling it produces a compiler warning; its default body
     * remains empty like the others.
     */
    @Deprecated("since 2.22.x")
    fun onLoudnessMeasured(
        eventSnippet: EventSnippet,
        targetLoudness: Float,
        integratedLoudness: Float,
        loudnessDifference: Float
    ) {

    }

    fun onAudioTrackChanged(eventSnippet: EventSnippet) {

    }

    fun onVideoTrackChanged(eventSnippet: EventSnippet) {

    }

    /**
     * Also deprecated; onBandwidthEstimate below is the remaining bandwidth callback that takes a
     * single bitrate value.
     */
    @Deprecated("since 4.2405.1")
    fun onBandwidthThresholdChanged(eventSnippet: EventSnippet, oldThreshold: Long, newThreshold: Long, bitrateEstimate: Long) {

    }

    fun onBandwidthEstimate(eventSnippet: EventSnippet, bitrate: Long) {

    }

    fun onCurrentPageChanged(eventSnippet: EventSnippet) {

    }

    /**
     * This is the only callback without a single eventSnippet. It lets an implementation compare
     * the snapshot from before the timeline change with the one after it.
     */
    fun onTimelineChanged(oldEventSnippet: EventSnippet, newEventSnippet: EventSnippet) {

    }

    fun onClippingLoaded(eventSnippet: EventSnippet, realDurationMs: Long) {

    }

    fun onDroppedVideoFrames(eventSnippet: EventSnippet, droppedFrames: Int, elapsedMs: Long) {

    }

    fun onAdEvent(eventSnippet: EventSnippet, adEvent: AdEvent) {

    }

    fun onAdError(eventSnippet: EventSnippet, adError : AdErrorEvent) {

    }

    fun onVideoSizeChanged(eventSnippet: EventSnippet) {

    }

    fun onRenderedFirstFrame(eventSnippet: EventSnippet) {

    }

    fun onNormalizerConfigured(eventSnippet: EventSnippet, mode: AudioNormalizeParams.Mode, targetLoudness: Float) {

    }

    fun onPumpingDetected(eventSnippet: EventSnippet, position: Long, pumpingValue: Float) {

    }

    /**
     * This callback has the same parameter list as onInterceptError. The interceptor argument
     * tells an implementation which ErrorInterceptor was involved, and retryCount and
     * errorDurationMs come with it.
     */
    fun onErrorRecovered(eventSnippet: EventSnippet, error: Throwable, retryCount: Int, errorDurationMs: Long, interceptor: ErrorInterceptor) {

    }

    fun onInterceptError(eventSnippet: EventSnippet, error: Throwable, retryCount: Int, errorDurationMs: Long, interceptor: ErrorInterceptor) {

    }

    /**
     * exception is nullable here, as in onPlayerError, onQualityChangeError and onBufferingError,
     * so a null-safe path is required in each.
     */
    fun onLoadError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {

    }

    fun onPlayerError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {

    }

    fun onBufferingStarted(eventSnippet: EventSnippet, isRebuffering: Boolean) {

    }

    fun onBufferingCompleted(eventSnippet: EventSnippet, isRebuffering: Boolean) {

    }

    fun onBufferingError(eventSnippet: EventSnippet, isRebuffering: Boolean, exception: PrismPlayerException?) {

    }

    /**
     * trackType is a plain Int. This interface does not constrain which values can arrive, so
     * implementations should tolerate unexpected ones.
     */
    fun onDecoderInitialized(
        eventSnippet: EventSnippet,
        trackType: Int,
        decoderName: String,
        initializationDurationMs: Long
    ) {

    }

    fun onDecoderInputFormatChanged(eventSnippet: EventSnippet, track: Track) {

    }

    fun onDownstreamChanged(eventSnippet: EventSnippet, track: Track, startTimeMs: Long, endTimeMs: Long) {

    }

    /**
     * Receives an AnalyticsEvent together with its snippet, so an implementation can inspect the
     * event object as a whole.
     */
    fun onUndeliveredAnalyticsEvent(eventSnippet: EventSnippet, event: AnalyticsEvent) {

    }

    /**
     * Both the new and the previous PlaybackParams are passed, so an implementation can compute
     * what changed without keeping its own copy.
     */
    fun onPlaybackParamsChanged(eventSnippet: EventSnippet, params: PlaybackParams, previousParams: PlaybackParams) {

    }

    fun onSlowDownloadDetected(eventSnippet: EventSnippet, mediaLoadEventInfo: MediaLoadEventInfo) {

    }

    fun onUpdateSnapshot(eventSnippet: EventSnippet) {

    }
}
