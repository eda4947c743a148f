/*
 * Turns each player analytics callback into one line in the Android log, written with the tag and
 * priority given to the constructor. Every callback follows the same path: the EventSnippet goes
 * through snippetPrinter, and any extra arguments are added after it as name=value pairs. The
 * class keeps no state between calls, so it accepts callbacks in any order, and the log shows them
 * in the order the dispatcher made them. An init marker at the same priority comes before every
 * event line from the instance.
 */
package com.naver.prismplayer.analytics

import android.net.Uri
import android.util.Log
import com.naver.prismplayer.player.AnalyticsEvent
import com.naver.prismplayer.player.ErrorInterceptor
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.utils.toTimeString
import com.naver.prismplayer.videoadvertise.AdErrorEvent
import com.naver.prismplayer.videoadvertise.AdEvent

/**
 * PrismAnalytics를 위한 디버깅 애널리틱스입니다.
 *
 * @param tag 구분을 위한 태그
 * @param level 로깅 레벨
 * @param snippetPrinter 스니펫 출력을 커스터마이징할 수 있는 함수
 */
class DebugAnalytics(
    private val tag: String,
    private val level: Int = Log.VERBOSE,
    private val snippetPrinter: (EventSnippet) -> String = EventSnippet::toString
) : AnalyticsListener {

    /**
     * Runs once during construction, before this instance can be registered anywhere, so the
     * marker is always the first line the instance writes under its tag.
     */
    init {
        // level is passed straight through as the log priority, and the class does no filtering of
        // its own, so every callback below writes a line at that same priority.
        Log.println(level, tag, "init DebugAnalytics >>>>>>>>>")
    }

    /**
     * The player appears through its own toString, and the snippet text comes from snippetPrinter,
     * which defaults to EventSnippet::toString; passing a different printer changes the snippet
     * part of every line this class writes, not just this one.
     */
    override fun onInit(eventSnippet: EventSnippet, player: PrismPlayer) {
        Log.println(
            level,
            tag,
            "onInit(${snippetPrinter(eventSnippet)}, player=${player})"
        )
    }

    /**
     * Reset and release carry only the snippet, so their lines are told apart by the leading
     * callback name alone.
     */
    override fun onReset(eventSnippet: EventSnippet) {
        Log.println(level, tag, "onReset(${snippetPrinter(eventSnippet)})")
    }

    override fun onRelease(eventSnippet: EventSnippet) {
        Log.println(level, tag, "onRelease(${snippetPrinter(eventSnippet)})")
    }

    /**
     * A null exception is still logged, because the string template renders it as the text null,
     * giving for example onLoadError(<snippet>, exception=null).
     */
    override fun onLoadError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {
        Log.println(
            level,
            tag,
            "onLoadError(${snippetPrinter(eventSnippet)}, exception=${exception})"
        )
    }

    /**
     * Quality start, completion and error each get their own line, so a quality change shows up as
     * a start line followed by either a completion line or an error line.
     */
    override fun onQualityChangeStarted(eventSnippet: EventSnippet) {
        Log.println(level, tag, "onQualityChangeStarted(${snippetPrinter(eventSnippet)})")
    }

    override fun onQualityChangeCompleted(eventSnippet: EventSnippet) {
        Log.println(level, tag, "onQualityChangeCompleted(${snippetPrinter(eventSnippet)})")
    }

    override fun onQualityChangeError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {
        Log.println(
            level,
            tag,
            "onQualityChangeError(${snippetPrinter(eventSnippet)}, exception=${exception})"
        )
    }

    /**
     * isRebuffering is printed as true or false, so first buffering and rebuffering can be told
     * apart under one tag.
     */
    override fun onBufferingStarted(eventSnippet: EventSnippet, isRebuffering: Boolean) {
        Log.println(
            level,
            tag,
            "onBufferingStarted(${snippetPrinter(eventSnippet)}, isRebuffering=$isRebuffering)"
        )
    }

    override fun onBufferingCompleted(eventSnippet: EventSnippet, isRebuffering: Boolean) {
        Log.println(
            level,
            tag,
            "onBufferingCompleted(${snippetPrinter(eventSnippet)}, isRebuffering=$isRebuffering)"
        )
    }

    /**
     * The three arguments come out in declaration order, and a null exception renders as null, the
     * same as in onLoadError.
     */
    override fun onBufferingError(
        eventSnippet: EventSnippet,
        isRebuffering: Boolean,
        exception: PrismPlayerException?
    ) {
        Log.println(
            level,
            tag,
            "onBufferingError(${snippetPrinter(eventSnippet)}, isRebuffering=$isRebuffering, exception=${exception})"
        )
    }

    /**
     * position is written as the raw Long with no unit conversion, whereas onLiveTimeUpdated
     * formats its times first.
     */
    override fun onSeekFinished(eventSnippet: EventSnippet, position: Long) {
        Log.println(
            level,
            tag,
            "onSeekFinished(${snippetPrinter(eventSnippet)}, position=$position)"
        )
    }

    override fun onScaleBiasChanged(eventSnippet: EventSnippet) {
        Log.println(
            level,
            tag,
            "onScaleBiasChanged(${snippetPrinter(eventSnippet)})"
        )
    }

    override fun onRenderedFirstFrame(eventSnippet: EventSnippet) {
        Log.println(
            level,
            tag,
            "onRenderedFirstFrame(${snippetPrinter(eventSnippet)})"
        )
    }

    /**
     * state is rendered by its own toString, and exception may be null, which prints as the text
     * null, so every state change gets a line whether or not an error came with it.
     */
    override fun onPlayerStateChanged(
        eventSnippet: EventSnippet,
        state: PrismPlayer.State,
        exception: PrismPlayerException?
    ) {
        Log.println(
            level,
            tag,
            "onPlayerStateChanged(${snippetPrinter(eventSnippet)}, state=$state, exception=${exception})"
        )
    }

    /**
     * adEvent and adError (below) are written through their toString, so this line shows only the
     * detail those types put in their string form.
     */
    override fun onAdEvent(eventSnippet: EventSnippet, adEvent: AdEvent) {
        Log.println(
            level,
            tag,
            "onAdEvent(${snippetPrinter(eventSnippet)}, adEvent=$adEvent)"
        )
    }

    override fun onAdError(eventSnippet: EventSnippet, adError: AdErrorEvent) {
        Log.println(
            level,
            tag,
            "onAdError(${snippetPrinter(eventSnippet)}, adError=$adError)"
        )
    }

    override fun onPlayerError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {
        Log.println(
            level,
            tag,
            "onPlayerError(${snippetPrinter(eventSnippet)}, exception=$exception)"
        )
    }

    /**
     * This callback and onErrorRecovered take identical arguments and write them in the same
     * layout, so lines from the two can be matched by error, retryCount and interceptor.
     */
    override fun onInterceptError(
        eventSnippet: EventSnippet,
        error: Throwable,
        retryCount: Int,
        errorDurationMs: Long,
        interceptor: ErrorInterceptor
    ) {
        Log.println(
            level,
            tag,
            "onInterceptError(${snippetPrinter(eventSnippet)}, error=$error, retryCount=$retryCount, errorDurationMs=$errorDurationMs, interceptor=$interceptor)"
        )
    }

    override fun onErrorRecovered(
        eventSnippet: EventSnippet,
        error: Throwable,
        retryCount: Int,
        errorDurationMs: Long,
        interceptor: ErrorInterceptor
    ) {
        Log.println(
            level,
            tag,
            "onErrorRecovered(${snippetPrinter(eventSnippet)}, error=$error, retryCount=$retryCount, errorDurationMs=$errorDurationMs, interceptor=$interceptor)"
        )
    }

    /**
     * Like every callback here, it calls snippetPrinter synchronously on the caller's thread, so a
     * slow custom printer delays this dispatch and an exception it throws reaches the caller.
     */
    override fun onProgress(eventSnippet: EventSnippet) {
        Log.println(
            level,
            tag,
            "onProgress(${snippetPrinter(eventSnippet)})"
        )
    }

    /**
     * Foreground, background and the mode changes that follow only log the snippet, so any detail
     * about the new mode has to come from the snippet's printed form.
     */
    override fun onForeground(eventSnippet: EventSnippet) {
        Log.println(level, tag, "onForeground(${snippetPrinter(eventSnippet)})")
    }

    override fun onBackground(eventSnippet: EventSnippet) {
        Log.println(level, tag, "onBackground(${snippetPrinter(eventSnippet)})")
    }

    override fun onPlayModeChanged(eventSnippet: EventSnippet) {
        Log.println(level, tag, "onPlayModeChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onScreenModeChanged(eventSnippet: EventSnippet) {
        Log.println(level, tag, "onScreenModeChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onViewModeChanged(eventSnippet: EventSnippet) {
        Log.println(level, tag, "onViewModeChanged(${snippetPrinter(eventSnippet)})")
    }

    /**
     * The printer runs twice, first on the old snippet and then on the new one, so both sides of
     * the timeline change appear on a single line.
     */
    override fun onTimelineChanged(oldEventSnippet: EventSnippet, newEventSnippet: EventSnippet) {
        Log.println(
            level,
            tag,
            "onTimelineChanged(old=${snippetPrinter(oldEventSnippet)}, new=${snippetPrinter(newEventSnippet)})"
        )
    }

    override fun onViewportSizeChanged(eventSnippet: EventSnippet) {
        Log.println(level, tag, "onViewportSizeChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onVideoSizeChanged(eventSnippet: EventSnippet) {
        Log.println(level, tag, "onVideoSizeChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onPlaybackSpeedChanged(eventSnippet: EventSnippet) {
        Log.println(level, tag, "onPlaybackSpeedChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onVolumeChanged(eventSnippet: EventSnippet) {
        Log.println(level, tag, "onVolumeChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onMediaTextChanged(eventSnippet: EventSnippet) {
        Log.println(level, tag, "onMediaTextChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onMultiTrackChanged(eventSnippet: EventSnippet) {
        Log.println(level, tag, "onMultiTrackChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onVideoTrackChanged(eventSnippet: EventSnippet) {
        Log.println(level, tag, "onVideoTrackChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onOrientationChanged(eventSnippet: EventSnippet) {
        Log.println(level, tag, "onOrientationChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onCurrentPageChanged(eventSnippet: EventSnippet) {
        Log.println(level, tag, "onCurrentPageChanged(${snippetPrinter(eventSnippet)})")
    }

    /**
     * trackType is logged as a plain Int and is not mapped to a name, and initializationDurationMs
     * is logged as given.
     */
    override fun onDecoderInitialized(
        eventSnippet: EventSnippet,
        trackType: Int,
        decoderName: String,
        initializationDurationMs: Long
    ) {
        Log.println(
            level,
            tag,
            "onDecoderInitialized(${snippetPrinter(eventSnippet)}, trackType=$trackType, decoderName=$decoderName, initializationDurationMs=$initializationDurationMs)"
        )
    }

    override fun onDecoderInputFormatChanged(eventSnippet: EventSnippet, track: Track) {
        Log.println(
            level,
            tag,
            "onDecoderInputFormatChanged(${snippetPrinter(eventSnippet)}, $track"
        )
    }

    /**
     * The Uri is written in its full string form, query included, because it goes through toString
     * unchanged.
     */
    override fun onDataLoadStarted(eventSnippet: EventSnippet, uri: Uri) {
        Log.println(
            level,
            tag,
            "onDataLoadStarted(${snippetPrinter(eventSnippet)}, uri=$uri)"
        )
    }

    /**
     * The message is built from two templates joined with +, and the result is still one log line;
     * bytesLoaded, loadDuration and mediaDuration are printed as raw Longs with no unit
     * conversion.
     */
    override fun onDataLoadCompleted(
        eventSnippet: EventSnippet,
        uri: Uri,
        canceled: Boolean,
        bytesLoaded: Long,
        loadDuration: Long,
        mediaDuration: Long
    ) {
        Log.println(
            level,
            tag,
            "onDataLoadCompleted(${snippetPrinter(eventSnippet)}, uri=$uri, canceled=$canceled" +
                    ", bytesLoaded=$bytesLoaded, loadDuration=$loadDuration, mediaDuration=$mediaDuration)"
        )
    }

    /**
     * droppedFrames and elapsedMs are printed as given, and no rate is derived from them here.
     */
    override fun onDroppedVideoFrames(eventSnippet: EventSnippet, droppedFrames: Int, elapsedMs: Long) {
        Log.println(
            level,
            tag,
            "onDroppedVideoFrames(${snippetPrinter(eventSnippet)}, droppedFrames=$droppedFrames, elapsedMs=$elapsedMs)"
        )
    }

    /**
     * bitrate is the raw Long estimate, logged with no scaling.
     */
    override fun onBandwidthEstimate(eventSnippet: EventSnippet, bitrate: Long) {
        Log.println(
            level,
            tag,
            "onBandwidthEstimate(${snippetPrinter(eventSnippet)}, bitrate=$bitrate)"
        )
    }

    override fun onBandwidthThresholdChanged(
        eventSnippet: EventSnippet,
        oldThreshold: Long,
        newThreshold: Long,
        bitrateEstimate: Long
    ) {
        Log.println(
            level,
            tag,
            "onBandwidthThresholdChanged(${snippetPrinter(eventSnippet)}, threshold=$newThreshold)"
        )
    }

    override fun onDisplayModeChanged(eventSnippet: EventSnippet) {
        Log.println(
            level,
            tag,
            "onDisplayModeChanged(${snippetPrinter(eventSnippet)})"
        )
    }

    /**
     * Battery and power-connectivity changes carry only the snippet, so any battery detail comes
     * from the snippet's printed form.
     */
    override fun onBatteryChanged(eventSnippet: EventSnippet) {
        Log.println(level, tag, "onBatteryChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onPowerConnectivityChanged(eventSnippet: EventSnippet) {
        Log.println(
            level,
            tag,
            "onPowerConnectivityChanged(${snippetPrinter(eventSnippet)})"
        )
    }

    /**
     * mode is written through its toString, and targetLoudness uses the default Float formatting,
     * so a value of -24 prints as -24.0.
     */
    override fun onNormalizerConfigured(
        eventSnippet: EventSnippet,
        mode: AudioNormalizeParams.Mode,
        targetLoudness: Float
    ) {
        Log.println(
            level,
            tag,
            "onNormalizerConfigured(${snippetPrinter(eventSnippet)}, mode=$mode, targetLoudness=$targetLoudness)"
        )
    }

    /**
     * position is a raw Long and pumpingValue a Float, both printed as received.
     */
    override fun onPumpingDetected(eventSnippet: EventSnippet, position: Long, pumpingValue: Float) {
        Log.println(
            level,
            tag,
            "onPumpingDetected(${snippetPrinter(eventSnippet)}, position=$position, pumpingValue=$pumpingValue)"
        )
    }

    /**
     * All three Floats are logged as given; loudnessDifference is not worked out here from the
     * other two values.
     */
    override fun onLoudnessMeasured(
        eventSnippet: EventSnippet,
        targetLoudness: Float,
        integratedLoudness: Float,
        loudnessDifference: Float
    ) {
        Log.println(
            level,
            tag,
            "onLoudnessMeasured(${snippetPrinter(eventSnippet)}, targetLoudness=$targetLoudness" +
                    ", integratedLoudness=$integratedLoudness, loudnessDifference=$loudnessDifference)"
        )
    }

    /**
     * realDurationMs is the raw Long from the caller and is printed as it is.
     */
    override fun onClippingLoaded(eventSnippet: EventSnippet, realDurationMs: Long) {
        Log.println(level, tag, "onClippingLoaded(${snippetPrinter(eventSnippet)}, realDurationMs=$realDurationMs")
    }

    /**
     * manifest is typed Any, so whatever its runtime type's toString returns is what appears in
     * the log.
     */
    override fun onManifestChanged(eventSnippet: EventSnippet, uri: Uri, manifest: Any) {
        Log.println(level, tag, "onManifestChanged(${snippetPrinter(eventSnippet)}, uri=$uri, manifest=$manifest")
    }

    override fun onLiveStatusChanged(eventSnippet: EventSnippet) {
        Log.println(level, tag, "onLiveStatusChanged(${snippetPrinter(eventSnippet)})")
    }

    /**
     * metadata is also typed Any, so its printed form depends entirely on the object passed in.
     */
    override fun onLiveMetadataChanged(eventSnippet: EventSnippet, metadata: Any) {
        Log.println(level, tag, "onLiveMetadataChanged(${snippetPrinter(eventSnippet)}, metadata=$metadata)")
    }

    /**
     * The message is built from two templates joined with +, and the track plus its start and end
     * times in milliseconds are written as given.
     */
    override fun onDownstreamChanged(eventSnippet: EventSnippet, track: Track, startTimeMs: Long, endTimeMs: Long) {
        Log.println(level, tag, "onDownstreamChanged(${snippetPrinter(eventSnippet)}, track=$track" +
                ", startTimeMs=$startTimeMs, endTimeMs=$endTimeMs)")
    }

    /**
     * Both values go through toTimeString before printing, unlike every other Long time in this
     * class, which is logged raw.
     */
    override fun onLiveTimeUpdated(eventSnippet: EventSnippet, realTimeMs: Long, approximateTime: Long) {
        Log.println(level, tag, "onLiveTimeUpdated(${snippetPrinter(eventSnippet)}" +
                ", realTimeMs=${realTimeMs.toTimeString()}, approximateTime=${approximateTime.toTimeString()}")
    }

    override fun onUpdateSnapshot(eventSnippet: EventSnippet) {

    }
}
