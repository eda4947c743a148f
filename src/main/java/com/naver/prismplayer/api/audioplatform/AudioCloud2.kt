/*
 * Requests a play or download token for an audio item from the audio cloud API, and decodes a
 * token string into an AudioManifest2. requestToken picks a URI path from the concrete params
 * type. It appends that path and the params' query string to the stage's base URI, then sends an
 * HMAC-signed GET. The body is parsed as download-token or play-token JSON, depending on whether
 * params is a DownloadParams. parseToken is independent of the request: it URL-safe Base64-decodes
 * the string and parses the JSON.
 */
package com.naver.prismplayer.api.audioplatform

import android.util.Base64

import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.api.AudioInfoUri
import com.naver.prismplayer.api.httpGet
import com.naver.prismplayer.api.parseJson
import com.naver.prismplayer.offline.DownloadParams
import com.naver.prismplayer.offline.DrmAudioDownloadParams
import com.naver.prismplayer.offline.PdAudioDownloadParams
import com.naver.prismplayer.utils.getIpAddress

import io.reactivex.Single

internal object AudioCloud2 {
    const val NAME = "com.naver.audio2"

    fun requestToken(
        audioId: String,
        params: AudioCloudParams,
        apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE
    ): Single<String> = run {
        val isDownload = params is DownloadParams
        // An unknown params type is reported as an errored Single rather than thrown to the
        // caller; the early return works because run is inline.
        val uriPath = getUriPath(params, audioId, isDownload) ?: return Single.error(
            IllegalArgumentException("Failed to get uri path for '${params::class.java.simpleName}'.")
        )

        val uriInfo = AudioInfoUri.uriOf(apiStage)

        val uri = uriInfo.uri.buildUpon()
            .appendEncodedPath(uriPath)
            .encodedQuery(params.toQueryString())
            .build()

        uri.httpGet(
            headers = getHeaders(),
            hmac = uriInfo.hmac,
            allowCrossProtocolRedirects = true
        ).executeAsSingle().map {
            if (isDownload) {
                val response = parseJson(it.body, DownloadTokenResponse::class.java)
                // A null result turns the server message into a RuntimeException, which map emits
                // as the Single's error.
                val result = response.result ?: throw RuntimeException(response.message)
                // Only the first download token is used; an empty list makes first() throw
                // NoSuchElementException, which also becomes the Single's error.
                result.downloadTokens.first().downloadToken
            } else {
                val response = parseJson(it.body, PlayTokenResponse::class.java)
                val result = response.result ?: throw RuntimeException(response.message)
                result.playToken
            }
        }
    }

    fun parseToken(encryptedJson: String) = encryptedJson.toByteArray()
        .let { Base64.decode(it, Base64.URL_SAFE) }
        .toString(Charsets.UTF_8)
        .let { parseJson(it, AudioManifest2::class.java) }

    private fun getUriPath(params: AudioCloudParams, audioId: String, download: Boolean): String? {
        // The download flag chooses the prefix and the params class chooses the rest, e.g.
        // PdAudioDownloadParams with download true gives
        // "audiocdownogwapp/download/audios/<audioId>/audio/token".
        val prefix = if (download) "audiocdownogwapp" else "audiocplayogwapp"
        return when {
            params is PdAudioPlayParams -> {
                "$prefix/play/audio/$audioId/audio/token"
            }
            params is HlsAudioPlayParams -> {
                "$prefix/play/audio/$audioId/hls/token"
            }
            params is DrmAudioPlayParams -> {
                "$prefix/play/audio/$audioId/drm/token"
            }
            params is PdAudioDownloadParams -> {
                "$prefix/download/audios/$audioId/audio/token"
            }
            params is DrmAudioDownloadParams -> {
                "$prefix/download/audios/$audioId/drm/token"
            }
            else -> null
        }
    }

    /**
     * Sends the device IP as X-Forwarded-For, or "localhost" when getIpAddress returns null.
     */
    private fun getHeaders(): Map<String, String> =
        mapOf("X-Forwarded-For" to (getIpAddress() ?: "localhost"))
}
