/*
 * Turns a play-info JSON response into a playable Media. PlayInfo.from parses either a single
 * object or an array. mediaOf then maps one PlayInfo onto the player's model: API endpoints and
 * QoE policy go into MediaApi, metadata into MediaMeta, and captions, thumbnails, sprites and ad
 * tags into their own types. Stream sets come from the adaptive streams via
 * createMediaStreamListFromStreamList, with the plain video list appended as a final progressive
 * set or used alone when there are no streams; each video goes through createMediaStreamList and
 * mediaStreamOf. A download map keyed by resolution is built once in mediaOf and shared by every
 * stream builder.
 */
package com.naver.prismplayer.api.playinfo

import com.naver.prismplayer.utils.getPostfixDisplayName
import com.naver.prismplayer.utils.makeAdaptiveStreamId
import com.naver.prismplayer.utils.makeVideoStreamId
import com.naver.prismplayer.utils.mediaStreamSetOf
import com.naver.prismplayer.utils.parseFixedStreamResolution
import com.google.gson.annotations.Expose
import com.google.gson.reflect.TypeToken
import com.naver.prismplayer.api.parseJson
import com.naver.prismplayer.metadata.MetaPolicy
import com.naver.prismplayer.utils.enclosed
import java.lang.reflect.Type
import android.net.Uri
import android.util.Base64
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.ManifestResource
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaAdRequest
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaDimensionType
import com.naver.prismplayer.MediaMeta
import com.naver.prismplayer.MediaProjectionType
import com.naver.prismplayer.MediaResource
import com.naver.prismplayer.MediaSprite
import com.naver.prismplayer.MediaStereoMode
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MediaThumbnail
import com.naver.prismplayer.MediaTracking
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.analytics.qoe.Policy
import com.naver.prismplayer.analytics.qoe.Tracking
import com.naver.prismplayer.analytics.trackings.TrackingEventType
import com.naver.prismplayer.analytics.trackings.TrackingTriggerType
import com.naver.prismplayer.api.VodPlayUri
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.manifest.hls.HlsManifestParam
import com.naver.prismplayer.manifest.hls.HlsMediaParam
import com.naver.prismplayer.manifest.hls.MediaPlaylistStreamType
import com.naver.prismplayer.manifest.hls.SegmentTemplate
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.SegmentType
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.player.upstream.uriDataKeyGenerator
import com.naver.prismplayer.security.toSecureHlsDownloadUri
import com.naver.prismplayer.utils.LocaleCompat
import com.naver.prismplayer.utils.bps
import com.naver.prismplayer.utils.defaultRegionOf
import com.naver.prismplayer.utils.isNullOrNullString
import com.naver.prismplayer.utils.parseLiveTime
import com.naver.prismplayer.utils.parseVodTime
import com.naver.prismplayer.utils.toUri
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Deserialized play-info response in which every field is nullable, so mediaOf null-checks each
 * one; errorCode and errorMessage carry a server-side error when present.
 */
open class PlayInfo(
    @Expose
    val errorCode: String?,
    @Expose
    val errorMessage: String?,
    @Expose
    val countryCode: String?,
    @Expose
    val meta: Meta?,
    @Expose
    val videos: Videos?,
    @Expose
    val streams: List<Stream>?,
    @Expose
    val captions: Captions?,
    @Expose
    val thumbnails: Thumbnails?,
    @Expose
    val trackings: Trackings?,
    @Expose
    val tId: String? = null,
    @Expose
    val transactionCreatedTime: Long? = null,
    @Expose
    val externalFeature: ExternalFeatures? = null,
    @Expose
    val metaPolicy: List<MetaPolicy>? = null,
    @Expose
    val serverTime: String? = null,
    @Expose
    val expireTime: String? = null
) {
    companion object {
        @JvmStatic
        fun from(json: String): List<PlayInfo> {
            val trimJson = json.trim()
            return if (trimJson.enclosed("{", "}")) {
                listOf(parseJson(trimJson, PlayInfo::class.java))
            } else if (trimJson.enclosed("[", "]")) {
                // An anonymous TypeToken subclass captures List<PlayInfo> as a full generic Type,
                // which a plain class literal cannot carry because of type erasure.
                val type: Type = object : TypeToken<List<PlayInfo>>() {}.type
                parseJson(trimJson, type)
            } else emptyList<PlayInfo>()
        }
    }
}



private const val TAG = "PlayInfo"

/**
 * mediaOf looks up API-list entries by these names; entries under any other name stay in the map
 * but are never read.
 */
private const val API_PLAYCOUNT = "count"
private const val API_PLAYTIME = "playTime"
private const val API_SHARE = "share"
private const val API_PLAYQUAILTY = "playQuality"
private const val API_WATCHING = "watching"
private const val API_WAITING = "waiting"
/**
 * Dimension value that marks spherical content; any other value, including null, is treated as
 * flat video.
 */
private const val DEFAULT_360_DEGREE_DIMENSION_STRING = "360"

/**
 * Recomputed on every read. It yields a Policy only when tId and transactionCreatedTime are both
 * present and the stat policy list exists and is non-empty. Each entry passes through copy()
 * before being wrapped.
 */
val PlayInfo.qoePolicy: Policy?
    get() {
        if (tId != null && transactionCreatedTime != null) {
            val stats = trackings?.statPolicy?.map { it.copy() } ?: return null
            if (stats.isNotEmpty()) {
                return Policy(tId, transactionCreatedTime, Tracking(stats))
            }
        }
        return null
    }

/**
 * Translates the server's dimension, stereo and projection strings into a MediaDimension.
 * Dimension "360" with projection "HALF_EQUIRECTANGULAR" gives DIMENSION_180 with
 * PROJECTION_EQUIRECTANGULAR, and "360" with no projection still gets PROJECTION_EQUIRECTANGULAR.
 * Any other dimension gives DIMENSION_NORMAL, plus PROJECTION_PLAIN when the projection is not
 * recognised. "STEREO_CUSTOM" is rendered as left-right, unknown stereo modes fall back to mono,
 * and missing angles become 0f.
 */
fun mediaDimensionOf(
        dimension: String?,
        stereoMode: String?,
        projectionType: String?,
        pitch: Float?,
        roll: Float?,
        yaw: Float?,
        copyProtection: Boolean = false
): MediaDimension {
    val mediaDimensionType = when (dimension) {
        DEFAULT_360_DEGREE_DIMENSION_STRING -> if (projectionType == "HALF_EQUIRECTANGULAR") MediaDimensionType.DIMENSION_180 else MediaDimensionType.DIMENSION_360
        else                                -> MediaDimensionType.DIMENSION_NORMAL
    }

    val mediaStereoMode = when (stereoMode) {
        "LEFT_RIGHT"     -> MediaStereoMode.STEREO_LEFT_RIGHT
        "TOP_BOTTOM"     -> MediaStereoMode.STEREO_TOP_BOTTOM
        "STEREO_CUSTOM"  -> MediaStereoMode.STEREO_LEFT_RIGHT
        "MONO"           -> MediaStereoMode.STEREO_MONO
        else             -> MediaStereoMode.STEREO_MONO
    }

    val mediaProjectionType = when (projectionType) {
        "MESH_PROJECTION"         -> MediaProjectionType.PROJECTION_MESH
        "CUBEMAP"                 -> MediaProjectionType.PROJECTION_CUBE
        "EQUIRECTANGULAR",
        "HALF_EQUIRECTANGULAR"    -> MediaProjectionType.PROJECTION_EQUIRECTANGULAR
        else                      -> if (dimension == DEFAULT_360_DEGREE_DIMENSION_STRING) MediaProjectionType.PROJECTION_EQUIRECTANGULAR else MediaProjectionType.PROJECTION_PLAIN
    }

    val mediaDimension = MediaDimension(
            mediaDimensionType,
            mediaProjectionType,
            mediaStereoMode,
            pitch ?: 0f,
            roll ?: 0f,
            yaw ?: 0f,
            copyProtection
    )
    return mediaDimension
}

/**
 * Returns the value of the first key whose type is "checksum" and whose name is "MD5", both
 * compared ignoring case. It returns null when there are no keys or none match.
 */
private fun getMd5(download: Download): String? {
    return download.keys?.firstOrNull { it.type.equals("checksum", true) && it.name.equals("MD5", true) }?.value
}

/**
 * A download without a source yields Uri.EMPTY rather than null, so the result can always be
 * assigned to a MediaStream's downloadUri.
 */
private fun getDownloadUri(download: Download): Uri {
    return download.source?.toSecureHlsDownloadUri(getMd5(download)) ?: Uri.EMPTY
}

/**
 * Builds the complete Media for one PlayInfo; apiStage selects the HMAC attached to every API
 * endpoint, and region is handed to MediaApi. errorCode is only logged here, so an error response
 * still goes through the same mapping.
 */
fun mediaOf(playInfo: PlayInfo, apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE, region: String? = defaultRegionOf()): Media {
    Logger.d(TAG, "errorCode = ${playInfo.errorCode}")

    // Entries with an empty name or source are dropped, and offsets in seconds become milliseconds
    // (1.5 becomes 1500). When names repeat, toMap keeps the last entry. The whole map is null
    // when meta or its apiList is missing.
    val mediaApi = playInfo.meta?.apiList?.filter {
        it.name.isNotEmpty() && it.source.isNotEmpty()
    }?.map {
        it.name to MediaApi.Detail(
                uri = Uri.parse(it.source),
                offsetMs = (it.offset * 1000).toLong(),
                callbackData = it.callbackData,
                hmac = VodPlayUri.hmacOf(apiStage)
        )
    }?.toMap()

    val qoePolicy = playInfo.qoePolicy
    // The QoE detail has no endpoint URI; it carries the policy computed above as data, and the
    // content id as callback data, which is null without a content id.
    val mediaApiDetail = MediaApi.Detail(
            uri = Uri.EMPTY,
            data = qoePolicy,
            callbackData = playInfo.meta?.contentId?.let { mapOf("contentId" to it) }
    )

    // A name missing from the list leaves the matching MediaApi slot null.
    val apiCount = mediaApi?.get(API_PLAYCOUNT)
    val apiTime = mediaApi?.get(API_PLAYTIME)
    val apiQuality = mediaApi?.get(API_PLAYQUAILTY)
    val apiShare = mediaApi?.get(API_SHARE)
    val apiWatching = mediaApi?.get(API_WATCHING)
    val apiWaiting = mediaApi?.get(API_WAITING)

    val mediaTrackings = playInfo.trackings?.default?.map {
        // Event names are upper-cased with Locale.US, so matching ignores case and the device
        // locale; a name matching no TrackingEventType becomes NONE. Offsets are in seconds, so 5
        // becomes 5000 ms.
        val eventType = TrackingEventType.values().firstOrNull { t -> t.name == it.event.uppercase(Locale.US) } ?: TrackingEventType.NONE
        MediaTracking(eventType, TimeUnit.SECONDS.toMillis(it.offset), it.url?.toUri(), TrackingTriggerType.ELAPSED_TIME)

    }?.let { ArrayList(it) }
    // MediaApi receives these positionally with share before quality, so the argument order here
    // has to match its constructor or endpoints would be swapped.
    val mediaApiSet = MediaApi(apiCount, apiTime, apiShare, apiQuality, apiWatching, apiWaiting, null, mediaTrackings, qoe = mediaApiDetail, metaPolicies = playInfo.metaPolicy, region = region, stage = apiStage)

    // Start time prefers the live openTime over startTime and is 0 when neither yields a value.
    // serviceId falls back to the global player configuration, and the tracking id is empty
    // without a QoE policy. liveStatus is null unless the status equals a LiveStatus name exactly.
    // A throttling value of zero or less becomes 0, and the media counts as a preview if either
    // preview flag is true.
    val meta = MediaMeta(
            playInfo.meta?.masterVideoId,
            playInfo.meta?.contentId,
            trackingId = qoePolicy?.tid ?: "",
            title = playInfo.meta?.subject,
            startTime = playInfo.meta?.live?.openTime?.parseLiveTime() ?: playInfo.meta?.live?.startTime?.parseLiveTime() ?: 0L,
            serviceId = playInfo.meta?.serviceId ?: PrismPlayer.configuration.serviceId,
            liveStatus = playInfo.meta?.live?.status?.let { status -> LiveStatus.values().firstOrNull { it.name == status } },
            isTimeMachine = playInfo.meta?.live?.timeMachine ?: false,
            cloudName = "com.naver.vod2",
            providerName = playInfo.meta?.provider?.name,
            isSupportVideoSlide = playInfo.meta?.addon?.videoSlideApp != null,
            isPreview = playInfo.videos?.isPreview == true || playInfo.videos?.isLikePreview == true,
            userId = playInfo.meta?.user?.id,
            userName = playInfo.meta?.user?.name,
            userUrl = playInfo.meta?.user?.url,
            trafficThrottling = playInfo.meta?.trafficThrottling?.takeIf { it > 0 } ?: 0L,
            expireTime = playInfo.expireTime?.parseVodTime() ?: 0L
    )

    val mediaTexts = arrayListOf<MediaText>()
    // Captions get ids by position (text_0, text_1, and so on). The display name and sub label
    // come from the locale when LocaleCompat resolves one, otherwise from the caption's own
    // fields. Every caption is declared as WebVTT.
    playInfo.captions?.list?.forEachIndexed { index, caption ->
        val locale = LocaleCompat.from(caption.language, caption.country)
        mediaTexts.add(
                MediaText(
                        id = "text_${index}",
                        displayName = locale?.displayName ?: caption.label,
                        country = caption.country,
                        locale = caption.locale,
                        language = caption.language,
                        uri = caption.source.toUri(),
                        mimeType = "text/vtt",
                        type = caption.type,
                        fanName = caption.fanName,
                        subLabel = locale?.subLabel ?: caption.subLabel

                )
        )
    }

    // Thumbnail times are in seconds, so 2.5 becomes 2500 ms; the result is null without a
    // thumbnail list, and MediaResource then gets an empty list.
    val mediaThumbnails = playInfo.thumbnails?.list?.map {
        MediaThumbnail(
                uri = it.source.toUri(),
                time = (it.time * 1_000.0).toLong()
        )
    }

    // Only the first sprite entry is used. Its source is a pattern in which "#" is replaced by
    // each page number, so totalPage 3 yields pages 0, 1 and 2, and totalPage 0 yields none.
    val mediaSprite = playInfo.thumbnails?.sprites?.getOrNull(0)?.let { sprite ->
        MediaSprite(
                (0 until sprite.totalPage).map {
                    Uri.parse(sprite.source.replace("#", "$it"))
                }.toTypedArray(),
                sprite.thumbnailWidth,
                sprite.thumbnailHeight,
                sprite.allThumbnailCount,
                sprite.rowCount,
                sprite.columnCount,
                sprite.interval
        )
    }

    val mediaResource = MediaResource(
        coverImage = playInfo.meta?.cover?.source?.toUri(),
        relation = playInfo.meta?.relationVideo?.source?.toUri(),
        multiTrack = playInfo.meta?.multitrack?.source?.toUri(),
        sprite = mediaSprite,
        thumbnails = mediaThumbnails ?: emptyList()
    )

    // An ad request exists only when advertise and its url are both present; the ad system is read
    // from the info JSON and may be null.
    val adRequest = playInfo.meta?.advertise?.let { ad ->
        ad.url?.let { url ->
            MediaAdRequest(
                adSystem = adSystemOf(ad.info),
                adTagUri = url
            )
        }
    }

    // Filled while the stream sets are built; if it stays empty, Media gets no manifest resource.
    val hlsManifestParams = mutableListOf<HlsManifestParam>()
    // Downloads are keyed by fixed resolution. Videos whose resolution parses to 0, or that have
    // no download, are skipped, and when two share a resolution the later one wins.
    val downloads: Map<Int, Download> = playInfo.videos?.list
        ?.filter {
            parseFixedStreamResolution(it) > 0 && it.download != null
        }
        ?.associate {
            parseFixedStreamResolution(it) to it.download!!
        }
        ?: emptyMap()

    val mediaDimension: MediaDimension
    // Both branches assign mediaDimension. Without adaptive streams, all videos form a single set
    // at index 0.
    val streamGroup = if (playInfo.streams.isNullOrEmpty()) {
        mediaDimension = createMediaDimension(
            dimension = playInfo.videos?.dimension,
            dimensionRendering = playInfo.videos?.dimensionRendering
        )
        mutableListOf(
            mediaStreamSetOf(
                0,
                createMediaStreamListFromVideos(
                    0,
                    playInfo.videos,
                    mediaDimension,
                    downloads
                )
            )
        )

    } else {
        // The first stream alone decides the dimension for every set, and an SHLS first stream
        // switches on copy protection.
        mediaDimension = createMediaDimension(
            dimension = playInfo.streams[0].dimension,
            dimensionRendering = playInfo.streams[0].dimensionRendering,
            copyProtection = playInfo.streams[0].type == "SHLS"
        )
        // Each stream becomes the set at its own index, and its HLS parameters are collected only
        // when createHlsManifestParam accepts the stream.
        playInfo.streams.mapIndexed { index, stream ->

            createMediaStreamListFromStreamList(index, stream, mediaDimension, downloads).also {
                createHlsManifestParam(stream)?.let {
                    hlsManifestParams.add(it)
                }
            }.let {
                mediaStreamSetOf(index, it)
            }
        }.toMutableList().also {
            // The progressive set goes after all stream sets, so with two streams it gets index 2.
            // It is added only when the video list produces at least one stream.
            val progressiveIndex = it.size
            playInfo.videos?.let { videos ->
                createMediaStreamListFromVideos(progressiveIndex, videos, mediaDimension, downloads)
            }.let { progressiveStreams ->
                if (!progressiveStreams.isNullOrEmpty()) {
                    it.add(
                        mediaStreamSetOf(progressiveIndex, progressiveStreams)
                    )
                }
            }
        }

    }

    if (streamGroup.isEmpty()) {
        Logger.i(TAG, "mediaStreamSet is empty. meta = $meta")
    }
    val normalizationParams = createAudioNormalizeParam(playInfo)
    // isLive depends only on whether live metadata exists. Duration comes from the first video in
    // seconds, so 12.5 becomes 12500 ms, and it is 0 without videos.
    return Media(
            mediaStreamSets = streamGroup,
            mediaTexts = mediaTexts.toList(),
            isLive = playInfo.meta?.live != null,
            durationInMsec = (playInfo.videos?.list?.getOrNull(0)?.duration?.times(1000.0))?.toLong() ?: 0L,
            mediaMeta = meta,
            mediaApi = mediaApiSet,
            mediaResource = mediaResource,
            mediaAdRequest = adRequest,
            mediaDimension = mediaDimension,
            audioNormalizeParams = normalizationParams,
            manifestResource = if (hlsManifestParams.isNotEmpty()) ManifestResource(null, hlsManifestParams, false) else null
    )
}

/**
 * Converts a video list into MediaStreams sorted by resolution, then by video bitrate, both
 * descending, with a null bitrate sorting last among equals. A video is kept if it has a source,
 * or has no source but has DRM info; videos above maxResolution are dropped. The index after
 * sorting goes into each stream's id. Returns null when videoList is null.
 */
private fun createMediaStreamList(
        groupIndex: Int,
        videoList: List<Video>?,
        maxResolution: Int = Int.MAX_VALUE,
        dimensionType: MediaDimensionType = MediaDimensionType.DIMENSION_NORMAL,
        queryParameters: Map<String, String>? = null,
        contentProtections: List<ContentProtection>? = null,
        downloads: Map<Int, Download> = emptyMap()
): List<MediaStream>? {
    val descendingOrder = compareByDescending<Pair<Video, Int>> { it.second }
    val comparator =
            descendingOrder.thenByDescending { it.first.bitrate.video }

    return videoList
            ?.asSequence()
            ?.map { video -> Pair(video, parseFixedStreamResolution(video)) }
            ?.filter { it.first.source.isNullOrNullString() && it.first.drm != null || !it.first.source.isNullOrNullString() }
            ?.filter { it.second <= maxResolution }
            ?.sortedWith(comparator)
            ?.mapIndexed { index, pair ->
                val video = pair.first
                val resolution = pair.second
                // Streams without a fixed resolution use the largest allowed download
                val download = if (resolution == 0) {
                    // With keys 360, 720 and 1080 and the default maxResolution, a resolution-0
                    // stream gets the 1080 download. With no eligible key it gets none, and
                    // downloadUri stays Uri.EMPTY.
                    downloads.keys.filter { it <= maxResolution }.maxOrNull()?.let { downloads[it] }
                } else {
                    downloads[resolution]
                }
                mediaStreamOf(groupIndex, video, index, resolution, dimensionType, queryParameters, contentProtections, download?.let { getDownloadUri(it) }
                        ?: Uri.EMPTY)
            }
            ?.groupBy { (it.track as? VideoTrack)?.resolution }
            ?.map { entry ->
                val streamSize = entry.value.size
                // groupBy keeps the order of first appearance, so the descending sort survives
                // grouping and flattening.
                entry.value
                        .mapIndexed { index, mediaStream ->
                            var displayName: String = mediaStream.track.displayName
                            val builder = mediaStream.track.upon()
                            // Streams sharing a resolution get "+" suffixes to tell them apart
                            if (streamSize > 1) {
                                // Within a group the higher-bitrate streams come first. With three
                                // 720 streams, the first gets "++", the second "+" and the last
                                // nothing, and a lone stream keeps its name unchanged.
                                repeat(streamSize - (index + 1)) { displayName += "+" }
                            }

                            val track = builder.displayName(displayName).build()
                            mediaStream.copyWith(track = track)
                        }
            }
            ?.flatten()
}

/**
 * Builds one adaptive set. The stream's own URI comes first as an adaptive VideoTrack, followed by
 * its per-resolution videos, all sharing the same query parameters and content protection.
 */
private fun createMediaStreamListFromStreamList(groupIndex: Int, stream: Stream, dimension: MediaDimension, downloads: Map<Int, Download> = emptyMap()): List<MediaStream> {
    val mediaStreams = mutableListOf<MediaStream>()
    // Only keys with both a name and a value become query parameters; the map is null when the
    // stream has no keys at all.
    val queryParameters = stream.keys?.filter { it.name != null && it.value != null }?.associate { it.name!! to it.value!! }
    // The main stream takes the download with the highest resolution key, e.g. 720 out of 360 and
    // 720, and none when the map is empty.
    val maxResolution = downloads.keys.maxOrNull()
    val download = maxResolution?.let {
        downloads[it]
    }
    // SHLS streams get a SECURE_VOD protection whose key is the value of the first key with type
    // "url" and name "auth", possibly null; other stream types get no protection.
    val protections = if (stream.type == "SHLS") listOf(ContentProtection(ProtectionSystem.SECURE_VOD, stream.keys?.firstOrNull { it.type == "url" && it.name == "auth" }?.value)) else null
    // Counts as free to air only when the stream is not SHLS and no query parameters apply; an
    // empty parameter map counts the same as none.
    val mainStream = MediaStream(
            uri = stream.source.toUri(),
            track = VideoTrack(makeAdaptiveStreamId(groupIndex), 0, 0, 0, 0f, 0, 0, true),
            secureParameters = queryParameters,
            uriFrom = stream.sourceFrom,
            contentProtections = protections,
            downloadUri = download?.let { getDownloadUri(it) } ?: Uri.EMPTY,
            isFreeToAir = stream.type != "SHLS" && (queryParameters == null || queryParameters.isEmpty())
    )
    mediaStreams.add(mainStream)

    val progressives = createMediaStreamList(
        groupIndex, stream.videos, dimensionType = dimension.dimensionType,
        queryParameters = queryParameters, contentProtections = protections, downloads = downloads
    )
    if (progressives != null) {
        mediaStreams.addAll(progressives)
    }
    return mediaStreams
}


/**
 * A null Videos or a null list gives an empty list instead of null.
 */
private fun createMediaStreamListFromVideos(groupIndex: Int, videos: Videos?, dimension: MediaDimension, downloads: Map<Int, Download> = emptyMap()): List<MediaStream> {
    return createMediaStreamList(groupIndex, videos?.list, dimensionType = dimension.dimensionType, downloads = downloads) ?: emptyList()
}

/**
 * Produces HLS manifest parameters only when the stream has videos and every one of them carries a
 * template; otherwise it returns null.
 */
private fun createHlsManifestParam(stream: Stream): HlsManifestParam? {
    val videos = stream.videos
    if (videos.isNullOrEmpty()) {
        return null
    }
    val total = videos.size
    val hlsVideoCount = videos.filter { it.template != null }.size
    if (total != hlsVideoCount) {
        return null
    }

    val map = mutableMapOf<String, HlsMediaParam>()
    // Variant and media playlists are keyed by names that uriDataKeyGenerator derives from their
    // URIs; if two videos yield the same key, only the later entry remains.
    val variantFileName = uriDataKeyGenerator.generateKey(stream.source.toUri())
    var extVersion = 3
    videos.forEach {
        val fileName = uriDataKeyGenerator.generateKey(it.source?.toUri())
        val body = it.template?.body
        // Overwritten for each video, so the manifest version ends up as the last video's template
        // version, or 3 when that video has none.
        extVersion = body?.version ?: 3
        // A resolution such as "1280x720" splits into width 1280 and height 720. A missing or
        // non-numeric part falls back to the encoding option's size.
        val resArray = body?.resolution?.split('x')
        val w = runCatching { resArray?.firstOrNull()?.toInt() }.getOrElse { null } ?: it.encodingOption.width
        val h = runCatching { resArray?.getOrNull(1)?.toInt() }.getOrElse { null } ?: it.encodingOption.height
        // Bandwidth prefers the template's value; otherwise it is video plus audio bitrate, each 0
        // when absent, converted with bps(). A missing media sequence starts at 0.
        map[fileName] = HlsMediaParam(fileName, VideoTrack(it.id, body?.bandwidth
                                                                  ?: ((it.bitrate.video ?: 0.0) + (it.bitrate.audio ?: 0.0)).bps(), w, h), streamType = MediaPlaylistStreamType.VIDEO, version = extVersion, segmentTemplate = SegmentTemplate(body?.format, body?.extInfos, body?.mediaSequence?.toLong()
                ?: 0L))
    }
    return if (map.isNotEmpty()) {
        HlsManifestParam(variantFileName, mediaPlaylists = map, version = extVersion)
    } else {
        null
    }
}

/**
 * Builds one progressive MediaStream. The URI comes from the video source, or from the DRM source
 * when the source is null or a null string, and with neither it throws IllegalArgumentException.
 */
fun mediaStreamOf(
        groupIndex: Int,
        video: Video,
        index: Int,
        resolution: Int,
        dimensionType: MediaDimensionType = MediaDimensionType.DIMENSION_NORMAL,
        secureParameters: Map<String, String>? = null,
        contentProtections: List<ContentProtection>? = null,
        downloadUri: Uri = Uri.EMPTY
): MediaStream {
    val uri = if (video.source.isNullOrNullString()) {
        video.drm?.source?.toUri()
    } else {
        video.source?.toUri()
    }
    val sourceFrom = if (!video.source.isNullOrNullString()) {
        video.sourceFrom
    } else {
        video.drm?.sourceFrom
    }
    // Copies the incoming protections, so adding this video's DRM entry leaves the caller's list
    // untouched. DRM types other than PlayReady and Widevine get a null protection system.
    val protections = contentProtections?.toMutableList() ?: mutableListOf()
    video.drm?.let {
        protections.add(ContentProtection(when (it.type) {
            "PlayReady" -> ProtectionSystem.PLAYREADY
            "Widevine"  -> ProtectionSystem.WIDEVINE
            else        -> null
        }, it.licenseUrl, null, null, it.certificationUrl, null, null, null, false))
    }
    // True only for a template with a non-empty type and at least one ext info. It is stored on
    // the track under a segment-type extra as TEMPLATE or NONE.
    val hasDynamicResource = video.template.let { it != null && it.type.isNotEmpty() && it.body?.extInfos?.isNotEmpty() == true }

    // Free to air only when there are no protections at all and no secure parameters.
    return MediaStream(
            uri = uri ?: throw IllegalArgumentException("mediaStreamOf : Uri is Invalid"),
            track = VideoTrack(
                    makeVideoStreamId(groupIndex, index, resolution),
                    video.bitrate.video?.bps() ?: 0,
                    video.encodingOption.width,
                    video.encodingOption.height,
                    video.encodingOption.frameRate ?: 0f,
                    resolution,
                    0,
                    false,
                    parseFixedStreamDisplayName(video, dimensionType)
            ).apply {
                extras.put("Track.extra_key_segment_type", if (hasDynamicResource) SegmentType.TEMPLATE.value else SegmentType.NONE.value)
            },
            secureParameters = secureParameters,
            uriFrom = sourceFrom,
            contentProtections = protections.takeIf { it.isNotEmpty() },
            downloadUri = downloadUri,
            isFreeToAir = protections.isEmpty() && (secureParameters == null || secureParameters.isEmpty())
    )
}

/**
 * Joins the parsed resolution with the postfix for the dimension type; the leading empty string
 * makes the Int concatenate as text.
 */
fun parseFixedStreamDisplayName(video: Video, mediaDimensionType: MediaDimensionType): String {
    return "" + parseFixedStreamResolution(video) + getPostfixDisplayName(mediaDimensionType)
}

/**
 * The overload derives the resolution from the encoding option's id, name, width and height.
 * Callers treat 0 as no fixed resolution.
 */
fun parseFixedStreamResolution(video: Video): Int {
    return parseFixedStreamResolution(video.encodingOption.id,
            video.encodingOption.name, video.encodingOption.width, video.encodingOption.height)
}

/**
 * The info string is a JSON array of string maps, and the result is the adSystem value of the
 * first map only, so [{"adSystem":"A"}] gives "A". Null input or any parse failure gives null.
 */
fun adSystemOf(adInfo: String?): String? {
    adInfo ?: return null
    return runCatching {
        val type = object : TypeToken<List<Map<String, String>>>() {}.type
        parseJson<List<Map<String, String>>>(adInfo, type)?.map { it["adSystem"] }?.firstOrNull()
    }.getOrNull()
}

/**
 * Missing rendering info leaves every spherical field null, which mediaDimensionOf turns into mono
 * stereo, the default projection for the dimension, and zero angles.
 */
fun createMediaDimension(dimension: String?, dimensionRendering: DimensionRendering?, copyProtection: Boolean = false): MediaDimension {
    return mediaDimensionOf(dimension = dimension, stereoMode = dimensionRendering?.sphericalVideoV1?.stereoMode,
            projectionType = dimensionRendering?.sphericalVideoV1?.projectionType,
            pitch = dimensionRendering?.sphericalVideoV1?.projectionHeader?.pitch,
            roll = dimensionRendering?.sphericalVideoV1?.projectionHeader?.roll,
            yaw = dimensionRendering?.sphericalVideoV1?.projectionHeader?.yaw, copyProtection = copyProtection)
}

/**
 * Returns null when the feature is absent or disabled. Metadata is decoded as standard Base64 when
 * contentEncoding is "base64" in any letter case, and as URL-safe Base64 otherwise. A decode
 * failure is logged and leaves metadata null.
 */
fun createAudioNormalizeParam(feature: ExternalFeature?): AudioNormalizeParams? {
    feature ?: return null
    if (!feature.enable) return null
    val data = feature.data?.let { data ->
        try {
            if (feature.contentEncoding.equals("base64", true)) Base64.decode(data, Base64.DEFAULT) else Base64.decode(data, Base64.URL_SAFE)
        } catch (e: Exception) {
            Logger.w("Loudness", "Loudness Metadata Error", e)
            null
        }

    }
    // Mode strings are lower-cased with Locale.US. "gaudio" gives STRICT only with decoded
    // metadata and falls back to CLIENT without it; "transparent" maps to TRANSPARENT, and
    // anything else, including missing properties, maps to NONE. Target loudness defaults to -16f.
    return AudioNormalizeParams(
            normalizeMode = when (feature.properties?.mode?.lowercase(Locale.US)) {
                "gaudio"      -> if (data != null) AudioNormalizeParams.Mode.STRICT else AudioNormalizeParams.Mode.CLIENT
                "transparent" -> AudioNormalizeParams.Mode.TRANSPARENT
                else          -> AudioNormalizeParams.Mode.NONE
            },
            targetLoudness = feature.properties?.targetLoudness
                     ?: -16f,
            metadata = data

    )
}

/**
 * Always returns parameters: a missing or disabled loudness feature yields the default
 * AudioNormalizeParams.
 */
fun createAudioNormalizeParam(playInfo: PlayInfo): AudioNormalizeParams {
    return createAudioNormalizeParam(playInfo.externalFeature?.loudnessNormalization)
            ?: AudioNormalizeParams()
}
