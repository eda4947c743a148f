/*
 * Turns a live play-info response into the player's Media model. mediaOf is the entry point: it
 * first builds an optional multiview track set, then per-media stream sets, metadata, API
 * endpoints, thumbnails, an ad request and descriptors, and assembles them into one Media. Stream
 * sets are built per media entry by mediaStreamSetOf, which also attaches content protections.
 * Those protections may carry a token signed by generateSmpToken, which reads keys through
 * PrismPlayer.configuration.application, so that configuration must be set first. Multiview data
 * links the stream-set ids, thumbnail ids and multi-track ids through the track ids held in the
 * multiview templates.
 */
package com.naver.prismplayer.api.live

import com.naver.prismplayer.utils.audioDisplayNameOf
import com.naver.prismplayer.utils.findStream
import com.naver.prismplayer.utils.makeAdaptiveStreamId
import com.naver.prismplayer.utils.mediaStreamSetIdOf
import android.app.Application
import android.net.Uri
import com.naver.prismplayer.CmcdLoggingConfiguration
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.Descriptor
import com.naver.prismplayer.Frame
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.LiveThumbnail
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaAdRequest
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaMeta
import com.naver.prismplayer.MediaProjectionType
import com.naver.prismplayer.MediaResource
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.MediaStreamSet
import com.naver.prismplayer.MediaThumbnail
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.MultiTrackLayout
import com.naver.prismplayer.MultiTrackSet
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.api.LivePlaybackUri
import com.naver.prismplayer.api.playinfo.adSystemOf
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.player.quality.guessResolutionBy
import com.naver.prismplayer.security.AkamaiToken2
import com.naver.prismplayer.utils.appendQuery
import com.naver.prismplayer.utils.build
import com.naver.prismplayer.utils.forEachNeighbored
import com.naver.prismplayer.utils.lowerCase
import com.naver.prismplayer.utils.parseLiveTime
import com.naver.prismplayer.utils.takeIfNotEmpty
import com.naver.prismplayer.utils.toUri
import com.naver.prismplayer.utils.upperCase
import java.util.Hashtable

/**
 * Matches the enum name case-insensitively, so "started" and "STARTED" give the same value; an
 * unknown string gives null.
 */
internal fun liveStatusOf(status: String): LiveStatus? =
    LiveStatus.values().firstOrNull { it.name.equals(status, true) }

/**
 * Throws a load exception only when no stream set could be built while the live status is STARTED;
 * for any other status an empty list is logged and a Media without streams is returned.
 */
internal fun mediaOf(
    playInfo: Live.PlayInfo,
    liveId: String? = playInfo.meta.liveId,
    apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE
): Media {
    // A multi-track set is kept only if its isValid check passes; otherwise the result is treated
    // as plain, non-multiview content.
    val multiTrackSet: MultiTrackSet? = playInfo.multiTrackSetOf().takeIf { it?.isValid == true }
    // Multiview projection is chosen only when the default track has a layout, which multiTrackOf
    // sets only when its template track info has a non-empty frame mapping list.
    val projectionType = if (multiTrackSet?.multiTracks?.find { it.defaultTrack }?.layout != null
    ) {
        MediaProjectionType.PROJECTION_MULTIVIEW
    } else {
        MediaProjectionType.PROJECTION_PLAIN
    }
    val dimension = MediaDimension(projectionType = projectionType)
    val mediaMeta = playInfo.mediaMetaOf(liveId)
    val mediaStreamSets: List<MediaStreamSet> =
        playInfo.mediaStreamSetsOf(multiTrackSet)
            .takeUnless { it.isEmpty() && mediaMeta.liveStatus == LiveStatus.STARTED }
            ?: throw PrismPlayerException.createForLoad(
                IllegalArgumentException("LivePlayInfo.media is null")
            )
    if (mediaStreamSets.isEmpty()) {
        Logger.i("com.naver.live", "mediaStreamSet is empty. meta = $mediaMeta")
    }
    // If any stream's video track reports Dolby Vision, the whole media dimension is marked Dolby
    // Vision; otherwise the plain dimension is kept.
    val finalDimension = if (mediaStreamSets.findStream() {
            (it.track as? VideoTrack)?.hdrType == HdrType.DOLBY_VISION
        } != null) {
        dimension.copy(hdrType = HdrType.DOLBY_VISION)
    } else {
        dimension
    }
    return Media(
        mediaStreamSets = mediaStreamSets,
        isLive = true,
        mediaAdRequest = playInfo.mediaAdRequestOf(),
        mediaApi = playInfo.mediaApiOf(apiStage, liveId),
        mediaMeta = mediaMeta,
        mediaResource = playInfo.mediaResourceOf(),
        mediaDimension = finalDimension,
        multiTrackSet = multiTrackSet,
        descriptors = playInfo.descriptorsOf()
    )
}

/**
 * The declared media type is matched case-insensitively; when it is neither HLS nor DASH, the
 * protocol is guessed from the URI, which is Uri.EMPTY when the media has no path.
 */
private fun protocolOf(mediaType: String?, uri: Uri) = when {
    mediaType?.upperCase() == "HLS" -> MediaStreamProtocol.HLS
    mediaType?.upperCase() == "DASH" -> MediaStreamProtocol.DASH
    else -> MediaStreamProtocol.guess(uri)
}

/**
 * Returns zero, one or two protections: a token-based one from the media's contentProtection
 * block, and Widevine whenever the drm string contains that word in any case.
 */
private fun Live.PlayInfo.contentProtectionsOf(media: Live.Media): List<ContentProtection> {
    val protections = mutableListOf<ContentProtection>()
    media.contentProtection?.let {
        val protection = liveContentProtectionOf(
            algorithm = it.algorithm?.lowerCase(),
            suTokenName = it.suTokenName,
            suExpireSeconds =it.suExpireSeconds,
            suAcl =it.suAcl,
            cdnType = meta.cdnInfo.cdnType)
        // An SMP token that could not be generated yields a null protection, which is silently
        // dropped here.
        protection?.let(protections::add)
    }
    if (media.drm?.contains("Widevine", ignoreCase = true) == true) {
        protections.add(ContentProtection(ProtectionSystem.WIDEVINE, null, null))
    }
    return protections
}

/**
 * Builds endpoint details from the play-info's named API entries; each one is null when its entry
 * or path is missing.
 */
private fun Live.PlayInfo.mediaApiOf(apiStage: MediaApi.Stage, liveId: String?): MediaApi {
    val liveApiUri = LivePlaybackUri.uriOf(apiStage)
    val watchingApi = api?.firstOrNull { it.name == "watching" }
        ?.path
        ?.toUri()
        ?.let { uri ->
            MediaApi.Detail(
                uri = uri,
                hmac = liveApiUri.hmac
            )
        }
    // The polling endpoint exists only for a non-empty liveId and is built from the stage's base
    // URI, e.g. id "abc" appends "livecloud/lives/v2/abc/polling-status".
    val pollingStatusApi = liveId?.takeIf { it.isNotEmpty() }?.let {
        val pollingStatusUri = liveApiUri.uri.build {
            appendEncodedPath("livecloud/lives/v2/$it/polling-status")
        }
        MediaApi.Detail(
            uri = pollingStatusUri,
            hmac = liveApiUri.hmac
        )
    }
    // The P2P config endpoint is read only when P2P is enabled in meta, and an empty path counts
    // as absent.
    val p2pSetting = if (meta.p2p) {
        api?.firstOrNull { it.name == "p2p-config" }
            ?.path
            ?.takeIf(String::isNotEmpty)
            ?.toUri()
            ?.let { MediaApi.Detail(it) }
    } else null
    // The QoE entry is kept even without a path (it then uses Uri.EMPTY), and it carries the
    // stream sequence as callback data.
    val qoeSetting = api?.firstOrNull { it.name == "qoeConfig" }
        ?.let {
            MediaApi.Detail(
                it.path?.toUri() ?: Uri.EMPTY,
                callbackData = mapOf("streamSeq" to meta.streamSeq.toString())
            )
        }

    return MediaApi(
        watching = watchingApi,
        liveStatus = pollingStatusApi,
        p2pConfig = p2pSetting,
        qoe = qoeSetting,
        stage = apiStage
    )
}

/**
 * The start time prefers the open time over the start time and falls back to 0 when neither
 * parses; videoId falls back to liveId.
 */
private fun Live.PlayInfo.mediaMetaOf(liveId: String?): MediaMeta {
    val contentId = meta.contentId
    val videoId = meta.videoId ?: liveId
    val artist = serviceMeta?.subject
    val beginAt = live?.open?.let(String::parseLiveTime)
        ?: live?.start?.parseLiveTime() ?: 0L
    val status = live?.status?.let(::liveStatusOf)
    val timeMachine = live?.timeMachine ?: false
    return MediaMeta(
        id = liveId,
        contentId = contentId,
        videoId = videoId,
        userName = artist,
        startTime = beginAt,
        liveStatus = status,
        isTimeMachine = timeMachine,
        serviceName = "com.naver.live"
    )
}

/**
 * Content id is the decimal form of the stream sequence number.
 */
internal val Live.Meta.contentId: String
    get() = streamSeq.toString()

/**
 * Collects the cover image, time-machine thumbnails and snapshot thumbnails. With multiview, every
 * entry is keyed by the track id of the media it belongs to.
 */
private fun Live.PlayInfo.mediaResourceOf(): MediaResource {
    // Maps multiview track id to mediaId; it is filled only when multiview templates exist and
    // both ids resolve.
    val mediaIds = mutableMapOf<String, String>()
    if (this.multiview != null) {
        media?.forEach { playInfoMedia ->
            multiViewTrackIdOf(playInfoMedia)?.let { multiViewTrackId ->
                playInfoMedia.mediaId?.let {
                    mediaIds[multiViewTrackId] = it
                }
            }
        }
    }
    val thumbnail = serviceMeta?.coverImgUrl?.toUri()
    // One live thumbnail per type, with "{type}" replaced by the type key; a non-numeric key gives
    // sizeHint 0. Each thumbnail carries the per-track ("mediaId", id) pairs as request
    // parameters.
    val timeMachineThumbnails = this.thumbnail?.timeMachineThumbnailTemplate?.let { template ->
        val parameters = mediaIds.mapValues { it ->
            "mediaId" to it.value
        }
        this.thumbnail?.types?.map { key ->
            val timeMachineThumbnail = template.replace("{type}", key)
            LiveThumbnail(
                template = timeMachineThumbnail,
                sizeHint = key.toIntOrNull() ?: 0,
                timeHint = live?.start?.parseLiveTime() ?: 0L,
                timeDefinition = "{seq}",
                requestParams = parameters
            )
        }
    }
    // A non-numeric type key gives size -1; with no snapshot template the result is an empty list.
    val thumbnails = this.thumbnail?.snapshotThumbnailTemplate?.let { template ->
        val snapshotThumbnails = this.thumbnail?.types?.map { key ->
            MediaThumbnail(
                uri = template.replace("{type}", key).toUri(),
                size = key.toIntOrNull() ?: -1
            )
        }
        // With multiview media ids, every snapshot thumbnail is duplicated once per media id, with
        // a mediaId query added and the track id as its id; e.g. 2 types and 3 media give 6
        // thumbnails.
        if (mediaIds.isNotEmpty()) {
            snapshotThumbnails?.flatMap { thumbnail ->
                mediaIds.map {
                    thumbnail.copy(uri = thumbnail.uri.build {
                        appendQuery("mediaId" to it.value)
                    }, id = it.key)
                }
            }
        } else {
            snapshotThumbnails
        }
    } ?: emptyList()
    return MediaResource(
        coverImage = thumbnail,
        liveThumbnails = timeMachineThumbnails ?: emptyList(),
        thumbnails = thumbnails
    )
}

/**
 * No ad request is made unless both the advertise block and its URL are present.
 */
private fun Live.PlayInfo.mediaAdRequestOf(): MediaAdRequest? {
    val advertise = serviceMeta?.advertise ?: return null
    val advertiseUrl = advertise.url ?: return null

    return MediaAdRequest(
        adSystem = adSystemOf(advertise.info),
        adTagUri = advertiseUrl
    )
}

/**
 * Builds at most two stream sets for one media entry, a video set and an audio set. index is the
 * number of sets already built for earlier media; it keeps the set and stream ids distinct across
 * media.
 */
private fun mediaStreamSetOf(
    multiTrackSet: MultiTrackSet?,
    playInfo: Live.PlayInfo,
    index: Int,
    media: Live.Media
): List<MediaStreamSet> {
    val encodingTracks = media.encodingTrack ?: return emptyList()
    // Tracks whose audioOnly is null fall under neither key, so they end up in neither list.
    val tracksGroupByAudioOnly = encodingTracks.groupBy { it.audioOnly }
    // Audio is ordered by bitrate, highest first, then by channel count, lowest first.
    val audioTracks = tracksGroupByAudioOnly[true]
        ?.sortedWith { a, b ->
            compareValues(b.audioBitRate, a.audioBitRate).let { result ->
                if (result == 0) {
                    compareValues(a.audioChannel, b.audioChannel)
                } else {
                    result
                }
            }
        } ?: emptyList()
    // Video is ordered by resolution, highest first, then by bitrate, highest first; the
    // display-name suffix below relies on this ordering.
    val videoTracks = tracksGroupByAudioOnly[false]
        ?.sortedWith { a, b ->
            compareValues(b.resolution, a.resolution).let { result ->
                if (result == 0) {
                    compareValues(b.videoBitRate, a.videoBitRate)
                } else {
                    result
                }
            }
        } ?: emptyList()
    if (videoTracks.isEmpty() && audioTracks.isEmpty()) {
        return emptyList()
    }
    // For the adaptive stream
    val path = media.path
    val uri = path?.toUri()
    val protocol = media.protocol
    val protocolType = protocolOf(protocol, uri ?: Uri.EMPTY)
    val adaptiveProtections = playInfo.contentProtectionsOf(media)
    val periodicBitrateAdaptive = media.latency == "lowLatency" ||
            protocolType == MediaStreamProtocol.DASH
    val videoStreams = mutableListOf<MediaStream>()
    val audioStreams = mutableListOf<MediaStream>()
    // The media-level path becomes an extra adaptive stream: for video whenever video tracks
    // exist, and for audio only when there is no video and more than one audio track, since a
    // single audio track needs no adaptive choice.
    uri?.let {
        if (videoTracks.isNotEmpty()) {
            val track = VideoTrack(
                id = makeAdaptiveStreamId(index),
                height = 0
            )
            videoStreams += MediaStream(
                uri = it,
                track = track,
                contentProtections = adaptiveProtections,
                protocol = protocolType
            )
        } else if (audioTracks.size > 1) {
            val track = AudioTrack(
                id = makeAdaptiveStreamId(index),
                bitrate = 0
            )
            audioStreams += MediaStream(
                uri = it,
                track = track,
                contentProtections = adaptiveProtections,
                protocol = protocolType
            )
        }
    }
    var idx = index
    val mediaStreamSets = mutableListOf<MediaStreamSet>()
    videoTracks.forEachNeighbored { j, track, prev, next ->
        val normalPlayUri = when {
            // With P2P every track plays from its own path.
            playInfo.meta.p2p -> {
                track.path?.toUri() ?: Uri.EMPTY
            }
            uri != null -> Uri.EMPTY
            else -> track.path
                ?.toUri()
                ?: return@forEachNeighbored
        }
        // The id joins the set index, the position in the sorted list and the encoding track id,
        // e.g. "stream_0_2_t3".
        val streamId = "stream_${idx}_${j}_${track.encodingTrackId}"
        // A "+" marks a track whose next neighbor has the same resolution: sorted 1080/6000,
        // 1080/4000, 720 become "1080p+", "1080p", "720p".
        val displayName = "${track.resolution}p${
            if (next?.resolution == track.resolution) {
                "+"
            } else {
                ""
            }
        }"
        val bitRate = track.videoBitRate?.toInt() ?: 0
        val videoWidth = track.videoWidth?.toInt() ?: -1
        val videoHeight = track.videoHeight?.toInt() ?: -1
        val frameRate = track.videoFrameRate?.toFloat() ?: 0F
        val height = track.resolution
        // Any non-empty Dolby Vision profile overrides the declared codec's MIME type.
        val codec = track.dolbyVisionProfile?.takeIfNotEmpty()?.let {
            "video/dolby-vision"
        } ?: normalizeVideoMimeType(track.videoCodec)

        val targetTrack = VideoTrack(
            id = streamId,
            bitrate = bitRate,
            width = videoWidth,
            height = videoHeight,
            frameRate = frameRate,
            resolution = height,
            displayName = displayName,
            codecs = codec
        )
        // P2P paths are copied into the track extras only when P2P is enabled and the value is
        // non-empty.
        if (playInfo.meta.p2p) {
            if (!track.p2pPath.isNullOrEmpty()) {
                targetTrack.extras["p2pPath"] = track.p2pPath
            }
            if (!track.p2pPathUrlEncoding.isNullOrEmpty()) {
                targetTrack.extras["p2pPathUrlEncoding"] = track.p2pPathUrlEncoding
            }
        }
        videoStreams += MediaStream(
            uri = normalPlayUri,
            track = targetTrack,
            contentProtections = adaptiveProtections,
            protocol = protocolType
        )
    }
    // idx is incremented after the video set, so an audio set from the same media gets the next
    // set id. When multiview is active, a resolvable multiview track id replaces the generated id.
    if (videoStreams.isNotEmpty()) {
        mediaStreamSets += MediaStreamSet(
            videoStreams,
            id = mediaStreamSetIdOf(idx++, protocolType).let {
                if (multiTrackSet != null) {
                    playInfo.multiViewTrackIdOf(media) ?: it
                } else {
                    it
                }
            }
        )
    }
    audioTracks.forEachNeighbored { k, track, _, next ->
        val normalPlayUri = track.path?.toUri() ?: uri ?: return@forEachNeighbored
        val streamId = "stream_${idx}_${k}_${track.encodingTrackId}"
        val bitRate = track.audioBitRate?.toInt() ?: 0
        // A missing channel count defaults to 2, a missing bitrate to 0 and a missing sample rate
        // to -1.
        val channelCount = track.audioChannel?.toInt() ?: 2
        val displayName = audioDisplayNameOf(
            isAdaptive = false,
            language = null,
            bitrate = bitRate,
            channelCount = channelCount
        )
        val codec = track.audioCodec?.let {
            "audio/" + it.lowerCase()
        }
        val samplingRate = track.audioSamplingRate?.toInt() ?: -1
        val targetTrack = AudioTrack(
            id = streamId,
            bitrate = bitRate,
            channelCount = channelCount,
            displayName = displayName,
            codecs = codec,
            sampleRate = samplingRate
        )
        if (playInfo.meta.p2p) {
            if (!track.p2pPath.isNullOrEmpty()) {
                targetTrack.extras["p2pPath"] = track.p2pPath
            }
            if (!track.p2pPathUrlEncoding.isNullOrEmpty()) {
                targetTrack.extras["p2pPathUrlEncoding"] = track.p2pPathUrlEncoding
            }
        }
        audioStreams += MediaStream(
            uri = normalPlayUri,
            track = targetTrack,
            contentProtections = adaptiveProtections,
            protocol = protocolType
        )
    }
    if (audioStreams.isNotEmpty()) {
        mediaStreamSets += MediaStreamSet(
            audioStreams,
            id = mediaStreamSetIdOf(idx, protocolType)
        )
    }
    return mediaStreamSets
}

/**
 * Orders the result so that every video-bearing set comes before any audio-only set, regardless of
 * the order of the media entries.
 */
private fun Live.PlayInfo.mediaStreamSetsOf(
    multiTrackSet: MultiTrackSet?
): List<MediaStreamSet> = buildList {
    val videoMediaStreamSet = mutableListOf<MediaStreamSet>()
    val audioMediaStreamSet = mutableListOf<MediaStreamSet>()
    for (media in media ?: emptyList()) {
        // FairPlay streams are skipped.
        if ("FairPlay".equals(media.drm, true)) {
            continue
        }

        // The index counts every set built so far, so each media's set ids continue from where the
        // previous media stopped.
        val mediaStreamSet = mediaStreamSetOf(
            multiTrackSet = multiTrackSet,
            playInfo = this@mediaStreamSetsOf,
            index = videoMediaStreamSet.size + audioMediaStreamSet.size,
            media = media)
        mediaStreamSet.forEach {
            // A set counts as video if any of its streams is not audio-only.
            if (it.mediaStreams.any { !it.isAudioOnly }) {
                videoMediaStreamSet.add(it)
            } else {
                audioMediaStreamSet.add(it)
            }
        }
    }
    addAll(videoMediaStreamSet)
    addAll(audioMediaStreamSet)
}

/**
 * The only descriptor is a CMCD logging configuration, added when meta enables it.
 */
private fun Live.PlayInfo.descriptorsOf(): List<Descriptor> {
    return if (meta.cmcdEnabled) {
        listOf(CmcdLoggingConfiguration(true))
    } else {
        emptyList()
    }
}

/**
 * Uses the smaller of width and height as the resolution hint, so 1920x1080 and 1080x1920 both
 * pass 1080; missing sizes count as 0.
 */
internal val Live.Track.resolution: Int
    get() = guessResolutionBy(
        (videoWidth ?: 0L)
            .coerceAtMost(videoHeight ?: 0L).toInt()
    )

/**
 * Matches case-insensitively: "H264" gives "video/avc", "h265" gives "video/hevc", any other codec
 * such as "vp9" gives "video/vp9"; null stays null.
 */
internal fun normalizeVideoMimeType(videoCodecs: String?): String? {
    return videoCodecs?.let {
        val codec = it.lowerCase()
        when (codec) {
            "h265" -> "video/hevc"
            "h264" -> "video/avc"
            else -> "video/$codec"
        }
    }
}

/**
 * Returns the track id of the first encoding track whose template id and track-info id both
 * resolve in the multiview templates; null when none does.
 */
private fun Live.PlayInfo.multiViewTrackIdOf(media: Live.Media): String? {
    val templates = multiview
    if (!templates.isNullOrEmpty()) {
        val encodingTracks = media.encodingTrack
        if (!encodingTracks.isNullOrEmpty()) {
            encodingTracks.forEach { encodingTrack ->
                val templateId = encodingTrack.multiviewTemplateId
                if (templateId.isNullOrEmpty())
                    return@forEach

                val trackInfoId = encodingTrack.multiviewTrackInfoId
                if (trackInfoId.isNullOrEmpty())
                    return@forEach

                templates.firstOrNull { it.multiviewTemplateId == encodingTrack.multiviewTemplateId }
                    ?.let { template ->
                        template.multiviewTrackInfo.firstOrNull {
                            it.multiviewTrackInfoId == encodingTrack.multiviewTrackInfoId
                        }
                    }?.let {
                        return it.trackId
                    }
            }
        }
    }
    return null
}

/**
 * Returns null without templates or media. Otherwise it concatenates every media's multi-tracks
 * and marks the first one as the default; its id becomes the set's default id.
 */
private fun Live.PlayInfo.multiTrackSetOf(): MultiTrackSet? {
    val templates = multiview
    if (!templates.isNullOrEmpty()) {
        val multiTracks: List<MultiTrack> = media
            ?.mapNotNull { playInfoMedia ->
                multiTrackOf(templates, playInfoMedia).takeIf { it.isNotEmpty() }
            }?.flatten() ?: return null
        val defaultMultiTrackId = multiTracks.firstOrNull()?.id ?: ""
        return MultiTrackSet(
            defaultMultiTrackId,
            multiTracks.mapIndexed { index, multiTrack ->
                if (index == 0) {
                    multiTrack.copy(defaultTrack = true)
                } else {
                    multiTrack
                }
            })
    }
    return null
}

/**
 * Produces one MultiTrack per distinct (template id, track-info id) pair among the media's
 * encoding tracks; pairs that do not resolve in the templates are skipped.
 */
private fun multiTrackOf(
    templates: List<Live.MultiViewTemplate>,
    media: Live.Media,
): List<MultiTrack> {
    val tracks = media.encodingTrack
    if (tracks.isNullOrEmpty()) {
        return emptyList()
    }
    // key: multiview template id + multiview track info id
    val tracksGroupedByMultiTrackInfo: Map<Pair<String, String>, List<Live.Track>> = tracks
        .filter { it.multiviewTemplateId != null && it.multiviewTrackInfoId != null }
        .groupBy {
            it.multiviewTemplateId!! to it.multiviewTrackInfoId!!
        }
    if (tracksGroupedByMultiTrackInfo.isEmpty()) {
        return emptyList()
    }
    val multiTracks = mutableListOf<MultiTrack>()
    for (key in tracksGroupedByMultiTrackInfo.keys) {
        val templateId = key.first
        val multiTrackInfoId = key.second
        val mTemplate = templates.firstOrNull { it.multiviewTemplateId == templateId } ?: continue
        val mTemplateTrackInfo = mTemplate.multiviewTrackInfo
            .firstOrNull { it.multiviewTrackInfoId == multiTrackInfoId } ?: continue
        val mTracks = tracksGroupedByMultiTrackInfo[key]
        if (mTracks.isNullOrEmpty()) {
            continue
        }
        // The layout exists only when the track info has a non-empty frame mapping list. The
        // output frame is the template's composing canvas.
        val layout = mTemplateTrackInfo.frameIdAndTrackIdMappingList
            ?.takeIf { it.isNotEmpty() }
            ?.let { _ ->
                val outputFrame = Frame(
                    width = mTemplate.canvas.composingCanvas.width,
                    height = mTemplate.canvas.composingCanvas.height
                )
                // Each composing frame's frameId indexes the mapping list to get its id. Frames
                // with a null or out-of-range frameId are dropped, and a missing x or y becomes 0.
                val frames = mTemplate.composingFrameInfo.mapNotNull {
                    Frame(
                        id = mTemplateTrackInfo.frameIdAndTrackIdMappingList
                            ?.getOrNull(it.frameId ?: return@mapNotNull null)
                            ?: return@mapNotNull null,
                        x = it.x ?: 0,
                        y = it.y ?: 0,
                        width = it.width,
                        height = it.height
                    )
                }
                MultiTrackLayout(composingFrame = outputFrame, composingLayout = frames)
            }
        multiTracks += MultiTrack(
            id = mTemplateTrackInfo.trackId,
            title = mTemplateTrackInfo.trackId,
            layout = layout
        )
    }
    return multiTracks
}

/**
 * Maps the lowercased algorithm name to a protection system; any other name yields null and thus
 * no protection.
 */
internal fun liveContentProtectionOf(
    algorithm: String?,
    suTokenName: String? = null,
    suExpireSeconds: Long? = 32400L,
    suAcl: String? = null,
    cdnType: String? = null
): ContentProtection? = liveContentProtectionOf(when (algorithm) {
    "akamai-gda" -> ProtectionSystem.SECURE_LIVE_GDA
    "akamai-smp" -> ProtectionSystem.SECURE_LIVE_SMP
    else -> null
}, suTokenName, suExpireSeconds, suAcl, cdnType)

internal fun liveContentProtectionOf(
    protectionSystem: ProtectionSystem?,
    suTokenName: String? = null,
    suExpireSeconds: Long? = 32400L,
    suAcl: String? = null,
    cdnType: String? = null
): ContentProtection? = when (protectionSystem) {
    // The GDA protection carries no token or request properties.
    ProtectionSystem.SECURE_LIVE_GDA -> ContentProtection(
        protectionSystem = ProtectionSystem.SECURE_LIVE_GDA,
    )
    // SMP needs a generated token sent as the "token" request property; if generation fails, no
    // protection is returned.
    ProtectionSystem.SECURE_LIVE_SMP -> {
        val token = generateSmpToken(suTokenName, suExpireSeconds, suAcl, cdnType)
        token?.let {
            ContentProtection(
                protectionSystem = ProtectionSystem.SECURE_LIVE_SMP,
                requestProperties = mapOf("token" to it)
            )
        }
    }
    else -> null
}

/**
 * Fills the token parameters with defaults for a missing name or ACL, chooses the key and salt by
 * CDN type, and returns null after logging if token generation throws.
 */
internal fun generateSmpToken(
    tokenName: String?,
    expireTime: Long?,
    acl: String?,
    cdnType: String?
): String? {
    val application: Application = PrismPlayer.configuration.application
    val parameters = Hashtable<String, String>()
    // LCDN and GS use their own key and salt
    val isLcdn = cdnType == "LCDN" || cdnType == "GS"
    parameters["token_name"] = tokenName ?: "__bgda__"
    parameters["window_seconds"] = expireTime.toString()
    parameters["acl"] = acl ?: "/*"
    // Key and salt come from native storage with a different index pair for LCDN/GS; a missing key
    // becomes an empty string.
    parameters["key"] = if (isLcdn) {
        NativeSupport.getKey(application, 10).orEmpty()
    } else {
        NativeSupport.getKey(application, 5).orEmpty()
    }
    parameters["salt"] = if (isLcdn) {
        NativeSupport.getKey(application, 11).orEmpty()
    } else {
        NativeSupport.getKey(application, 6).orEmpty()
    }
    return runCatching { AkamaiToken2.generateToken(parameters) }
        .onFailure { Logger.e("LIVE", "Failed to generate SMP token!", it) }
        .getOrNull()
}
