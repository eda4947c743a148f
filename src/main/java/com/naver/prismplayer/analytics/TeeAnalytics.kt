/*
 * Broadcasts each analytics callback it receives to every listener currently held in its internal
 * list, so one player-side sink can feed several analytics consumers at once. Every override
 * follows the same path: iterate the list in insertion order and call the same method with the
 * same arguments on each element, with nothing altered, filtered or recorded. The list is the only
 * state. It may grow or shrink through add and remove while events are being delivered. Since the
 * class is open, a subclass can override a single callback and call super to keep the fan-out.
 */
package com.naver.prismplayer.analytics

import android.net.Uri

import com.naver.prismplayer.player.AnalyticsEvent
import com.naver.prismplayer.player.ErrorInterceptor
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.videoadvertise.AdErrorEvent
import com.naver.prismplayer.videoadvertise.AdEvent

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The primary constructor copies the given listeners into the internal list, so later changes to
 * the caller's list are not seen here. The default empty list yields a broadcaster that ignores
 * every event until add is called.
 */
open class TeeAnalytics(
    list: List<AnalyticsListener> = emptyList()
) : AnalyticsListener {

    /**
     * Lets callers pass listeners inline; the array is turned into a list and handed to the
     * primary constructor. Calling it with no arguments gives the same result as the default
     * constructor.
     */
    constructor(
        vararg list: AnalyticsListener
    ) : this(list.toList())

    /**
     * A CopyOnWriteArrayList lets each forEach below walk a snapshot taken when the loop starts.
     * An add or remove made during delivery, even by a listener inside its own callback, neither
     * throws ConcurrentModificationException nor changes who receives the event in progress. It
     * takes effect from the next event on. Each write copies the backing array, which suits the
     * rare add/remove and frequent dispatch seen here.
     */
    private val analyticsListeners = CopyOnWriteArrayList(list)

    /**
     * Appends to the end, so the new listener is called after all existing ones. Duplicates are
     * not rejected: adding the same instance twice makes it receive every event twice.
     */
    fun add(analyticsListener: AnalyticsListener) {
        analyticsListeners.add(analyticsListener)
    }

    /**
     * Removes only the first element equal to the argument; with a duplicate, the second copy
     * keeps receiving events. Removing a listener that is not present does nothing.
     */
    fun remove(analyticsListener: AnalyticsListener) {
        analyticsListeners.remove(analyticsListener)
    }

    /**
     * Dispatch is sequential on the calling thread. If a listener throws, forEach stops, later
     * listeners miss this event and the exception reaches the caller. The same holds for every
     * callback below.
     */
    override fun onInit(eventSnippet: EventSnippet) {
        analyticsListeners.forEach { it.onInit(eventSnippet) }
    }

    /**
     * This overload, which also carries the player, is forwarded separately from the one above.
     * Neither calls the other, so each listener receives exactly the overload the caller invoked.
     */
    override fun onInit(
        eventSnippet: EventSnippet, player: PrismPlayer,
    ) {
        analyticsListeners.forEach { it.onInit(eventSnippet, player) }
    }

    override fun onReset(eventSnippet: EventSnippet) {
        analyticsListeners.forEach { it.onReset(eventSnippet) }
    }

    /**
     * The skip flag goes to each listener as given; this class makes no decision on it and does
     * not fall back to the single-argument onReset.
     */
    override fun onReset(
        eventSnippet: EventSnippet,
        skip: Boolean,
    ) {
        analyticsListeners.forEach { it.onReset(eventSnippet, skip) }
    }

    override fun onRelease(eventSnippet: EventSnippet) {
        analyticsListeners.forEach { it.onRelease(eventSnippet) }
    }

    override fun onUpdateSnapshot(eventSnippet: EventSnippet) {
        analyticsListeners.forEach { it.onUpdateSnapshot(eventSnippet) }
    }

    /**
     * The exception is nullable and is passed through as is, null included. Any null handling is
     * left to each listener. The same applies to the other error callbacks here.
     */
    override fun onLoadError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {
        analyticsListeners.forEach { it.onLoadError(eventSnippet, exception) }
    }

    override fun onQualityChangeStarted(eventSnippet: EventSnippet) {
        analyticsListeners.forEach { it.onQualityChangeStarted(eventSnippet) }
    }

    override fun onQualityChangeCompleted(eventSnippet: EventSnippet) {
        analyticsListeners.forEach { it.onQualityChangeCompleted(eventSnippet) }
    }

    override fun onQualityChangeError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {
        analyticsListeners.forEach { it.onQualityChangeError(eventSnippet, exception) }
    }

    /**
     * The rebuffering flag is forwarded unchanged; starts and completions of buffering are not
     * paired or counted here.
     */
    override fun onBufferingStarted(eventSnippet: EventSnippet, isRebuffering: Boolean) {
        analyticsListeners.forEach { it.onBufferingStarted(eventSnippet, isRebuffering) }
    }

    override fun onBufferingCompleted(eventSnippet: EventSnippet, isRebuffering: Boolean) {
        analyticsListeners.forEach { it.onBufferingCompleted(eventSnippet, isRebuffering) }
    }

    override fun onBufferingError(
        eventSnippet: EventSnippet,
        isRebuffering: Boolean,
        exception: PrismPlayerException?,
    ) {
        analyticsListeners.forEach { it.onBufferingError(eventSnippet, isRebuffering, exception) }
    }

    /**
     * Both positions go to listeners as received, in the order target then current. No check is
     * made that they differ or are non-negative.
     */
    override fun onSeekStarted(
        eventSnippet: EventSnippet,
        targetPosition: Long,
        currentPosition: Long,
    ) {
        analyticsListeners.forEach { it.onSeekStarted(eventSnippet, targetPosition, currentPosition) }
    }

    override fun onSeekFinished(eventSnippet: EventSnippet, position: Long) {
        analyticsListeners.forEach { it.onSeekFinished(eventSnippet, position) }
    }

    override fun onRenderedFirstFrame(eventSnippet: EventSnippet) {
        analyticsListeners.forEach { it.onRenderedFirstFrame(eventSnippet) }
    }

    override fun onPlayerStateChanged(
        eventSnippet: EventSnippet,
        state: PrismPlayer.State,
        exception: PrismPlayerException?,
    ) {
        analyticsListeners.forEach { it.onPlayerStateChanged(eventSnippet, state, exception) }
    }

    override fun onAdEvent(eventSnippet: EventSnippet, adEvent: AdEvent) {
        analyticsListeners.forEach { it.onAdEvent(eventSnippet, adEvent) }
    }

    override fun onAdError(eventSnippet: EventSnippet, adError: AdErrorEvent) {
        analyticsListeners.forEach { it.onAdError(eventSnippet, adError) }
    }

    override fun onPlayerError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {
        analyticsListeners.forEach { it.onPlayerError(eventSnippet, exception) }
    }

    /**
     * All five arguments, the interceptor included, are handed on unchanged. The retry count and
     * error duration are not accumulated here.
     */
    override fun onInterceptError(
        eventSnippet: EventSnippet,
        error: Throwable,
        retryCount: Int,
        errorDurationMs: Long,
        interceptor: ErrorInterceptor,
    ) {
        analyticsListeners.forEach { it.onInterceptError(eventSnippet, error, retryCount, errorDurationMs, interceptor) }
    }

    override fun onErrorRecovered(
        eventSnippet: EventSnippet,
        error: Throwable,
        retryCount: Int,
        errorDurationMs: Long,
        interceptor: ErrorInterceptor,
    ) {
        analyticsListeners.forEach { it.onErrorRecovered(eventSnippet, error, retryCount, errorDurationMs, interceptor) }
    }

    override fun onProgress(eventSnippet: EventSnippet) {
        analyticsListeners.forEach { it.onProgress(eventSnippet) }
    }

    override fun onForeground(eventSnippet: EventSnippet) {
        analyticsListeners.forEach { it.onForeground(eventSnippet) }
    }

    override fun onBackground(eventSnippet: EventSnippet) {
        analyticsListeners.forEach { it.onBackground(eventSnippet) }
    }

    override fun onPlayModeChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach { it.onPlayModeChanged(eventSnippet) }
    }

    override fun onScreenModeChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach { it.onScreenModeChanged(eventSnippet) }
    }

    override fun onViewModeChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach { it.onViewModeChanged(eventSnippet) }
    }

    /**
     * Both the old and the new snippet are forwarded, in that order, so listeners can compare
     * them. The broadcaster keeps neither one.
     */
    override fun onTimelineChanged(oldEventSnippet: EventSnippet, newEventSnippet: EventSnippet) {
        analyticsListeners.forEach { it.onTimelineChanged(oldEventSnippet, newEventSnippet) }
    }

    override fun onViewportSizeChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach { it.onViewportSizeChanged(eventSnippet) }
    }

    override fun onVideoSizeChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach { it.onVideoSizeChanged(eventSnippet) }
    }

    override fun onPlaybackSpeedChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach { it.onPlaybackSpeedChanged(eventSnippet) }
    }

    override fun onVolumeChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach { it.onVolumeChanged(eventSnippet) }
    }

    override fun onMediaTextChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach { it.onMediaTextChanged(eventSnippet) }
    }

    override fun onMultiTrackChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach { it.onMultiTrackChanged(eventSnippet) }
    }

    override fun onVideoTrackChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach { it.onVideoTrackChanged(eventSnippet) }
    }

    override fun onAudioTrackChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach { it.onAudioTrackChanged(eventSnippet) }
    }

    override fun onOrientationChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach { it.onOrientationChanged(eventSnippet) }
    }

    override fun onCurrentPageChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach { it.onCurrentPageChanged(eventSnippet) }
    }

    /**
     * The forwarding call sits in a block only because of its length; behaviour matches the
     * one-line forwards.
     */
    override fun onDecoderInitialized(
        eventSnippet: EventSnippet,
        trackType: Int,
        decoderName: String,
        initializationDurationMs: Long,
    ) {
        analyticsListeners.forEach {
            it.onDecoderInitialized(eventSnippet, trackType, decoderName, initializationDurationMs)
        }
    }

    override fun onDecoderInputFormatChanged(eventSnippet: EventSnippet, track: Track) {
        analyticsListeners.forEach { it.onDecoderInputFormatChanged(eventSnippet, track) }
    }

    override fun onDataLoadStarted(eventSnippet: EventSnippet, uri: Uri) {
        analyticsListeners.forEach { it.onDataLoadStarted(eventSnippet, uri) }
    }

    /**
     * All six arguments reach each listener unchanged. Here a canceled load is delivered like any
     * other, and byte counts or durations are not checked or summed.
     */
    override fun onDataLoadCompleted(
        eventSnippet: EventSnippet,
        uri: Uri,
        canceled: Boolean,
        bytesLoaded: Long,
        loadDuration: Long,
        mediaDuration: Long,
    ) {
        analyticsListeners.forEach {
            it.onDataLoadCompleted(eventSnippet, uri, canceled, bytesLoaded, loadDuration, mediaDuration)
        }
    }

    override fun onDroppedVideoFrames(eventSnippet: EventSnippet, droppedFrames: Int, elapsedMs: Long) {
        analyticsListeners.forEach { it.onDroppedVideoFrames(eventSnippet, droppedFrames, elapsedMs) }
    }

    override fun onBandwidthEstimate(eventSnippet: EventSnippet, bitrate: Long) {
        analyticsListeners.forEach { it.onBandwidthEstimate(eventSnippet, bitrate) }
    }

    override fun onBandwidthThresholdChanged(
        eventSnippet: EventSnippet,
        oldThreshold: Long,
        newThreshold: Long,
        bitrateEstimate: Long,
    ) {
        analyticsListeners.forEach {
            it.onBandwidthThresholdChanged(eventSnippet, oldThreshold, newThreshold, bitrateEstimate)
        }
    }

    override fun onDisplayModeChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach { it.onDisplayModeChanged(eventSnippet) }
    }

    override fun onBatteryChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach { it.onBatteryChanged(eventSnippet) }
    }

    override fun onPowerConnectivityChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach { it.onPowerConnectivityChanged(eventSnippet) }
    }

    override fun onNormalizerConfigured(
        eventSnippet: EventSnippet,
        mode: AudioNormalizeParams.Mode,
        targetLoudness: Float,
    ) {
        analyticsListeners.forEach { it.onNormalizerConfigured(eventSnippet, mode, targetLoudness) }
    }

    override fun onPumpingDetected(eventSnippet: EventSnippet, position: Long, pumpingValue: Float) {
        analyticsListeners.forEach { it.onPumpingDetected(eventSnippet, position, pumpingValue) }
    }

    override fun onLoudnessMeasured(
        eventSnippet: EventSnippet,
        targetLoudness: Float,
        integratedLoudness: Float,
        loudnessDifference: Float,
    ) {
        analyticsListeners.forEach {
            it.onLoudnessMeasured(eventSnippet, targetLoudness, integratedLoudness, loudnessDifference)
        }
    }

    override fun onScaleBiasChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach { it.onScaleBiasChanged(eventSnippet) }
    }

    override fun onClippingLoaded(eventSnippet: EventSnippet, realDurationMs: Long) {
        analyticsListeners.forEach { it.onClippingLoaded(eventSnippet, realDurationMs) }
    }

    /**
     * The manifest is typed as Any and is forwarded unchanged. Any casting to a concrete manifest
     * type is up to each listener.
     */
    override fun onManifestChanged(eventSnippet: EventSnippet, uri: Uri, manifest: Any) {
        analyticsListeners.forEach { it.onManifestChanged(eventSnippet, uri, manifest) }
    }

    override fun onLiveStatusChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach { it.onLiveStatusChanged(eventSnippet) }
    }

    /**
     * As with the manifest, metadata is passed as Any without inspection.
     */
    override fun onLiveMetadataChanged(eventSnippet: EventSnippet, metadata: Any) {
        analyticsListeners.forEach { it.onLiveMetadataChanged(eventSnippet, metadata) }
    }

    override fun onDownstreamChanged(
        eventSnippet: EventSnippet,
        track: Track,
        startTimeMs: Long,
        endTimeMs: Long,
    ) {
        analyticsListeners.forEach {
            it.onDownstreamChanged(eventSnippet, track, startTimeMs, endTimeMs)
        }
    }

    override fun onLiveTimeUpdated(
        eventSnippet: EventSnippet,
        realTimeMs: Long,
        approximateTime: Long,
    ) {
        analyticsListeners.forEach { it.onLiveTimeUpdated(eventSnippet, realTimeMs, approximateTime) }
    }

    override fun onUserInteraction(eventSnippet: EventSnippet, action: String) {
        analyticsListeners.forEach { it.onUserInteraction(eventSnippet, action) }
    }

    /**
     * Forwarded like every other callback; this class does not retry or queue the event itself.
     */
    override fun onUndeliveredAnalyticsEvent(eventSnippet: EventSnippet, event: AnalyticsEvent) {
        analyticsListeners.forEach { it.onUndeliveredAnalyticsEvent(eventSnippet, event) }
    }
}
