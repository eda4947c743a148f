/*
 * Turns a decoded AudioManifest2 plus its token source into a playable Media, and builds the
 * MediaApi that lists the endpoints playback reports to. loadMedia only forwards manifest parts
 * and source fields to mediaOf. mediaOf HMAC-encrypts the stream URL, derives bitrate and a
 * quality label, and maps the DRM type to content protection. It then assembles a one-stream Media
 * whose mediaApi comes from audioCloudMediaApiOf. audioCloudMediaApiOf keys each endpoint Detail
 * by a name string, and all of them are built on the same HmacUri base and hmac.
 */
@file:JvmName("AudioCloud2Kt")

package com.naver.prismplayer.api.audioplatform

import com.naver.prismplayer.AudioAnalyticsParam
import com.naver.prismplayer.AudioTokenSource
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.MediaMeta
import com.naver.prismplayer.MediaResource
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.api.headerOf
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.ErrorCode
import com.naver.prismplayer.player.toException
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.utils.HmacUri
import com.naver.prismplayer.utils.appendQuery
import com.naver.prismplayer.utils.bps
import com.naver.prismplayer.utils.encrypt
import com.naver.prismplayer.utils.lowerCase
import com.naver.prismplayer.utils.singleStreamSetsOf
import com.naver.prismplayer.utils.toUri

internal fun AudioManifest2.loadMedia(
    source: AudioTokenSource,
    hmacUri: HmacUri,
    initialPositionMs: Long = 0
): Media = mediaOf(
    audioInfo, ail, drmInfo,
    source.id, source.title, source.description, source.coverUrl,
    source.playHistoryParams,
    source.audioAnalyticsParam,
    hmacUri,
    source.partnerKey,
    source.serviceId,
    initialPositionMs,
    source.apiStage
)

/**
 * Fallback kbps, used when neither the manifest nor the URL's kbps query parameter supplies one.
 */
private const val DEFAULT_AUDIO_BITRATE = 96

private fun mediaOf(
    audioInfo: AudioInfo2?,
    ail: AudioInfraLog2?,
    drmInfo: DrmInfo?,
    id: String,
    title: String?,
    description: String?,
    coverUrl: String?,
    playHistoryParams: AudioPlayHistoryParams?,
    audioAnalyticsParam: AudioAnalyticsParam?,
    hmacUri: HmacUri,
    partnerKey: String,
    serviceId: Int?,
    initialPositionMs: Long,
    apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE
): Media {
    // A missing audio info or an unparseable URL both fail with an INVALID_RESPONSE exception
    // before anything is built.
    audioInfo ?: throw ErrorCode.Io.INVALID_RESPONSE.toException("'AudioInfo' must not be null.")

    val encrypted = audioInfo.url?.toUri()?.encrypt(hmacUri.hmac)
        ?: throw ErrorCode.Io.INVALID_RESPONSE.toException("Failed to parse 'uri'.")
    // Bitrate priority is manifest kbps, then the "kbps" query parameter of the encrypted URI,
    // then 96. A non-numeric query value makes toInt throw NumberFormatException.
    val kbps = audioInfo.kbps ?: encrypted.getQueryParameter("kbps")?.toInt() ?: DEFAULT_AUDIO_BITRATE
    // The quality label is ail.q when present, else the lowercased codec plus kbps, else bare
    // kbps. For example, codec "AAC" at 128 gives "aac_128k", and no codec gives "128". It ends up
    // in the track's language field.
    val q = ail?.q ?: audioInfo.codec?.lowerCase()?.let {
        "${it}_${kbps}k"
    } ?: kbps.toString()
    val mediaBuilder = Media.MediaBuilder()
    val protectionSets = mutableListOf<ContentProtection>()
    // The DRM type is matched case-insensitively against the Widevine and NCG schemes, and only
    // NCG also carries a license token. A null, empty or unmatched type leaves the list empty, so
    // the stream has no content protection.
    drmInfo?.drmType?.let {
        when {
            it.isNotEmpty() -> when {
                it.equals(ProtectionSystem.WIDEVINE.scheme, true) -> {
                    protectionSets.add(
                        ContentProtection(
                            ProtectionSystem.WIDEVINE,
                            licenseUrl = drmInfo.licenseUrl
                        )
                    )
                }
                it.equals(ProtectionSystem.NCG.scheme, true) -> {
                    protectionSets.add(
                        ContentProtection(
                            ProtectionSystem.NCG,
                            licenseUrl = drmInfo.licenseUrl,
                            licenseToken = drmInfo.licenseToken
                        )
                    )
                }
            }
        }
    }
    // The single MediaStream is wrapped by singleStreamSetsOf, and the mime type is "audio/" plus
    // the lowercased codec, or null without a codec.
    return mediaBuilder.initialPositionMs(initialPositionMs)
        .mediaStreamSets(
            singleStreamSetsOf(
                MediaStream(
                    uri = encrypted,
                    track = AudioTrack(
                        id = id,
                        bitrate = kbps.bps(),
                        language = q,
                        mimeType = audioInfo.codec?.lowerCase()?.let {
                            "audio/${it}"
                        },
                        channelCount = audioInfo.objectType?.toIntOrNull() ?: -1
                    ),
                    contentProtections = protectionSets
                )
            )
        )
        .durationInMsec(ail?.du ?: 0)
        .mediaMeta(
            MediaMeta(
                id = id,
                title = title,
                description = description,
                serviceId = serviceId ?: ail?.sid ?: 0,
                cloudName = AudioCloud2.NAME,
                expireTime = drmInfo?.expireTime?.let { it * 1000 } ?: 0
            )
        )
        .mediaResource(
            MediaResource(
                coverImage = coverUrl?.takeIf { it.isNotEmpty() }?.toUri()
            )
        )
        .mediaApi(
            audioCloudMediaApiOf(
                hmacUri = hmacUri,
                partnerKey = partnerKey,
                playHistoryParams = playHistoryParams,
                audioAnalyticsParam = audioAnalyticsParam,
                apiStage = apiStage
            )
        )
        .build().also {
            // Only logged; the Media is still returned.
            if (it.mediaStreamSets.isEmpty()) {
                Logger.i(AudioCloud2.NAME, "mediaStreamSet is empty. meta = ${it.mediaMeta}")
            }
        }
}

internal fun audioCloudMediaApiOf(
    hmacUri: HmacUri,
    partnerKey: String,
    playHistoryParams: AudioPlayHistoryParams? = null,
    audioAnalyticsParam: AudioAnalyticsParam? = null,
    apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE
): MediaApi {
    // Appends the path to the base URI and carries the analytics parameters as callback data,
    // together with the shared hmac and headers.
    fun mediaApiDetailOf(uri: HmacUri, param: AudioAnalyticsParam?, headers: Map<String, String>, path: String): MediaApi.Detail {
        return MediaApi.Detail(
            uri = uri.uri.buildUpon()
                .appendEncodedPath(path)
                .build(),
            callbackData = param?.toMap(),
            hmac = uri.hmac,
            headers = headers
        )
    }

    // The partner-key headers go on the three analytics endpoints only; the play-history details
    // set no headers.
    val headers = headerOf(partnerKey)
    val details = mutableMapOf(
        "AudioMediaApi@PlayCount" to mediaApiDetailOf(hmacUri, audioAnalyticsParam, headers, "audioplogapiapp/pc"),
        "AudioMediaApi@PlayTime" to mediaApiDetailOf(hmacUri, audioAnalyticsParam, headers, "audioplogapiapp/quality.html"),
        "AudioMediaApi@Event" to mediaApiDetailOf(hmacUri, audioAnalyticsParam, headers, "audioplogapiapp/playlog")
    )
    // Play-history endpoints exist only with playHistoryParams. Both use the same path and differ
    // only by an empty "record" or "position" query key. playHistoryId is appended only when it is
    // non-empty.
    playHistoryParams?.let {
        details["AudioMediaApi@PlayHistoryRecord"] = MediaApi.Detail(
            uri = hmacUri.uri.buildUpon()
                .appendEncodedPath("audiopPlayHistory/users/me/logs/play-history")
                .apply {
                    appendQuery("record", "")
                    playHistoryParams.playHistoryId?.takeIf { it.isNotEmpty() }?.let { playHistoryId ->
                        appendQueryParameter("playHistoryId", playHistoryParams.playHistoryId)
                    }
                }.build(),
            hmac = hmacUri.hmac,
            callbackData = playHistoryParams.toRecordBodyMap()
        )
        details["AudioMediaApi@PlayHistoryPosition"] = MediaApi.Detail(
            uri = hmacUri.uri.buildUpon()
                .appendEncodedPath("audiopPlayHistory/users/me/logs/play-history")
                .apply {
                    appendQuery("position", "")
                    playHistoryParams.playHistoryId?.takeIf { it.isNotEmpty() }?.let { playHistoryId ->
                        appendQueryParameter("playHistoryId", playHistoryParams.playHistoryId)
                    }
                }.build(),
            hmac = hmacUri.hmac,
            callbackData = playHistoryParams.toRecordBodyMap()
        )
    }
    return MediaApi(
        stage = apiStage,
        extras = details
    )
}
