/*
 * Wraps another AnalyticsListener and forwards each callback to it only after the most recent
 * snapshot has passed through an interceptor chain and an optional filter. onUpdateSnapshot is the
 * only callback that records a new snippet. It stores the raw snippet, runs it through the
 * interceptors in list order, keeps the result, then forwards. Every other callback ignores its
 * own eventSnippet argument and forwards that stored, transformed snippet. Calling add or remove
 * reruns the chain on the stored raw snippet, so the stored result always matches the current
 * interceptor list.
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
 * 이벤트를 필터링하거나 가로채는 데 사용 할 수 있는 [AnalyticsListener]의 구현입니다.
 *
 * @property baseAnalytics 이벤트를 처리하는 기본 [AnalyticsListener] 인스턴스
 * @property dispatchFilter 이벤트를 기본 [baseAnalytics]로 전달해야 하는지 여부를 결정하는 함수입니다.
 *                          true이면 이벤트를 [baseAnalytics]로 전달하고,
 *                          false를 반환하면 조치를 생략합니다. (기본값: null, 항상 전달)
 * @param interceptors 발송 전에 이벤트를 가로채는 데 사용할 수 있는 [EventSnippet]에 대한 초기 함수 목록
 */
open class FilterAnalytics @JvmOverloads constructor(
    private val baseAnalytics: AnalyticsListener,
    private val dispatchFilter: ((EventSnippet) -> Boolean)? = null,
    interceptors: List<(EventSnippet) -> EventSnippet> = emptyList()
) : AnalyticsListener {

    /**
     * 설정 시 [interceptors]를 통해 디스패치를 위해 필터링된 [EventSnippet] 인스턴스를 검색합니다.
     */
    protected var eventSnippet: EventSnippet? = null

    /**
     * The last snippet received by [onUpdateSnapshot], before interception.
     */
    private var rawEventSnippet: EventSnippet? = null

    /**
     * 이벤트 가로채기 기능이 있는 [interceptor] 목록입니다.
     */
    private val interceptors: MutableList<(EventSnippet) -> EventSnippet> =
        CopyOnWriteArrayList(interceptors)

    /**
     * Recomputes from scratch each time over the current interceptor list. fold iterates the
     * CopyOnWriteArrayList over the array it holds when iteration starts, so an add or remove
     * running at the same moment does not affect a fold already in progress.
     */
    private fun intercept(snippet: EventSnippet) = chain(interceptors, snippet)

    /**
     * Each interceptor receives the previous one's output. With interceptors [a, b], the result is
     * b(a(initial)). With an empty list, fold returns initial itself unchanged.
     */
    private fun chain(
        interceptors: List<(EventSnippet) -> EventSnippet>,
        initial: EventSnippet
    ) = interceptors.fold(initial) { acc, func -> func(acc) }

    /**
     * The filter only ever sees the transformed snippet, never which callback fired or that
     * callback's other arguments. It therefore cannot accept one event type while rejecting
     * another for the same snippet. With no filter set, every snippet is accepted.
     */
    private fun isAcceptable(snippet: EventSnippet): Boolean {
        dispatchFilter?.let { filter ->
            if (!(filter(snippet))) return false
        }

        return true
    }

    /**
     * Drops the callback silently in two cases: no onUpdateSnapshot has run yet, so there is no
     * snippet, or the filter rejects the snippet. Otherwise next receives the stored transformed
     * snippet rather than the snippet the caller passed in.
     */
    private fun dispatch(next: (EventSnippet) -> Unit) {
        eventSnippet?.let { eventSnippet ->
            if (isAcceptable(eventSnippet)) {
                next(this.eventSnippet!!)
            }
        }
    }

    /**
     * The untransformed input is kept so that add and remove can rebuild the result from the
     * original. Otherwise, new interceptors would be stacked on output that earlier interceptors
     * had already changed.
     */
    private fun takeSnapshot(eventSnippet: EventSnippet) {
        rawEventSnippet = eventSnippet
        this.eventSnippet = intercept(eventSnippet)
    }

    /**
     * [interceptor]를 [interceptors] 목록에 추가하여 현재 그리고 이후에 발생하는 이벤트를 가로챕니다.
     *
     * @param interceptor 기존 [EventSnippet]의 사본을 기반으로 새 [EventSnippet]을 만드는 함수입니다.
     */
    fun add(vararg interceptor: (EventSnippet) -> EventSnippet) {
        // New interceptors are appended, so they run after the existing ones. Adding the same
        // function twice makes it run twice in the chain.
        interceptors.addAll(interceptor)
        // Rebuilds the stored snippet right away, so the next forwarded callback already reflects
        // the new chain. Before the first onUpdateSnapshot there is nothing to rebuild. In either
        // case, nothing is forwarded from here.
        rawEventSnippet?.let { takeSnapshot(it) }
    }

    /**
     * [interceptor]를 [interceptors] 목록에서 제거하여 이전 이벤트의 가로채기를 중지하는 데 사용합니다.
     *
     * @param interceptor 삭제할 함수입니다.
     */
    fun remove(vararg interceptor: (EventSnippet) -> EventSnippet) {
        // removeAll drops every occurrence of each given function, so a function that was added
        // twice disappears entirely after one remove call.
        interceptors.removeAll(interceptor.toSet())
        // Recomputes from the raw snippet, so the removed interceptor's changes vanish from the
        // stored snippet immediately, not just from later updates.
        rawEventSnippet?.let { takeSnapshot(it) }
    }

    override fun onUpdateSnapshot(eventSnippet: EventSnippet) {
        // The snapshot must be taken before dispatching. The forwarded snippet then comes from
        // this update's data, and this update is also the first moment dispatch has anything to
        // send.
        takeSnapshot(eventSnippet)
        dispatch { baseAnalytics.onUpdateSnapshot(it) }
    }

    override fun onInit(eventSnippet: EventSnippet) {
        // The eventSnippet argument is not used here or in any of the overrides below except
        // onTimelineChanged. The base listener receives whatever the last onUpdateSnapshot
        // produced, even if the caller passed a newer snippet to this callback.
        dispatch { baseAnalytics.onInit(it) }
    }

    override fun onInit(eventSnippet: EventSnippet, player: PrismPlayer) {
        // The player reference is passed to the base listener as received. Only the snippet goes
        // through interception.
        dispatch { baseAnalytics.onInit(it, player) }
    }

    override fun onReset(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onReset(it) }
    }

    override fun onReset(eventSnippet: EventSnippet, skip: Boolean) {
        // skip is passed through unchanged. A rejected snippet drops the reset notification along
        // with it.
        dispatch { baseAnalytics.onReset(it, skip) }
    }

    override fun onRelease(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onRelease(it) }
    }

    override fun onLoadError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {
        // The exception is passed through as received, including null. Interceptors and the filter
        // cannot see it.
        dispatch { baseAnalytics.onLoadError(it, exception) }
    }

    override fun onQualityChangeStarted(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onQualityChangeStarted(it) }
    }

    override fun onQualityChangeCompleted(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onQualityChangeCompleted(it) }
    }

    override fun onQualityChangeError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {
        dispatch { baseAnalytics.onQualityChangeError(it, exception) }
    }

    override fun onBufferingStarted(eventSnippet: EventSnippet, isRebuffering: Boolean) {
        dispatch { baseAnalytics.onBufferingStarted(it, isRebuffering) }
    }

    override fun onBufferingCompleted(eventSnippet: EventSnippet, isRebuffering: Boolean) {
        dispatch { baseAnalytics.onBufferingCompleted(it, isRebuffering) }
    }

    override fun onBufferingError(
        eventSnippet: EventSnippet,
        isRebuffering: Boolean,
        exception: PrismPlayerException?
    ) {
        dispatch { baseAnalytics.onBufferingError(it, isRebuffering, exception) }
    }

    override fun onSeekStarted(eventSnippet: EventSnippet, targetPosition: Long, currentPosition: Long) {
        // Both positions reach the base listener untouched, even if an interceptor rewrote
        // position-related data inside the snippet.
        dispatch { baseAnalytics.onSeekStarted(it, targetPosition, currentPosition) }
    }

    override fun onSeekFinished(eventSnippet: EventSnippet, position: Long) {
        dispatch { baseAnalytics.onSeekFinished(it, position) }
    }

    override fun onRenderedFirstFrame(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onRenderedFirstFrame(it) }
    }

    override fun onPlayerStateChanged(
        eventSnippet: EventSnippet,
        state: PrismPlayer.State,
        exception: PrismPlayerException?
    ) {
        // state and exception bypass the filter. A change to the player state is dropped whenever
        // the current snippet is rejected.
        dispatch { baseAnalytics.onPlayerStateChanged(it, state, exception) }
    }

    override fun onAdEvent(eventSnippet: EventSnippet, adEvent: AdEvent) {
        dispatch { baseAnalytics.onAdEvent(it, adEvent) }
    }

    override fun onAdError(eventSnippet: EventSnippet, adError: AdErrorEvent) {
        dispatch { baseAnalytics.onAdError(it, adError) }
    }

    override fun onPlayerError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {
        // Player errors follow the same filter as routine callbacks, so a rejecting filter also
        // hides errors from the base listener.
        dispatch { baseAnalytics.onPlayerError(it, exception) }
    }

    override fun onInterceptError(
        eventSnippet: EventSnippet,
        error: Throwable,
        retryCount: Int,
        errorDurationMs: Long,
        interceptor: ErrorInterceptor
    ) {
        // retryCount, errorDurationMs and the ErrorInterceptor pass through unchanged. The same
        // applies in onErrorRecovered below.
        dispatch { baseAnalytics.onInterceptError(it, error, retryCount, errorDurationMs, interceptor) }
    }

    override fun onErrorRecovered(
        eventSnippet: EventSnippet,
        error: Throwable,
        retryCount: Int,
        errorDurationMs: Long,
        interceptor: ErrorInterceptor
    ) {
        dispatch { baseAnalytics.onErrorRecovered(it, error, retryCount, errorDurationMs, interceptor) }
    }

    override fun onProgress(eventSnippet: EventSnippet) {
        // Progress callbacks are forwarded with the last snapshot. If no onUpdateSnapshot arrived
        // in between, the base listener receives the same transformed snippet again.
        dispatch { baseAnalytics.onProgress(it) }
    }

    override fun onForeground(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onForeground(it) }
    }

    override fun onBackground(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onBackground(it) }
    }

    override fun onPlayModeChanged(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onPlayModeChanged(it) }
    }

    override fun onScreenModeChanged(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onScreenModeChanged(it) }
    }

    override fun onViewModeChanged(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onViewModeChanged(it) }
    }

    override fun onTimelineChanged(oldEventSnippet: EventSnippet, newEventSnippet: EventSnippet) {
        // Only the new side of the timeline change is replaced by the stored transformed snippet.
        // oldEventSnippet is forwarded exactly as the caller passed it and never goes through the
        // interceptors.
        dispatch { baseAnalytics.onTimelineChanged(oldEventSnippet, it) }
    }

    override fun onViewportSizeChanged(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onViewportSizeChanged(it) }
    }

    override fun onScaleBiasChanged(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onScaleBiasChanged(it) }
    }

    override fun onVideoSizeChanged(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onVideoSizeChanged(it) }
    }

    override fun onPlaybackSpeedChanged(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onPlaybackSpeedChanged(it) }
    }

    override fun onVolumeChanged(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onVolumeChanged(it) }
    }

    override fun onMediaTextChanged(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onMediaTextChanged(it) }
    }

    override fun onMultiTrackChanged(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onMultiTrackChanged(it) }
    }

    override fun onVideoTrackChanged(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onVideoTrackChanged(it) }
    }

    override fun onAudioTrackChanged(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onAudioTrackChanged(it) }
    }

    override fun onOrientationChanged(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onOrientationChanged(it) }
    }

    override fun onCurrentPageChanged(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onCurrentPageChanged(it) }
    }

    override fun onDecoderInitialized(
        eventSnippet: EventSnippet,
        trackType: Int,
        decoderName: String,
        initializationDurationMs: Long
    ) {
        // trackType, decoderName and the duration are forwarded without inspection. Only
        // acceptance of the snippet decides whether this call reaches the base listener.
        dispatch { baseAnalytics.onDecoderInitialized(it, trackType, decoderName, initializationDurationMs) }
    }

    override fun onDecoderInputFormatChanged(eventSnippet: EventSnippet, track: Track) {
        dispatch { baseAnalytics.onDecoderInputFormatChanged(it, track) }
    }

    override fun onDataLoadStarted(eventSnippet: EventSnippet, uri: Uri) {
        dispatch { baseAnalytics.onDataLoadStarted(it, uri) }
    }

    override fun onDataLoadCompleted(
        eventSnippet: EventSnippet,
        uri: Uri,
        canceled: Boolean,
        bytesLoaded: Long,
        loadDuration: Long,
        mediaDuration: Long
    ) {
        // All load statistics, including the canceled flag, pass straight through. Interceptors
        // cannot alter them because they only transform EventSnippet.
        dispatch { baseAnalytics.onDataLoadCompleted(it, uri, canceled, bytesLoaded, loadDuration, mediaDuration) }
    }

    override fun onDroppedVideoFrames(eventSnippet: EventSnippet, droppedFrames: Int, elapsedMs: Long) {
        dispatch { baseAnalytics.onDroppedVideoFrames(it, droppedFrames, elapsedMs) }
    }

    override fun onBandwidthEstimate(eventSnippet: EventSnippet, bitrate: Long) {
        dispatch { baseAnalytics.onBandwidthEstimate(it, bitrate) }
    }

    override fun onBandwidthThresholdChanged(
        eventSnippet: EventSnippet,
        oldThreshold: Long,
        newThreshold: Long,
        bitrateEstimate: Long
    ) {
        // The three bandwidth values are forwarded as received, alongside the stored snippet.
        dispatch { baseAnalytics.onBandwidthThresholdChanged(it, oldThreshold, newThreshold, bitrateEstimate) }
    }

    override fun onDisplayModeChanged(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onDisplayModeChanged(it) }
    }

    override fun onBatteryChanged(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onBatteryChanged(it) }
    }

    override fun onPowerConnectivityChanged(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onPowerConnectivityChanged(it) }
    }

    override fun onNormalizerConfigured(
        eventSnippet: EventSnippet,
        mode: AudioNormalizeParams.Mode,
        targetLoudness: Float
    ) {
        // mode and targetLoudness are forwarded unchanged. The same holds for the other loudness
        // callbacks below.
        dispatch { baseAnalytics.onNormalizerConfigured(it, mode, targetLoudness) }
    }

    override fun onPumpingDetected(eventSnippet: EventSnippet, position: Long, pumpingValue: Float) {
        dispatch { baseAnalytics.onPumpingDetected(it, position, pumpingValue) }
    }

    override fun onLoudnessMeasured(
        eventSnippet: EventSnippet,
        targetLoudness: Float,
        integratedLoudness: Float,
        loudnessDifference: Float
    ) {
        dispatch { baseAnalytics.onLoudnessMeasured(it, targetLoudness, integratedLoudness, loudnessDifference) }
    }

    override fun onClippingLoaded(eventSnippet: EventSnippet, realDurationMs: Long) {
        dispatch { baseAnalytics.onClippingLoaded(it, realDurationMs) }
    }

    override fun onManifestChanged(eventSnippet: EventSnippet, uri: Uri, manifest: Any) {
        // manifest is typed Any and passed on without any cast or check.
        dispatch { baseAnalytics.onManifestChanged(it, uri, manifest) }
    }

    override fun onLiveStatusChanged(eventSnippet: EventSnippet) {
        dispatch { baseAnalytics.onLiveStatusChanged(it) }
    }

    override fun onLiveMetadataChanged(eventSnippet: EventSnippet, metadata: Any) {
        // metadata is forwarded as the same Any object it arrived as.
        dispatch { baseAnalytics.onLiveMetadataChanged(it, metadata) }
    }

    override fun onDownstreamChanged(eventSnippet: EventSnippet, track: Track, startTimeMs: Long, endTimeMs: Long) {
        dispatch { baseAnalytics.onDownstreamChanged(it, track, startTimeMs, endTimeMs) }
    }

    override fun onLiveTimeUpdated(eventSnippet: EventSnippet, realTimeMs: Long, approximateTime: Long) {
        dispatch { baseAnalytics.onLiveTimeUpdated(it, realTimeMs, approximateTime) }
    }

    override fun onUserInteraction(eventSnippet: EventSnippet, action: String) {
        // action is forwarded unchanged. A rejecting filter drops user interactions along with
        // everything else.
        dispatch { baseAnalytics.onUserInteraction(it, action) }
    }

    override fun onUndeliveredAnalyticsEvent(eventSnippet: EventSnippet, event: AnalyticsEvent) {
        // The undelivered AnalyticsEvent is forwarded like any other callback, so it too is
        // dropped when there is no snapshot yet or the filter rejects the current one.
        dispatch { baseAnalytics.onUndeliveredAnalyticsEvent(it, event) }
    }
}
