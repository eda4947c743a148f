/*
 * Reports one play count for the current audio once playback progresses. onInit clears the sent
 * flag and fills the AudioLog with the service id and the audio id from the callback data. Each
 * progress event then starts a request only if none has succeeded yet and none is in flight.
 * isSendingPlayCount blocks overlapping requests, and isSentPlayCount stops further sends after a
 * success; init, reset and release clear isSentPlayCount again.
 */
package com.naver.prismplayer.analytics.audio

import android.content.Context
import com.naver.prismplayer.AudioAnalyticsParam
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.MediaApiAnalytics
import com.naver.prismplayer.api.audioplatform.AudioLog
import com.naver.prismplayer.api.sendAudioPlayCount
import com.naver.prismplayer.logger.Logger

class AudioPlayCountAnalytics @JvmOverloads constructor(private val context: Context, private val serviceId: String = "") : MediaApiAnalytics() {
    override val apiKey: String = "AudioMediaApi@PlayCount"

    val audioLog = AudioLog()

    /**
     * Set only after a successful send, so a progress event starts a new request, when none is
     * pending, until one succeeds.
     */
    internal var isSentPlayCount = false

    /**
     * True from the moment a request starts until it succeeds or fails. A failure clears only this
     * flag, so the next progress event retries the send.
     */
    private var isSendingPlayCount = false

    override fun onInit(eventSnippet: EventSnippet) {
        super.onInit(eventSnippet)

        isSentPlayCount = false

        val audioCallback = AudioAnalyticsParam.from(analyticsInfo?.callbackData)
        audioLog.apply {
            this.serviceId = this@AudioPlayCountAnalytics.serviceId
            audioId = audioCallback.audioId
        }
    }

    override fun onProgress(eventSnippet: EventSnippet) {
        val apiUrl = apiUrl
        if (!isSentPlayCount && !isSendingPlayCount && apiUrl != null) {
            isSendingPlayCount = true
            val audioLog = audioLog
            val audioAnalyticsParam = AudioAnalyticsParam.from(analyticsInfo?.callbackData)

            sendAudioPlayCount(audioLog, apiUrl, hmac, audioAnalyticsParam, extraHeaders ?: emptyMap())
                .subscribe({
                    Logger.d(TAG, "sendAudioPlayCount success:")
                    isSentPlayCount = true
                    isSendingPlayCount = false
                }, {
                    Logger.d(TAG, "sendAudioPlayCount fail: message = ${it.message}")
                    isSendingPlayCount = false
                })
        }
    }

    override fun onReset(eventSnippet: EventSnippet) {
        // Cleared so that progress after a reset can send a new count.
        isSentPlayCount = false
        super.onReset(eventSnippet)
    }

    override fun onRelease(eventSnippet: EventSnippet) {
        isSentPlayCount = false
        super.onRelease(eventSnippet)
    }

    companion object {
        const val TAG = "AudioPlayCountAnalytics"
    }
}
