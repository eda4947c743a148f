/*
 * Builds HMAC-signed GET requests to a live cloud API for a broadcast's playback info and for live
 * status, and declares the Gson-annotated classes their JSON bodies are parsed into. For play
 * info, requestPlayInfo resolves a country code, appends a path and queries to the stage's base
 * URI, calls addPop, sends the request, and parses the body into PlayInfo. Status requests follow
 * the same build, execute and parse chain, with a timeout on the whole Single. Both chains run
 * through subscribeOnIo and deliver through observeOnUi. playInfoOf parses play info JSON the
 * caller already holds, so it needs no network call.
 */
package com.naver.prismplayer.api.live

import com.google.gson.annotations.Expose
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.api.Http
import com.naver.prismplayer.api.HttpRequest
import com.naver.prismplayer.api.LivePlaybackUri
import com.naver.prismplayer.api.addPop
import com.naver.prismplayer.api.httpGet
import com.naver.prismplayer.api.parseJson
import com.naver.prismplayer.utils.HmacUri
import com.naver.prismplayer.utils.appendQueries
import com.naver.prismplayer.utils.build
import com.naver.prismplayer.utils.observeOnUi
import com.naver.prismplayer.utils.subscribeOnIo
import com.naver.prismplayer.utils.takeIfNotEmpty
import com.naver.prismplayer.utils.telephonyInfoOf
import io.reactivex.Single
import java.util.Locale
import java.util.concurrent.TimeUnit

object Live {
    const val NAME = "com.naver.live"

    /**
     * Returns a Single that emits the parsed PlayInfo. Because parsing runs inside map, a
     * malformed body reaches the subscriber as an error rather than as a thrown exception.
     */
    fun requestPlayInfo(
        /* 방송아이디 */
        liveId: String,
        /* ad 식별자 */
        adi: String? = null,
        /* ad 도메인 */
        adu: String? = null,
        /* true일 때 Time machine(DVR) 정보가 포함된다. default = true */
        timeMachine: Boolean = true,
        /* true일 때 썸네일 정보(slide-snapshot or time machine)가 포함된다. default = true */
        thumbnail: Boolean = true,
        /* Country Code (ISO 3166-1) e.g KR, US, JP,... */
        countryCode: String? = null,
        /* LIVE Cloud API Stage */
        apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
        /* Output drm scheme */
        contentProtectionHint: ProtectionSystem? = null,
        /* enable p2p */
        p2p: Boolean = false,
        /* request the rewind playback */
        rewind : Boolean = false
    ): Single<PlayInfo> {
        // Fallback order is a non-empty argument, then the telephony network country ISO, then the
        // non-empty default-locale country, then "KR". For example, passing "" with no telephony
        // info and an en_US locale yields "US". The telephony value is not run through
        // takeIfNotEmpty, so an empty ISO from it is used as is.
        val ccode = countryCode?.takeIfNotEmpty()
            ?: telephonyInfoOf()?.networkCountryIso
            ?: Locale.getDefault()?.country?.takeIfNotEmpty()
            ?: "KR"
        // The base URI and the hmac used to sign the request both come from the chosen stage.
        val hmacUri = LivePlaybackUri.uriOf(apiStage)
        val liveType = if (!rewind) "lives/v2/$liveId/playback" else "live/$liveId/rewind/playback"
        var request = hmacUri.uri.build {
                appendEncodedPath("livecloud/${liveType}")
                // timeMachine and includeThumbnail are sent as the strings "true" or "false". adi,
                // adu and cpa may be null when the caller gives no value.
                appendQueries(
                    "devt" to "neon_and",
                    "timeMachine" to timeMachine.toString(),
                    "includeThumbnail" to thumbnail.toString(),
                    "adi" to adi,
                    "adu" to adu,
                    "countryCode" to ccode,
                    "cpa" to contentProtectionHint?.scheme)
                // The p2p query is added only when p2p is true, so a false value sends no p2p
                // parameter at all.
                if (p2p) {
                    appendQueries("p2p" to true)
                }
            }.addPop().httpGet(
            Http.headers(extras = mapOf("Accept" to "application/json")),
            hmac = hmacUri.hmac,
            logging = "LiveCloud@PlayInfo"
        )
        return request.executeAsSingle()
            .map { parseJson(it.body, PlayInfo::class.java) }
            .subscribeOnIo()
            .observeOnUi()
    }

    /**
     * Only builds the request and does not execute it. The URI is used as given, with no path
     * appended, and the same value serves as both the connect and the read timeout.
     */
    private fun requestLiveStatus(
        hmacUri: HmacUri,
        apiTimeoutMillis: Int = 15_000
    ): HttpRequest {
        return hmacUri.uri.addPop().httpGet(
            hmac = hmacUri.hmac,
            connectTimeoutMillis = apiTimeoutMillis,
            readTimeoutMillis = apiTimeoutMillis,
            logging = "LiveCloud@LiveStatus"
        )
    }

    /**
     * The Rx timeout bounds the whole call with the same value. With the 15_000 default, a 10 s
     * connect followed by a 10 s read would still fail at 15 s with a TimeoutException.
     */
    internal fun requestLiveStatusSingle(
        hmacUri: HmacUri,
        apiTimeoutMillis: Int = 15_000
    ): Single<LiveStatusResponse> {
        return requestLiveStatus(hmacUri, apiTimeoutMillis)
            .executeAsSingle()
            .timeout(apiTimeoutMillis.toLong(), TimeUnit.MILLISECONDS)
            .map { parseJson(it.body, LiveStatusResponse::class.java) }
            .subscribeOnIo()
            .observeOnUi()
    }

    /**
     * Catches every Throwable, so malformed or mismatched JSON yields null instead of an
     * exception.
     */
    fun playInfoOf(json: String): PlayInfo? {
        return try {
            parseJson(json, PlayInfo::class.java)
        } catch (ignore: Throwable) {
            null
        }
    }

    /**
     * Root of the play info response. Only meta is declared non-null; the other sections are
     * nullable, and the list sections default to empty lists.
     */
    class PlayInfo constructor(
        @Expose val meta: Meta,
        @Expose val serviceMeta: ServiceMeta? = null,
        @Expose val live: LiveInfo? = null,
        @Expose val media: List<Media>? = listOf(),
        @Expose val api: List<AdditionalApi>? = listOf(),
        @Expose val thumbnail: Thumbnail? = null,
        @Expose val multiview: List<MultiViewTemplate>? = listOf()
    )

    /**
     * streamSeq has no default. The cdn, cmcd, p2p and rewind settings fall back to CdnInfo() and
     * false when the constructor is called without them.
     */
    class Meta constructor(
            @Expose val streamSeq: Long,
            @Expose val liveId: String? = null,
            @Expose val videoId: String? = null,
            @Expose val cdnInfo: CdnInfo = CdnInfo(),
            @Expose val cmcdEnabled: Boolean = false,
            @Expose val p2p: Boolean = false,
            @Expose val liveRewind: Boolean = false
        )

    class CdnInfo constructor(
        @Expose val cdnType: String = "GCDN",
        @Expose val zeroRating: Boolean = false
    )

    class ServiceMeta constructor(
            @Expose val channelId: String? = null,
            @Expose val subject: String? = null,
            @Expose val contentType: String? = null,
            @Expose val advertise: Advertise? = null,
            @Expose val coverImgUrl: String? = null
        )

    /**
     * Per-media protection settings referenced from Media.contentProtection. The suExpireSeconds
     * default applies only when the constructor is called without that argument.
     */
    class ContentProtection constructor(
        @Expose val algorithm: String? = null,
        @Expose val suTokenName: String? = null,
        @Expose val suExpireSeconds: Long? = 32400,
        @Expose val suAcl: String? = null
    )

    class Advertise constructor(
            @Expose val info: String? = null,
            @Expose val url: String? = null,
            @Expose val usable: Boolean? = false,
            @Expose val useInline: Boolean? = false
        )

    class LiveInfo constructor(
            @Expose val status: String,
            @Expose val start: String? = null,
            @Expose val open: String? = null,
            @Expose val timeMachine: Boolean = false
        )

    /**
     * One playback entry. Its encodingTrack items point to encodingGroup entries through a shared
     * encodingGroupId.
     */
    class Media constructor(
            @Expose val mediaId: String? = null,
            @Expose val protocol: String? = null,
            @Expose val drm: String? = null,
            @Expose val path: String? = null,
            @Expose val encodingTrack: List<Track>? = listOf(),
            @Expose val encodingGroup: List<TrackGroup>? = listOf(),
            @Expose val contentProtection: ContentProtection? = null,
            @Expose val latency: String? = null
        )

    /**
     * Numeric defaults of -1 stand for values the constructor was not given. multiviewTemplateId
     * and multiviewTrackInfoId link a track to a MultiViewTemplate and to its MultiViewTrackInfo.
     */
    class Track constructor(
            @Expose val encodingTrackId: String? = null,
            @Expose val encodingGroupId: String? = null,
            @Expose val multiviewTemplateId: String? = null,
            @Expose val multiviewTrackInfoId: String? = null,
            @Expose val videoProfile: String? = null,
            @Expose val audioProfile: String? = null,
            @Expose val videoCodec: String? = null,
            @Expose val audioCodec: String? = null,
            @Expose val videoBitRate: Long? = -1,
            @Expose val audioBitRate: Long? = -1,
            @Expose val videoOnly: Boolean? = false,
            @Expose val audioOnly: Boolean? = false,
            @Expose val videoFrameRate: String? = null,
            @Expose val videoWidth: Long? = -1,
            @Expose val videoHeight: Long? = -1,
            @Expose val audioSamplingRate: Long? = -1,
            @Expose val audioChannel: Long? = -1,
            @Expose val avoidReencoding: Boolean? = false,
            @Expose val dolbyVisionProfile: String? = null,
            @Expose val path: String? = null,
            @Expose val p2pPath: String? = null,
            @Expose val p2pPathUrlEncoding: String? = null
        )

    /**
     * Holds only the id that Track.encodingGroupId refers to.
     */
    class TrackGroup constructor(@Expose val encodingGroupId: String? = null)

    class Thumbnail constructor(
            @Expose val timeMachineThumbnailTemplate: String? = null,
            @Expose val snapshotThumbnailTemplate: String? = null,
            @Expose val types: List<String> = emptyList()
        )

    class AdditionalApi constructor(
            @Expose val name: String? = null,
            @Expose val path: String? = null
        )

    /**
     * Layout for a multiview stream, found through Track.multiviewTemplateId. It pairs a composing
     * canvas and frames with a rendering canvas and frames.
     */
    class MultiViewTemplate constructor(
            @Expose val multiviewTemplateId: String,
            @Expose val multiviewTrackInfo: List<MultiViewTrackInfo>,
            @Expose val canvas: MultiViewCanvas,
            @Expose val composingFrameInfo: List<MultiViewFrame>,
            @Expose val renderingFrameInfo: List<MultiViewFrame>
        )

    class MultiViewCanvas constructor(
            @Expose val composingCanvas: MultiViewFrame,
            @Expose val renderingCanvas: MultiViewFrame
        )

    /**
     * width and height are required. Position defaults to 0,0 and frameId defaults to -1 when the
     * constructor is called without them.
     */
    class MultiViewFrame constructor(
            @Expose val width: Int,
            @Expose val height: Int,
            @Expose val x: Int? = 0,
            @Expose val y: Int? = 0,
            @Expose val frameId: Int? = -1
        )

    /**
     * Ties a trackId to a multiviewTrackInfoId, which Track.multiviewTrackInfoId also carries.
     */
    class MultiViewTrackInfo constructor(
            @Expose val trackId: String,
            @Expose val multiviewTrackInfoId: String? = null,
            @Expose val frameIdAndTrackIdMappingList: List<String>? = listOf()
        )

    /**
     * Parsed result of requestLiveStatusSingle. Every field is non-null and has no default.
     */
    class LiveStatusResponse constructor(
        @Expose val callPeriodMilliSecond: Long,
        @Expose val isPublishing: Boolean,
        @Expose val status: String,
        @Expose val playableStatus: String,
        @Expose val trafficThrottling: Long
    ) {
        // One-line summary that puts status first and labels the other fields, for logging.
        override fun toString(): String {
            return "LiveStatus { $status, isPublishing=$isPublishing, playableStatus=$playableStatus, trafficThrottling=$trafficThrottling, period=$callPeriodMilliSecond }"
        }
    }

}
