/*
 * Collects play-time and quality figures for one audio playback into an AudioLog, and sends them
 * when playback finishes, fails, is reset or is released. onInit starts a fresh log stamped with
 * the init delay and the start time. onInit and every progress event then refresh position, watch
 * time, network type, track name and duration through update. sendQualityLog sends only a valid
 * log, and swaps in an empty log after a successful send.
 */
package com.naver.prismplayer.analytics.audio

import com.naver.prismplayer.utils.getActiveNetworkTransport
import android.content.Context
import com.naver.prismplayer.AudioAnalyticsParam
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.MediaApiAnalytics
import com.naver.prismplayer.api.audioplatform.AudioLog
import com.naver.prismplayer.api.sendAudioPlayQuality
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer.State
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.utils.NetworkTransport
import java.text.SimpleDateFormat
import java.util.Locale

open class AudioPlayQualityAnalytics @JvmOverloads constructor(context: Context, private val serviceId: String = "") : MediaApiAnalytics() {
    protected val context = context.applicationContext

    override val apiKey: String = "AudioMediaApi@PlayTime"

    /**
     * Wall-clock time of the last onInit, used as the base for qit.
     */
    var initTimeStamp: Long = 0
    var audioLog = AudioLog()

    override fun onInit(eventSnippet: EventSnippet) {
        super.onInit(eventSnippet)

        audioLog = AudioLog()
        initTimeStamp = System.currentTimeMillis()

        val audioAnalyticsParam = AudioAnalyticsParam.from(analyticsInfo?.callbackData)
        audioLog.apply {
            serviceId = this@AudioPlayQualityAnalytics.serviceId
            audioId = audioAnalyticsParam.audioId
            // it is the gap between player start and this init; for example, a start at 1000 and
            // an init at 1250 give 250 ms. ct is the start time formatted in the device's default
            // time zone.
            it = initTimeStamp - eventSnippet.startTimeMs
            ct = ctFormatter.format(eventSnippet.startTimeMs)
        }
        update(eventSnippet)
    }

    override fun onProgress(eventSnippet: EventSnippet) {
        // qit is filled on the first progress event that finds it still 0, as milliseconds since
        // init, so later events leave it unchanged.
        if (audioLog.qit == 0L) {
            audioLog.qit = System.currentTimeMillis() - initTimeStamp
        }
        update(eventSnippet)
    }

    override fun onReset(eventSnippet: EventSnippet) {
        Logger.d(TAG, "onReset")
        sendQualityLog()
    }

    override fun onPlayerStateChanged(eventSnippet: EventSnippet, state: State, throwable: PrismPlayerException?) {
        when (state) {
            State.FINISHED,
            State.ERROR -> sendQualityLog()
            else -> {
            }
        }
    }

    override fun onRelease(eventSnippet: EventSnippet) {
        Logger.d(TAG, "onRelease")
        sendQualityLog()
        super.onRelease(eventSnippet)
    }

    /**
     * Subclasses may override this. It is called from onInit and from every onProgress, and each
     * call overwrites the previous values.
     */
    protected open fun update(eventSnippet: EventSnippet) {
        audioLog.apply {
            st = eventSnippet.currentPositionMs
            wt = eventSnippet.watchingTimeMs
            ns = resolveNetworkStateCode()
            quality = eventSnippet.currentStream?.track?.displayName ?: ""
            // The stream duration is used when it is positive. Otherwise the media duration is
            // used, clamped to at least 0, or 0 when no media duration is known.
            duration = if (eventSnippet.durationMs > 0) eventSnippet.durationMs
            else eventSnippet.contentMedia?.durationInMsec?.coerceAtLeast(0) ?: 0
        }
    }

    protected fun sendQualityLog() {
        if (!audioLog.isValid()) {
            return
        }

        val audioAnalyticsParam = AudioAnalyticsParam.from(analyticsInfo?.callbackData)

        // Nothing is sent while apiUrl is unset. On failure the log is kept, so a
        // later finish, reset or release sends it again.
        val url = apiUrl ?: return
        sendAudioPlayQuality(audioLog, url, hmac, audioAnalyticsParam, extraHeaders ?: emptyMap())
            .subscribe({
                Logger.d(TAG, "sendAudioPlayQuality success")
                audioLog = AudioLog()
            }, { throwable ->
                Logger.w(TAG, "sendAudioPlayQuality failure: message = ${throwable.message}")
            })
    }

    /**
     * Maps the active transport to a code: cellular and LTE give 1, Wi-Fi 2, Ethernet 3, and any
     * other value 0.
     */
    private fun resolveNetworkStateCode() = when (getActiveNetworkTransport(context)) {
        NetworkTransport.CELLULAR,
        NetworkTransport.LTE -> "1"
        NetworkTransport.WIFI -> "2"
        NetworkTransport.ETHERNET -> "3"
        else -> "0"
    }

    companion object {
        const val TAG = "AudioPlayQualityAnalytics"
        /**
         * Created on first use, with the US locale so the digits are ASCII whatever the device
         * locale.
         */
        private val ctFormatter by lazy(LazyThreadSafetyMode.NONE) {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        }
    }
}
