/*
 * Extension functions on DownloadManager that turn an audio source into a queued download and emit
 * its id. Each path resolves a stream URL and builds a DownloadMeta with cache file, title, cover,
 * optional protection and AUDIO_CLOUD type. It stores that as request data keyed by the audio id
 * and hands it to DownloadService. The deprecated path gets the URL from requestAudioManifest; the
 * others use downloadAudio, which gets or reuses an AudioCloud2 token and parses it for URL, id
 * and DRM details.
 */
package com.naver.prismplayer.offline

import com.naver.exoplayer.cache.getAudioDownloadFile
import android.net.Uri

import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService

import com.naver.prismplayer.AudioSource
import com.naver.prismplayer.AudioTokenSource
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.api.requestAudioManifest
import com.naver.prismplayer.api.audioplatform.AudioCloud2
import com.naver.prismplayer.player.ErrorCode
import com.naver.prismplayer.player.toException
import com.naver.prismplayer.utils.observeOnIo
import com.naver.prismplayer.utils.observeOnUi
import com.naver.prismplayer.utils.takeIfNotEmpty
import com.naver.prismplayer.utils.toUri

import io.reactivex.Single

/**
 * AudioSource를 다운로드합니다.
 */
@Deprecated("AudioCloud 2.0 사용.")
fun DownloadManager.downloadAudioSource(source: AudioSource, params: LegacyAudioSourceDownloadParams) = Single
    .fromCallable {
        // Runs on subscription, before the manifest request; a zero or negative percentage skips
        // it.
        if (params.minStorageSpacePercentage > 0) {
            checkStorageSpace(params.minStorageSpacePercentage)
        }
        // blockingGet waits on the subscribing thread, because fromCallable must return a plain
        // value.
        val manifest = source.run {
            requestAudioManifest(
                id = id,
                baseUri = params.baseUri,
                hmacUri = params.hmac,
                partnerKey = partnerKey,
                kbps = params.kbps,
                extra = params.extra,
                headers = params.requestHeaders
            )
        }.blockingGet()

        // DRM sources take the DRM CDN link, others the progressive one; a missing link becomes
        // Uri.EMPTY, so one check covers both.
        val url = if (source.drm) {
            manifest.result?.drm?.cdnUrl?.toUri() ?: Uri.EMPTY
        } else {
            manifest.result?.progressive?.cdnUrl?.toUri() ?: Uri.EMPTY
        }
        // check throws IllegalStateException, which fromCallable emits as the Single's error, with
        // the server message appended.
        check(url != Uri.EMPTY) { "Failed to get download uri. ${manifest.message}" }
        val cacheFile = getAudioDownloadFile(context, source.id)
        val title = source.title?.takeIfNotEmpty()
        // With downloadCoverImage set, the result of downloadCoverImage for this id is stored;
        // otherwise the remote cover URL is stored as is, or Uri.EMPTY.
        val thumbnail = if (params.downloadCoverImage) {
            downloadCoverImage(source.id, source.coverUrl?.toUri() ?: Uri.EMPTY)
        } else {
            source.coverUrl?.toUri() ?: Uri.EMPTY
        }
        // Only DRM sources get a protection entry, always Widevine with the manifest's license
        // URL.
        val drmInfo = if (source.drm) listOf(
            ContentProtection(
                protectionSystem = ProtectionSystem.WIDEVINE,
                licenseUrl = manifest.result?.drm?.license?.url
            )
        ) else null
        val meta =
            DownloadMeta(url, cacheFile, title = title, coverImageUri = thumbnail, contentProtections = drmInfo, downloadType = DownloadType.AUDIO_CLOUD)
        // The source id is both the download id and the emitted value; true asks DownloadService
        // to run in the foreground.
        val downloadRequest = DownloadRequest.Builder(source.id, url)
            .setData(meta.toByteArray()).build()
        DownloadService.sendAddDownload(context, downloadServiceClass, downloadRequest, true)
        source.id
    }

fun DownloadManager.downloadAudioSource(source: AudioSource, params: AudioSourceDownloadParams) = source.run {
    downloadAudio(
        audioId = id,
        title = title,
        coverUrl = coverUrl,
        apiStage = apiStage,
        params = params
    )
}

/**
 * Without a download token, the audio id comes from the parsed playback token; a missing id
 * becomes an INVALID_ARGUMENT error Single, and downloadAudio runs only on subscription.
 */
fun DownloadManager.downloadAudioTokenSource(source: AudioTokenSource, params: AudioSourceDownloadParams) = source.run {
    if (!downloadToken.isNullOrEmpty()) {
        downloadAudio(
            title = title,
            coverUrl = coverUrl,
            apiStage = apiStage,
            params = params,
            downloadToken = downloadToken
        )
    } else {
        (AudioCloud2.parseToken(token)?.audioInfo?.audioId?.let { Single.just(it) }
            ?: Single.error<String>(ErrorCode.INVALID_ARGUMENT.toException("'audioId' or 'downloadToken' required.")))
            .flatMap { audioId ->
                downloadAudio(
                    audioId = audioId,
                    title = title,
                    coverUrl = coverUrl,
                    apiStage = apiStage,
                    params = params
                )
            }
    }
}

/**
 * Needs a non-empty downloadToken or audioId, and the token wins when both are given. The storage
 * check and the missing-argument throw happen at call time, not on subscription.
 */
private fun DownloadManager.downloadAudio(
    audioId: String? = null,
    title: String?,
    coverUrl: String?,
    apiStage: MediaApi.Stage?,
    params: AudioSourceDownloadParams,
    downloadToken: String? = null
): Single<String> {
    if (params.minStorageSpacePercentage > 0) {
        checkStorageSpace(params.minStorageSpacePercentage)
    }
    return when {
        !downloadToken.isNullOrEmpty() -> {
            Single.just(downloadToken)
        }
        !audioId.isNullOrEmpty() -> {
            // A null apiStage defaults to RELEASE.
            AudioCloud2.requestToken(
                audioId = audioId,
                params = params,
                apiStage = apiStage ?: MediaApi.Stage.RELEASE
            )
        }
        else -> throw ErrorCode.INVALID_ARGUMENT.toException("'audioId' or 'downloadToken' required.")
    }.observeOnIo()
        .map { AudioCloud2.parseToken(it) }
        .map { manifest ->
            val url = manifest.audioInfo?.url?.toUri() ?: Uri.EMPTY
            check(url != Uri.EMPTY) { "Failed to get download uri." }
            // The id parsed from the token, not the audioId argument, names the cache file and the
            // download.
            val downloadAudioId = manifest.audioInfo?.audioId
            check(!downloadAudioId.isNullOrEmpty()) { "'audioId' must not be empty." }

            val cacheFile = getAudioDownloadFile(context, downloadAudioId)
            val contentTitle = title?.takeIfNotEmpty()
            val thumbNail = if (params.downloadCoverImage) {
                downloadCoverImage(downloadAudioId, coverUrl?.toUri() ?: Uri.EMPTY)
            } else {
                coverUrl?.toUri() ?: Uri.EMPTY
            }
            // kbps becomes bits per second, so 128 gives 128000; -1 is stored when the token has
            // no kbps.
            val maxBitrate = manifest.audioInfo?.kbps?.let { it * 1000 } ?: -1
            val protectionSystem = ProtectionSystem.findByScheme(manifest.drmInfo?.drmType)
            val drmInfo = protectionSystem?.run {
                // Only Widevine and NCG yield an entry with license URL and token; any other
                // system, or none found, leaves contentProtections null.
                when (this) {
                    ProtectionSystem.WIDEVINE, ProtectionSystem.NCG -> listOf(
                        ContentProtection(
                            protectionSystem = this,
                            licenseUrl = manifest.drmInfo?.licenseUrl,
                            licenseToken = manifest.drmInfo?.licenseToken
                        )
                    )
                    else -> null
                }
            }
            val meta = DownloadMeta(
                url,
                cacheFile,
                title = contentTitle,
                coverImageUri = thumbNail,
                contentProtections = drmInfo,
                bitrate = maxBitrate,
                downloadType = DownloadType.AUDIO_CLOUD
            )
            val downloadRequest = DownloadRequest.Builder(downloadAudioId, url)
                .setData(meta.toByteArray()).build()
            // Queued in the foreground; the emitted id is the one the request is keyed by.
            DownloadService.sendAddDownload(context, downloadServiceClass, downloadRequest, true)
            downloadAudioId
        }.observeOnUi()
}
