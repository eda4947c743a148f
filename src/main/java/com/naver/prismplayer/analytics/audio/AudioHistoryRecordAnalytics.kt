/*
 * Sends one play-history record request each time analytics is initialized, using the API URL,
 * hmac, callback data and extra headers provided by MediaApiAnalytics. The request's subscription
 * is kept in a CompositeDisposable that reset and release clear, which cancels a request still in
 * flight. Success and failure are only logged.
 */
package com.naver.prismplayer.analytics.audio

import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.MediaApiAnalytics
import com.naver.prismplayer.api.sendAudioHistoryRecord
import com.naver.prismplayer.logger.Logger
import io.reactivex.disposables.CompositeDisposable

class AudioHistoryRecordAnalytics : MediaApiAnalytics() {
    private val disposables = CompositeDisposable()

    override val apiKey: String
        get() = "AudioMediaApi@PlayHistoryRecord"

    override fun onInit(eventSnippet: EventSnippet) {
        super.onInit(eventSnippet)
        // Copied into a local so the null check below smart-casts it for the call.
        val apiUrl = apiUrl
        val callbackData = analyticsInfo?.callbackData
        // Both the URL and the callback data must be non-null; otherwise nothing is sent for this
        // init and only a warning is logged.
        if (apiUrl != null && callbackData != null) {
            disposables.add(
                sendAudioHistoryRecord(apiUrl, hmac, callbackData, extraHeaders ?: emptyMap())
                    .subscribe({
                        Logger.d(TAG, "sendAudioHistoryRecord : success!!")
                    }, {
                        Logger.d(TAG, "sendAudioHistoryRecord : error !! throwable = $it")
                    })
            )
        } else {
            Logger.w(TAG, "onInit: invalid arguments apiUrl = $apiUrl callbackData = ${analyticsInfo?.callbackData}")
        }
    }

    override fun onRelease(eventSnippet: EventSnippet) {
        super.onRelease(eventSnippet)
        // clear() disposes the held subscriptions but leaves the container usable, so a later
        // onInit can add a new request.
        disposables.clear()
    }

    override fun onReset(eventSnippet: EventSnippet) {
        super.onReset(eventSnippet)
        disposables.clear()
    }

    companion object {
        private const val TAG = "AudioHistoryRecordAnalytics"
    }
}
