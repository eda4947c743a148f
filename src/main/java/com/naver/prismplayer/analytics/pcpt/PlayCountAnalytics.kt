/*
 * Sends a single play-count report for content playback to the play-count URI that the media API
 * supplies, as JSON in a form-encoded field. onInit resolves the video id, service id and endpoint
 * from the content media. Each non-ad onProgress then tries to send once the watching time reaches
 * the endpoint's offset. The sendingInProgress flag keeps requests from overlapping, and the
 * per-transaction isPcSent mark in AnalyticsCache stops repeats after a success. The companion
 * builds the JSON body and merges user data and callback data into it.
 */
package com.naver.prismplayer.analytics.pcpt

import android.content.Context
import android.os.Build
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.analytics.AnalyticsCache
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.api.Http
import com.naver.prismplayer.api.addPop
import com.naver.prismplayer.api.serializer.JSONPointer
import com.naver.prismplayer.constant.ServiceId
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.io
import org.json.JSONObject

/**
 * sid is either used as the reported service id or, when it equals the configured player service
 * id, swapped for the media's tracking service id.
 */
internal class PlayCountAnalytics internal constructor(
    private val context: Context,
    private val sid: Int
) : AnalyticsListener {
    /**
     * Set by setUp; sendPlayCount does nothing while it is null.
     */
    private var videoId: String? = null
    private var serviceId: Int = sid
    /**
     * Play-count endpoint; while null, no request is sent.
     */
    private var apiInfo: MediaApi.Detail? = null
    /**
     * Set before a request and cleared in both callbacks, so at most one request per instance is
     * in flight.
     */
    private var sendingInProgress = false

    /**
     * Watching-time threshold for sending; it is 0 when there is no endpoint.
     */
    private val offsetMs: Long
        get() = apiInfo?.offsetMs ?: 0

    override fun onInit(eventSnippet: EventSnippet) {
        Logger.d(TAG, "onInit")
        setUp(eventSnippet)
    }

    private fun setUp(eventSnippet: EventSnippet) {
        // Cleared first so that a media without a play-count endpoint never reuses the previous
        // media's endpoint.
        apiInfo = null
        // 컨텐츠 미디어
        val media = eventSnippet.contentMedia
        if (media == null) {
            val e = IllegalStateException("media is null. disable PlayCountAnalytics")
            Logger.w(TAG, "setUp : media is null. disable PlayCountAnalytics", e)
            return
        }

        // PlayCount API 요청에 사용할 videoId
        videoId = media.mediaMeta.videoId

        // sid가 PrismPlayer.configuration.serviceId와 같으면 MediaMeta의 트래킹 ServiceId 사용
        serviceId = if (sid == PrismPlayer.configuration.serviceId) {
            media.mediaMeta.trackingServiceId
        } else {
            sid
        }

        apiInfo = media.mediaApi.playCount
        // A Detail without a uri counts as no endpoint.
        if (apiInfo?.uri == null) {
            apiInfo = null
        }
        if (videoId.isNullOrEmpty() || apiInfo == null) {
            Logger.d(TAG, "setUp : disable PlayCountAnalytics!!")
            return
        }
        // Only logs here; videoId and apiInfo keep the values set above.
        if (media.mediaStreamSets.isEmpty()) {
            Logger.w(
                TAG,
                "setUp : media has no mediaStreamSets",
                IllegalStateException("media has no mediaStreamSets")
            )
            return
        }
        Logger.d(TAG, "setUp : $apiInfo")
    }

    override fun onProgress(eventSnippet: EventSnippet) {
        // Ad progress is never counted.
        if (eventSnippet.isAd) {
            return
        }
        sendPlayCount(eventSnippet)
    }

    private fun sendPlayCount(eventSnippet: EventSnippet) {
        val apiInfo = this.apiInfo ?: return
        val videoId = this.videoId ?: return

        // With an offset of 3000 ms, a watching time of 2500 returns here, while 3000 goes on.
        if (eventSnippet.watchingTimeMs < offsetMs) {
            return
        }
        // Falls back to empty when there is no transaction id; the body then leaves out "tid".
        val transactionId = eventSnippet.contentMedia?.mediaMeta?.transactionId ?: ""

        // Blocks only after a recorded success, and success is recorded only when a cache entry
        // exists for this transaction.
        val cache = AnalyticsCache[transactionId]
        if (cache?.isPcSent == true) {
            return
        }
        if (sendingInProgress) {
            return
        }
        sendingInProgress = true
        Logger.i(TAG, "sendPC...")

        // The first PcUserData descriptor supplies extra keys that aggregation merges into the
        // body.
        val pcUserData = eventSnippet.contentMedia?.descriptors?.filterIsInstance<PcUserData>()
            ?.firstOrNull()
        val userData = pcUserData?.userData
        // "moment" when the original media has concatenated media, otherwise empty.
        val volumeType = if (eventSnippet.originalMedia?.concatenatedMedia.isNullOrEmpty()) "" else "moment"
        val data = jsonObjectOf(
            transactionId = transactionId,
            videoId = videoId,
            serviceId = serviceId,
            volumeType = volumeType,
            playerId = PrismPlayer.configuration.playerId,
            playModePc = eventSnippet.playMode?.pc,
            screenModePc = eventSnippet.screenMode?.pc
                ?: eventSnippet.guessedScreenMode?.pc,
            viewModePc = eventSnippet.viewMode?.getPc(),
            uid = PrismPlayer.configuration.userIdNo?.takeIf { it.isNotEmpty() },
            volume = if (eventSnippet.volume == 100) {
                // A player volume of 100 reports the system volume instead, e.g. volume 100 with
                // system volume 40 sends 40, while volume 70 sends 70.
                eventSnippet.systemVolume
            } else {
                eventSnippet.volume
            },
            callbackData = apiInfo.callbackData,
            userData = userData
        )

        // The whole JSON goes as the string value of the single form field "p".
        Http.post(
            apiInfo.uri.toString().addPop(),
            Http.headers(
                PrismPlayer.configuration.userAgent,
                "application/x-www-form-urlencoded"
            ),
            Http.formBody(
                "p" to data.toString()
            ),
            logging = TAG
        )
            .executeAsSingle()
            .io()
            .subscribe({ body ->
                sendingInProgress = false
                // Marked only on success; the error path leaves it unmarked, so a later progress
                // event past the offset retries.
                AnalyticsCache[transactionId]?.apply {
                    isPcSent = true
                }
                Logger.d(TAG, "sendPC success : $body")
            }, { error ->
                sendingInProgress = false
                Logger.w(TAG, "sendPC error : ${error.message}", error)
            })
    }

    companion object {
        private const val TAG = "PlayCountAnalytics"
        /**
         * Puts the fixed keys first, then the optional pm/sm/vm/uid keys only when non-null, then
         * user and callback data, then tid.
         */
        private fun jsonObjectOf(
            transactionId: String,
            videoId: String,
            serviceId: Int,
            volumeType: String,
            playerId: String?,
            playModePc: String?,
            screenModePc: String?,
            viewModePc: String?,
            uid: String?,
            volume: Int,
            callbackData: Map<String, String>?,
            userData: Map<String, Any>?
        ) = JSONObject(
            @Suppress("MoveVariableDeclarationIntoWhen")
            when (ServiceId.get()) {
                // stp is 1 for NAVERTV, 2 for LINETV and 0 for any other service.
                ServiceId.NAVERTV -> {
                    1
                }
                ServiceId.LINETV -> {
                    2
                }
                else -> {
                    0
                }
            }.let { stp ->
                mapOf(
                    "vid" to videoId,
                    "inout" to "in",
                    "sid" to serviceId,
                    "pt" to "neon_and",
                    "pv" to PrismPlayer.VERSION_NAME,
                    "d" to Build.MODEL,
                    "os" to "android",
                    "osv" to Build.VERSION.RELEASE,
                    "u" to playerId,
                    "stp" to stp,
                    "vo" to volume,
                    "vt" to volumeType
                )
            }
        ).also { body ->
            playModePc?.let {
                body.put("pm", it)
            }
            screenModePc?.let {
                body.put("sm", it)
            }
            viewModePc?.let {
                body.put("vm", it)
            }
            uid?.let {
                body.put("uid", it)
            }
            // Runs after the optional keys, so userData or callbackData entries with the same
            // names replace them; tid is put afterwards and so replaces any "tid" merged here.
            aggregation(
                body = body,
                userData = userData,
                callbackData = callbackData
            )
            if (transactionId.isNotEmpty()) {
                body.put("tid", transactionId)
            }
        }

        /**
         * Merges into body in place: userData first, skipping empty keys, then callbackData, which
         * wins on a shared key, e.g. a callbackData "vo" replaces both the computed volume and a
         * userData "vo".
         */
        internal fun aggregation(
            body: JSONObject,
            userData: Map<String, Any>?,
            callbackData: Map<String, Any>?
        ): JSONObject {
            if (!userData.isNullOrEmpty()) {
                for ((key, value) in userData) {
                    if (key.isNotEmpty()) {
                        // '/'로 시작하는 key는 JSONPointer 경로로 처리
                        runCatching {
                            // A key starting with '/' is set through JSONPointer; a failure on one
                            // key is logged, and the remaining keys are still merged.
                            if (key.startsWith('/')) {
                                JSONPointer(key).set(body, value)
                            } else {
                                body.put(key, value)
                            }
                        }.exceptionOrNull()?.let { Logger.w(TAG, "aggregation: userData failed! e=$it") }
                    }
                }
            }
            if (!callbackData.isNullOrEmpty()) {
                for ((key, value) in callbackData) {
                    body.put(key, value)
                }
            }
            // Returns the same instance that was passed in.
            return body
        }
    }
}
