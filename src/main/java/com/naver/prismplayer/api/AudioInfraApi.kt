@file:JvmName("AudioInfraApi")

package com.naver.prismplayer.api

import android.net.Uri
import com.naver.prismplayer.AudioAnalyticsParam
import com.naver.prismplayer.analytics.audio.Payload
import com.naver.prismplayer.api.audioplatform.AudioLog
import com.naver.prismplayer.api.audioplatform.AudioManifest
import com.naver.prismplayer.api.audioplatform.AudioPlayCount
import com.naver.prismplayer.api.audioplatform.AudioPlayQuality
import com.naver.prismplayer.utils.io
import io.reactivex.Single
import org.json.JSONObject

// Requests of the audio platform (AudioCloud 1.x manifest, play logs, play history), relative to
// AudioInfoUri. Every request is signed with the given hmac and runs on the io scheduler.

/**
 * Headers of the audio platform: the default headers plus the partner key, when there is one.
 */
fun headerOf(partnerKey: String?): Map<String, String> =
    Http.headers(extras = partnerKey?.takeIf { it.isNotEmpty() }?.let { mapOf("partnerKey" to it) } ?: emptyMap())

/**
 * AudioCloud 1.x: the play manifest (hls, progressive, drm urls and the infra log) of the audio [id].
 */
fun requestAudioManifest(
    id: String,
    baseUri: Uri,
    hmacUri: String?,
    partnerKey: String,
    kbps: String? = null,
    extra: String? = null,
    headers: Map<String, String> = headerOf(partnerKey)
): Single<AudioManifest> = baseUri.buildUpon()
    .appendEncodedPath("audiocplayogwapp/play/audio/$id")
    .apply {
        kbps?.takeIf { it.isNotEmpty() }?.let { appendQueryParameter("kbps", it) }
        extra?.takeIf { it.isNotEmpty() }?.let { appendQueryParameter("extra", it) }
    }
    .build()
    .httpGet(headers = headers, hmac = hmacUri, allowCrossProtocolRedirects = true, logging = "Audio@Manifest")
    .executeAsSingle()
    .map { parseJson(it.body, AudioManifest::class.java) }

/**
 * The last play position of [contentsId] in the user's play history, in milliseconds (the server
 * keeps seconds, as [sendAudioHistoryPosition] sends them); 0 when it has none.
 */
fun requestAudioHistoryPositionMs(
    baseUri: Uri,
    hmacUri: String?,
    contentsId: String,
    playHistoryId: String? = null
): Single<Long> = baseUri.buildUpon()
    .appendEncodedPath("audiopPlayHistory/users/me/logs/play-history")
    .appendQueryParameter("position", "")
    .appendQueryParameter("contentsId", contentsId)
    .apply { playHistoryId?.takeIf { it.isNotEmpty() }?.let { appendQueryParameter("playHistoryId", it) } }
    .build()
    .httpGet(headers = Http.headers(), hmac = hmacUri, logging = "Audio@HistoryPosition")
    .executeAsSingle()
    .map { response ->
        val json = JSONObject(response.body)
        val position = (json.optJSONObject("result") ?: json).optDouble("position", 0.0)
        (position * 1000).toLong()
    }

fun sendAudioHistoryPosition(
    apiUrl: String,
    hmac: String?,
    positionSec: Double,
    finished: Boolean,
    callbackData: Map<String, String>,
    headers: Map<String, String> = emptyMap()
): Single<HttpResponse> = postJson(
    apiUrl,
    hmac,
    JSONObject(callbackData).put("position", positionSec).put("finished", finished).toString(),
    headers,
    "Audio@HistoryPosition"
)

fun sendAudioHistoryRecord(
    apiUrl: String,
    hmac: String?,
    callbackData: Map<String, String>,
    headers: Map<String, String> = emptyMap()
): Single<HttpResponse> = postJson(apiUrl, hmac, JSONObject(callbackData).toString(), headers, "Audio@HistoryRecord")

fun sendAudioPlayCount(
    audioLog: AudioLog,
    apiUrl: String,
    hmac: String?,
    param: AudioAnalyticsParam,
    headers: Map<String, String> = emptyMap()
): Single<HttpResponse> = postJson(
    apiUrl,
    hmac,
    toJson(AudioPlayCount(audioLog.audioId, audioLog.serviceId, param.extra, param.stg)),
    headers,
    "Audio@PlayCount"
)

fun sendAudioPlayQuality(
    audioLog: AudioLog,
    apiUrl: String,
    hmac: String?,
    param: AudioAnalyticsParam,
    headers: Map<String, String> = emptyMap()
): Single<HttpResponse> = postJson(
    apiUrl,
    hmac,
    toJson(
        AudioPlayQuality(
            serviceId = audioLog.serviceId,
            audioId = audioLog.audioId,
            duration = audioLog.duration.toString(),
            it = audioLog.it.toString(),
            st = audioLog.st.toString(),
            qualityList = listOf(AudioPlayQuality.Quality(audioLog.quality, audioLog.wt.toString(), audioLog.qit.toString())),
            ct = audioLog.ct,
            ns = audioLog.ns,
            extra = param.extra,
            stg = param.stg
        )
    ),
    headers,
    "Audio@PlayQuality"
)

/**
 * Sends the queued play events of the audio ([cpContentId], [audioId]).
 */
fun sendAudioEvent(
    cpContentId: String,
    audioId: String,
    payload: Payload,
    apiUrl: String,
    hmac: String?,
    headers: Map<String, String> = emptyMap()
): Single<HttpResponse> = postJson(apiUrl, hmac, toJson(payload), headers, "Audio@Event($cpContentId/$audioId)")

private fun postJson(
    apiUrl: String,
    hmac: String?,
    body: String,
    headers: Map<String, String>,
    logging: String
): Single<HttpResponse> = apiUrl.httpPost(
    headers = Http.headers(contentType = Http.CONTENT_TYPE_JSON, extras = headers),
    body = body,
    hmac = hmac,
    logging = logging
).executeAsSingle().io()
