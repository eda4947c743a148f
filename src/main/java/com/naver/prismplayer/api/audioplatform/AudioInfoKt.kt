/*
 * Turns a parsed AudioInfo into a player Media. loadMedia unpacks an AudioSource and hands its
 * fields to mediaOf. mediaOf chooses the playback URI, with HLS first and progressive otherwise,
 * and passes it through encrypt with the HmacUri's hmac. It then derives the bitrate and quality
 * label and builds the Media with metadata, cover image and MediaApi extras. The analytics and
 * play-history endpoints are all built under the HmacUri's base uri and stored under fixed keys.
 * When both HLS and progressive URLs exist, the progressive one becomes a second stream set.
 */
@file:JvmName("AudioInfoKt")

package com.naver.prismplayer.api.audioplatform

import android.net.Uri
import com.naver.prismplayer.AudioAnalyticsParam
import com.naver.prismplayer.AudioSource
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaMeta
import com.naver.prismplayer.MediaResource
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.api.headerOf
import com.naver.prismplayer.player.ErrorCode
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.toException
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.utils.HmacUri
import com.naver.prismplayer.utils.appendQuery
import com.naver.prismplayer.utils.bps
import com.naver.prismplayer.utils.encrypt
import com.naver.prismplayer.utils.mediaStreamSetOf
import com.naver.prismplayer.utils.toUri

/**
 * Bitrate in kbps used when the chosen URI carries no kbps query parameter.
 */
private const val DEFAULT_AUDIO_BITRATE = 96

/**
 * Forwards the source's fields to mediaOf, passing the source's apiStage instead of relying on
 * mediaOf's RELEASE default; throws when the info has neither an HLS nor a progressive URL.
 */
@Throws(PrismPlayerException::class)
fun AudioInfo.loadMedia(
    source: AudioSource,
    hmacUri: HmacUri,
    initialPositionMs: Long = 0
): Media = mediaOf(
    this,
    source.id,
    source.title,
    source.description,
    source.coverUrl,
    source.playHistoryParams,
    source.audioAnalyticsParam,
    hmacUri,
    source.serviceId,
    source.partnerKey,
    initialPositionMs,
    source.apiStage
)

/**
 * Needs at least one of hlsManifest.url or progressive.url, otherwise it throws INVALID_RESPONSE
 * before building anything.
 */
@Throws(PrismPlayerException::class)
private fun mediaOf(
    audioInfo: AudioInfo,
    id: String,
    title: String?,
    description: String?,
    coverUrl: String?,
    playHistoryParams: AudioPlayHistoryParams?,
    audioAnalyticsParam: AudioAnalyticsParam?,
    hmacUri: HmacUri,
    serviceId: Int?,
    partnerKey: String?,
    initialPositionMs: Long,
    apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE
): Media {
    // Stays null unless both URLs exist, in which case it holds the progressive URI for the
    // secondary stream set.
    var progUri: Uri? = null
    val videoUri: Uri
    // HLS wins when present: with both URLs set, videoUri is the HLS URI and progUri the
    // progressive one; with only progressive set, videoUri is progressive and no second set is
    // made.
    if (audioInfo.hlsManifest?.url != null) {
        if (audioInfo.progressive?.url != null) {
            progUri = audioInfo.progressive.url.toUri().encrypt(hmacUri.hmac)
        }
        videoUri = audioInfo.hlsManifest.url.toUri().encrypt(hmacUri.hmac)
    } else if (audioInfo.progressive?.url != null) {
        videoUri = audioInfo.progressive.url.toUri().encrypt(hmacUri.hmac)
    } else {
        throw ErrorCode.Io.INVALID_RESPONSE.toException("Invalid Audio Source info")
    }

    // Read from the processed URI's query, so ?kbps=128 gives 128 and a missing parameter gives
    // 96.
    val bitrate = videoUri.getQueryParameter("kbps")?.toInt() ?: DEFAULT_AUDIO_BITRATE
    // Label placed in the track's language slot: ail.q if set, else the bitrate as text, such as
    // "96".
    val quality = audioInfo.ail.q ?: bitrate.toString()
    // Partner headers used only by the three analytics endpoints; the play-history entries are
    // built without them.
    val headers = headerOf(partnerKey)

    // Analytics endpoint under the given base uri, carrying the analytics params and partner headers
    fun HmacUri.mediaApiDetailOf(param: AudioAnalyticsParam?, path: String): MediaApi.Detail =
        MediaApi.Detail(
            uri = uri.buildUpon().appendEncodedPath(path).build(),
            callbackData = param?.toMap(),
            hmac = hmac,
            headers = headers
        )

    // The primary stream set, index 0, holds the chosen URI as a single audio track; duration
    // falls back to 0 when ail.du is null, and serviceId prefers the source's value over ail.sid.
    return Media.MediaBuilder()
        .initialPositionMs(initialPositionMs)
        .mediaStreamSet(
            mediaStreamSetOf(
                0,
                listOf(
                    MediaStream(
                    videoUri,
                    AudioTrack(id, bitrate.bps(), language = quality)
                )
                )
            )
        )
        .durationInMsec(audioInfo.ail.du ?: 0L)
        .mediaMeta(
            MediaMeta(
                id = id,
                title = title,
                description = description,
                serviceId = serviceId
                    ?: audioInfo.ail.sid,
                serviceName = "com.naver.audio2"
            )
        )
        .mediaResource(
            MediaResource(
                coverImage = coverUrl?.takeIf { it.isNotEmpty() }?.toUri()
            )
        )
        .mediaDimension(MediaDimension.EMPTY)
        .mediaApi(
            MediaApi(
                stage = apiStage,
                extras = mutableMapOf(
                    "AudioMediaApi@PlayCount" to hmacUri.mediaApiDetailOf(
                        audioAnalyticsParam,
                        "audioplogapiapp/pc"
                    ),
                    "AudioMediaApi@PlayTime" to hmacUri.mediaApiDetailOf(
                        audioAnalyticsParam,
                        "audioplogapiapp/quality.html"
                    ),
                    "AudioMediaApi@Event" to hmacUri.mediaApiDetailOf(
                        audioAnalyticsParam,
                        "audioplogapiapp/playlog"
                    )
                ).apply {
                    // Play-history entries are added only when params are given; both share the
                    // path and record body map, differing in the record or position query flag.
                    playHistoryParams?.apply {
                        put(
                            "AudioMediaApi@PlayHistoryRecord",
                            MediaApi.Detail(
                                uri = hmacUri.uri.buildUpon()
                                    .appendEncodedPath("audiopPlayHistory/users/me/logs/play-history")
                                    .apply {
                                        appendQuery("record", "")
                                        // playHistoryId is appended only when non-null and
                                        // non-empty, so an empty id leaves the query without it.
                                        playHistoryId?.takeIf { it.isNotEmpty() }?.let {
                                            appendQueryParameter("playHistoryId", playHistoryId)
                                        }
                                    }.build(),
                                callbackData = toRecordBodyMap(),
                                hmac = hmacUri.hmac
                            )
                        )
                        put(
                            "AudioMediaApi@PlayHistoryPosition",
                            MediaApi.Detail(
                                uri = hmacUri.uri.buildUpon()
                                    .appendEncodedPath("audiopPlayHistory/users/me/logs/play-history")
                                    .apply {
                                        appendQuery("position", "")
                                        playHistoryId?.takeIf { it.isNotEmpty() }?.let {
                                            appendQueryParameter("playHistoryId", playHistoryId)
                                        }
                                    }.build(),
                                callbackData = toRecordBodyMap(),
                                hmac = hmacUri.hmac
                            )
                        )
                    }
                }
            )
        ).apply {
            // Runs after the primary set is configured and passes the progressive URI as stream
            // set 1 with the same track id, bitrate and label, only when both URLs existed.
            progUri?.let { mediaStreamSet(mediaStreamSetOf(1, listOf(
                MediaStream(it, AudioTrack(id, bitrate.bps(), language = quality))))) }
        }
        .build()
}
