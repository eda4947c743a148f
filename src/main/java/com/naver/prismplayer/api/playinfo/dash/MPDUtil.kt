/*
 * Turns a parsed MPD into a player Media object. mediaOf reads the first period. The VideoMeta
 * supplemental property supplies the metadata, poster, sprite, scene thumbnails, tracking APIs,
 * subtitles and ad request. The adaptation sets supply the playable stream sets. Segmented sets
 * with several codecs each become an HLS group. Single-codec sets are merged per container: mp2t
 * into one HLS group, mp4 into one DASH group. Non-segmented sets become plain stream sets, except
 * download-track sets, whose URIs are copied into the first set by resolution. HLS groups also
 * yield HlsManifestParam entries, and the mp4 DASH group stores the MPD body, for the
 * ManifestResource.
 */
@file:JvmName("MPDUtil")

package com.naver.prismplayer.api.playinfo.dash

import com.naver.prismplayer.utils.displayNameOf
import com.naver.prismplayer.utils.mediaStreamSetOf
import com.naver.prismplayer.utils.splitCodecs
import android.net.Uri
import android.util.Base64
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.ManifestResource
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaAdRequest
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaDimensionType
import com.naver.prismplayer.MediaMeta
import com.naver.prismplayer.MediaResource
import com.naver.prismplayer.MediaSprite
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.MediaStreamSet
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MediaThumbnail
import com.naver.prismplayer.MediaTracking
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.analytics.qoe.Policy
import com.naver.prismplayer.analytics.qoe.StatPolicy
import com.naver.prismplayer.analytics.trackings.TrackingEventType
import com.naver.prismplayer.api.HttpUrl
import com.naver.prismplayer.api.playinfo.adSystemOf
import com.naver.prismplayer.api.playinfo.mediaDimensionOf
import com.naver.prismplayer.api.toHttpUrl
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.manifest.hls.HlsManifestParam
import com.naver.prismplayer.manifest.hls.HlsMediaParam
import com.naver.prismplayer.manifest.hls.HlsPlaylistType
import com.naver.prismplayer.manifest.hls.InitSegment
import com.naver.prismplayer.manifest.hls.MediaPlaylistStreamType
import com.naver.prismplayer.metadata.MetaPolicyEvent
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.DownloadTrack
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.player.quality.autoTrackOf
import com.naver.prismplayer.player.upstream.uriDataKeyGenerator
import com.naver.prismplayer.security.toSecureHlsDownloadUri
import com.naver.prismplayer.utils.MimeTypes
import com.naver.prismplayer.utils.defaultRegionOf
import com.naver.prismplayer.utils.forEachNeighbored
import com.naver.prismplayer.utils.lastPathSegment
import com.naver.prismplayer.utils.parseVodTime
import com.naver.prismplayer.utils.takeIfNotEmpty
import com.naver.prismplayer.utils.toUri
import io.reactivex.Single
import java.io.InputStream
import java.util.Locale
import java.util.concurrent.TimeUnit

private const val TAG = "MPDUtil"

/**
 * Orders video representations by descending bitrate; a pair where either track is not a
 * VideoTrack compares as equal, so the stable sort leaves those in place.
 */
private val videoRepComparator: Comparator<Representation> by lazy {
    object : Comparator<Representation> {
        override fun compare(o1: Representation?, o2: Representation?): Int {
            val t1 = o1?.track
            val t2 = o2?.track
            return when {
                t1 is VideoTrack && t2 is VideoTrack -> {
                    compareValues(t2.bitrate, t1.bitrate)
                }
                else -> 0
            }
        }
    }
}

/**
 * Descending bitrate for any track type; since compareValues ranks null lowest and the arguments
 * are swapped, a missing track or bitrate sorts after present ones.
 */
private val defaultComparator: Comparator<Representation> by lazy {
    object : Comparator<Representation> {
        override fun compare(o1: Representation?, o2: Representation?): Int {
            val t1 = o1?.track
            val t2 = o2?.track
            return compareValues(t2?.bitrate, t1?.bitrate)
        }
    }
}

/**
 * A stream whose track is not a DownloadTrack, or has no resolution, reads as 0, which the
 * download-URI merge in mediaOf treats as unusable.
 */
private val MediaStream.downloadResolution
    get() = (track as? DownloadTrack)?.resolution ?: 0

/**
 * Sorts the representations, then builds one stream per representation in sorted order and appends
 * it to streamArray. Each video stream sees its sorted successor, so an equal resolution next in
 * line marks it with the "+" postfix. When createStream is given, it builds the stream instead of
 * the default mediaStreamOf.
 */
private fun addSortedMediaStream(
        sequence: Sequence<Representation>,
        comparator: Comparator<Representation>,
        baseUrl: String,
        dimensionType: MediaDimensionType,
        streamArray: MutableList<MediaStream>,
        createStream: ((Int, Representation, String) -> MediaStream)? = null) = sequence.sortedWith(comparator).forEachNeighbored { i, rep, _, next ->
    val track = rep.track
    val extraDisplayNamePostfix = when (track) {
        is VideoTrack -> extraDisplayNamePostfixOf(next?.track, track.resolution)
        else -> ""
    }
    // createStream receives the sorted index, the representation and the computed postfix; the
    // default path uses baseUrl, not a per-representation URL.
    val mediaStream = createStream?.invoke(i, rep, extraDisplayNamePostfix)
            ?: mediaStreamOf(baseUrl, rep.track, dimensionType, extraDisplayNamePostfix, rep.contentProtections)
    streamArray.add(mediaStream)
}

/**
 * Prepends auto-selection streams for the group: video at index 0, then audio at index 1 (or 0
 * when there is no video), so the real renditions follow them. An empty list gets no auto streams.
 */
private fun MutableList<MediaStream>.addAdaptiveStream(
        groupIndex: Int,
        manifestUrl: String?,
        video: Boolean,
        audio: Boolean) {
    if (isEmpty()) return

    var index = 0
    val first = firstOrNull()
    // Only a SECURE_VOD protection from the first stream is carried over to the auto streams; any
    // other system leaves cp null.
    val cp = first?.contentProtections?.firstOrNull {
        it.protectionSystem == ProtectionSystem.SECURE_VOD
    }?.let {
        listOf(it)
    }
    if (video) add(index++, adaptiveMediaStreamOf(groupIndex, manifestUrl, cp))
    if (audio) add(index, adaptiveMediaStreamOf(groupIndex, manifestUrl, cp, isAudio = true))
}

private fun segmentedDashStreamSetOf(
        groupIndex: Int,
        reps: List<Representation>?,
        manifestUrl: String?,
        dimensionType: MediaDimensionType): MediaStreamSet? {

    // Representations that are neither video nor audio are dropped, so a list without either
    // yields null.
    if (reps.isNullOrEmpty()) return null
    val streamArray: MutableList<MediaStream> = mutableListOf()
    val videoReps = reps.filter { it.track is VideoTrack }.asSequence()
    val audioReps = reps.filter { it.track is AudioTrack }.asSequence()

    val video = videoReps.any()
    // Video streams are added before audio, and the auto streams are then inserted ahead of both,
    // giving the order auto video, auto audio, videos, audios.
    if (video) addSortedMediaStream(videoReps, videoRepComparator, manifestUrl ?: "", dimensionType, streamArray)
    val audio = audioReps.any()
    if (audio) addSortedMediaStream(audioReps, defaultComparator, manifestUrl ?: "", dimensionType, streamArray)
    streamArray.addAdaptiveStream(groupIndex, manifestUrl, video, audio)
    return if (streamArray.isNotEmpty()) mediaStreamSetOf(groupIndex, streamArray) else null
}

/**
 * Builds the HLS media streams for one group. Each stream gets a generated media-playlist file
 * name, and an HlsMediaParam is recorded for each, keyed by the stream's resolved URI. A master
 * HlsManifestParam is built only when at least one param exists. onNewStreamSet is always called
 * after a non-empty rep list, possibly with an empty list and a null param.
 */
private fun segmentedHlsStreamSetOf(
        groupIndex: Int,
        reps: List<Representation>?,
        manifestUrl: String?,
        dimensionType: MediaDimensionType,
        onNewStreamSet: (List<MediaStream>, HlsManifestParam?) -> Unit) {

    if (reps.isNullOrEmpty()) return
    val streamArray: MutableList<MediaStream> = mutableListOf()
    val hlsMediaParamMap = LinkedHashMap<String, HlsMediaParam>()

    val videoReps = reps.filter { it.track is VideoTrack }.asSequence()
    val audioReps = reps.filter { it.track is AudioTrack }.asSequence()

    // Per-type counters shared with the closure below; they number playlist files separately for
    // video and audio and later tell which auto streams to add.
    var videoIndex = 0
    var audioIndex = 0

    fun addMediaStreamArray(sequence: Sequence<Representation>, onlyVideo: Boolean) = addSortedMediaStream(sequence,
            if (onlyVideo) videoRepComparator else defaultComparator,
            manifestUrl ?: "",
            dimensionType,
            streamArray) { i, rep, extraDisplayNamePostfix ->
        val track = rep.track
        // Example: the second audio rendition of group 1 gets "prog_g1a1.m3u8", and the first
        // video of group 0 gets "prog_g0v0.m3u8".
        val playlistFile = when (track) {
            is VideoTrack -> videoMediaPlaylistFileOf(groupIndex, videoIndex++)
            is AudioTrack -> audioMediaPlaylistFileOf(groupIndex, audioIndex++)
            else -> "prog_g${groupIndex}_u${i}.m3u8"
        }

        hlsMediaStreamOf(rep, playlistFile, dimensionType, extraDisplayNamePostfix).run {
            val (key, ms) = this
            hlsMediaParamMap.addHlsMediaParam(audioIndex, key, rep, ms)
            ms
        }
    }

    if (videoReps.any()) addMediaStreamArray(videoReps, true)
    if (audioReps.any()) addMediaStreamArray(audioReps, false)

    var hlsManifestParam: HlsManifestParam? = null
    if (streamArray.isNotEmpty() && hlsMediaParamMap.isNotEmpty()) {
        // Without a manifestUrl, the master URL is derived from the first recorded media-playlist
        // key by swapping its last segment for "master.m3u8". The !! throws if that key does not
        // parse as an HTTP URL.
        val master = (manifestUrl
                ?: replaceLastPathSegment(hlsMediaParamMap.keys.first(), "master.m3u8"))!!.trim()
        hlsManifestParam = HlsManifestParam(resolveHlsParamUri(master), mediaPlaylists = hlsMediaParamMap)
        // The auto streams point at the master playlist, not at the individual media playlists.
        streamArray.addAdaptiveStream(groupIndex, master, videoIndex > 0, audioIndex > 0)
    }

    onNewStreamSet(streamArray, hlsManifestParam)
}

/**
 * Stores one HlsMediaParam describing a media playlist. The entry is keyed and addressed by the
 * same resolved URI, so later lookups through resolveHlsParamUri find it. A second rendition
 * resolving to the same key replaces the first entry.
 */
private fun MutableMap<String, HlsMediaParam>.addHlsMediaParam(
        audioIndex: Int,
        key: String,
        rep: Representation,
        ms: MediaStream) {
    val track = rep.track

    var streamType: MediaPlaylistStreamType = MediaPlaylistStreamType.UNKNOWN
    var displayName: String = "undefined"
    var group: String? = null

    when (track) {
        is VideoTrack -> {
            streamType = MediaPlaylistStreamType.VIDEO
        }
        is AudioTrack -> {
            streamType = MediaPlaylistStreamType.AUDIO
            group = "aud$audioIndex"
            // Fallback order for the audio name: displayName, then language, then id; empty
            // strings are skipped like null.
            displayName = track.displayName
                    ?.takeIfNotEmpty()
                    ?: track.language
                            ?.takeIfNotEmpty()
                    ?: track.id
        }
    }

    // Writing the key twice through resolveHlsParamUri keeps the map key and the param's own URI
    // identical.
    this[resolveHlsParamUri(key)] = HlsMediaParam(
            resolveHlsParamUri(key),
            track,
            name = displayName,
            groupId = group,
            streamType = streamType,
            type = HlsPlaylistType.VOD,
            mediaSegmentNumber = 0L,
            encryptionParam = ms.contentProtections?.firstOrNull {
                it.protectionSystem == ProtectionSystem.SECURE_VOD
            }?.encryptionParam,
            segmentTemplate = (rep.segmentInfo as? SegmentTemplate).let {
                com.naver.prismplayer.manifest.hls.SegmentTemplate(
                        template = it?.mediaTemplate?.buildHlsFormat(rep.id, track.bitrate, 0L),
                        timeline = it?.segmentTimeline?.elements?.map { segmentTimeLine -> segmentTimeLine.duration.toDouble() / 1000 } ?: listOf(),
                        startNumber = it?.startNumber ?: 0L
                )
            },
            initSegment = rep.initSegmentOf()
    )
}

/**
 * Both media-playlist keys and the master URI are passed through uriDataKeyGenerator, so every URI
 * stored in HLS params has the same form.
 */
private fun resolveHlsParamUri(uri: String): String {
    return uriDataKeyGenerator.generateKey(uri.toUri()).toString()
}

private fun adaptiveMediaStreamOf(
        groupIndex: Int,
        uri: String?,
        contentProtections: List<ContentProtection>?,
        isAudio: Boolean = false): MediaStream {
    // A null URI becomes Uri.EMPTY, and the protocol is guessed from that URI.
    val meaningUri = uri?.toUri() ?: Uri.EMPTY
    val protocol = MediaStreamProtocol.guess(meaningUri)
    return MediaStream(
            meaningUri,
            autoTrackOf(groupIndex, isAudio),
            contentProtections = contentProtections,
            protocol = protocol)
}

/**
 * Returns the resolved URL paired with its stream. With a media template, the URL is chosen in
 * this order: the representation's manifestUrl; else baseURL plus the playlist file; else the
 * template expanded with zero values and its last segment replaced by the playlist file. Without a
 * template, baseURL is required and its absence throws IllegalStateException. A null result after
 * trimming throws IllegalArgumentException.
 */
private fun hlsMediaStreamOf(
        rep: Representation,
        mediaPlaylistFile: String,
        dimensionType: MediaDimensionType = MediaDimensionType.DIMENSION_NORMAL,
        extraDisplayNamePostfix: String = ""): Pair<String, MediaStream> {
    val segmentTemplate = rep.segmentInfo as? SegmentTemplate
    val originalUrl = if (segmentTemplate?.mediaTemplate != null) {
        when {
            !rep.manifestUrl.isNullOrEmpty() -> rep.manifestUrl
            // With an empty mediaPlaylistFile, as the non-segmented path in mediaOf passes, this
            // is just the base URL.
            !rep.baseURL?.uri.isNullOrBlank() -> rep.baseURL!!.uri + mediaPlaylistFile
            else -> {
                val generatedUrl = segmentTemplate!!.mediaTemplate!!.buildUri(rep.id, 0L, rep.track.bitrate, 0L)
                generatedUrl?.let { replaceLastPathSegment(it, mediaPlaylistFile) }
            }
        }
    } else {
        rep.baseURL?.uri ?: throw IllegalStateException("url is null")
    }

    val uri = requireNotNull(originalUrl?.trim())
    return uri to requireNotNull(mediaStreamOf(uri, rep.track, dimensionType, extraDisplayNamePostfix, rep.contentProtections))
}

/**
 * A null URI yields Uri.EMPTY. The track is rebuilt so its display name reflects the dimension
 * type and the postfix, and the other track fields come from upon().
 */
private fun mediaStreamOf(
        uri: String?,
        track: Track,
        dimensionType: MediaDimensionType = MediaDimensionType.DIMENSION_NORMAL,
        extraDisplayNamePostfix: String = "",
        contentProtections: List<ContentProtection>? = null) = (uri?.toUri() ?: Uri.EMPTY).let {
    val protocol = MediaStreamProtocol.guess(it)
    MediaStream(
            it,
            track = track.upon()
                    .displayName(displayNameOf(track, dimensionType, extraDisplayNamePostfix))
                    .build(),
            contentProtections = contentProtections,
            protocol = protocol)
}

private fun videoMediaPlaylistFileOf(groupIndex: Int, index: Int) = "prog_g${groupIndex}v${index}.m3u8"

private fun audioMediaPlaylistFileOf(groupIndex: Int, index: Int) = "prog_g${groupIndex}a${index}.m3u8"

private fun textMediaPlaylistFileOf(groupIndex: Int, index: Int) = "prog_g${groupIndex}t${index}/.m3u8"

/**
 * Returns "+" only when the next track, video or download, has the same resolution. Example: two
 * 1080 renditions sorted by bitrate; the higher one gets "+", and the lower one gets "" unless
 * another 1080 rendition follows it.
 */
private fun extraDisplayNamePostfixOf(nextTrack: Track?, resolution: Int?) = when {
    resolution != null
            && nextTrack != null
            && when (nextTrack) {
        is VideoTrack -> nextTrack.resolution == resolution
        is DownloadTrack -> nextTrack.resolution == resolution
        else -> false
    } -> "+"
    else -> ""
}

/**
 * Null or disabled normalization gives null. Otherwise data is Base64-decoded: URL-safe alphabet
 * when contentEncoding is "BASE64_SAFE" in any case, the default alphabet otherwise. A decode
 * failure is logged and leaves the key null.
 */
private fun audioNormalizeParamOf(normalize: LoudnessNormalize?): AudioNormalizeParams? = when {
    normalize == null -> null
    !normalize.enable -> null
    else -> {
        val key = normalize.data?.let {
            try {
                when {
                    normalize.contentEncoding.equals("BASE64_SAFE", true) -> Base64.decode(it, Base64.URL_SAFE)
                    else -> Base64.decode(it, Base64.DEFAULT)
                }
            } catch (e: Exception) {
                Logger.w("Loudness", "Loudness Metadata Error", e)
                null
            }
        }

        // Mode is case-insensitive: "gaudio" becomes STRICT when a key was decoded and CLIENT
        // otherwise; unknown or missing modes give NONE. targetLoudness defaults to -16.
        val mode = when (normalize.mode?.lowercase(Locale.US)) {
            "transparent" -> AudioNormalizeParams.Mode.TRANSPARENT
            "gaudio" -> if (key != null) AudioNormalizeParams.Mode.STRICT else AudioNormalizeParams.Mode.CLIENT
            else -> AudioNormalizeParams.Mode.NONE
        }
        AudioNormalizeParams(mode, normalize.targetLoudness ?: -16f, key)
    }
}

/**
 * Builds a sprite only when page, piece and source all exist, every size, count and interval is
 * positive, and the pattern type is "sequence_pattern" with non-empty text. Any other input gives
 * null.
 */
private fun mediaSpriteOf(seekingThumbnail: SeekingThumbnail?): MediaSprite? {
    val page = seekingThumbnail?.page ?: return null
    val piece = seekingThumbnail.piece ?: return null
    val source = seekingThumbnail.source ?: return null

    if (page.totalPieceSize <= 0) return null
    if (page.column <= 0) return null
    if (page.row <= 0) return null
    if (piece.width <= 0) return null
    if (piece.height <= 0) return null
    if (piece.interval <= 0) return null
    if (source.patternType == "sequence_pattern") {
        source.text?.let {
            if (it.isNotEmpty()) {
                // One URI per piece, made by replacing every "#" with the piece index; e.g.
                // totalPieceSize 3 and text "x#.jpg" give x0.jpg, x1.jpg and x2.jpg.
                return MediaSprite((0 until page.totalPieceSize).map { index ->
                    it.replace("#", "$index").toUri()
                }.toTypedArray(), piece.width, piece.height, thumbnailCount = page.totalPieceSize.toInt(), tileRowCount = page.row, tileColCount = page.column, interval = piece.interval.toInt())

            }
        }
    }

    return null
}

/**
 * Only a "SCENE" set is used. Each thumbnail needs a source of type "url" and a targetTimeMs, or
 * it is skipped; other sets give an empty list.
 */
private fun mediaThumbnailsOf(thumbnailSet: ThumbnailSet?): List<MediaThumbnail> = if (thumbnailSet?.type == "SCENE") {
    thumbnailSet?.thumbnails?.mapNotNull {
        val sourceUrl = if (it.source?.type == "url") it.source?.text else null
        val offsetMs = it.targetTimeMs
        when {
            sourceUrl != null && it.targetTimeMs != null -> MediaThumbnail(sourceUrl.toUri(), time = offsetMs ?: 0L)
            else -> null
        }
    } ?: emptyList()
} else {
    emptyList()
}

/**
 * Collects tracking and meta-policy settings into a MediaApi; when both inputs are null, a default
 * MediaApi() is returned.
 */
private fun mediaApiOf(trackingSet: TrackingSet?, metaPolicySet: MetaPolicySet?, apiStage: MediaApi.Stage, region: String? = defaultRegionOf())
        : MediaApi {
    if (trackingSet == null && metaPolicySet == null) {
        return MediaApi()
    }

    var reAuth: MediaApi.Detail? = null
    var reTry: MediaApi.Detail? = null
    var playbackInfo: MediaApi.Detail? = null

    val transactionId = trackingSet?.tid ?: ""
    var policies: MutableList<StatPolicy> = mutableListOf()
    var mediaTrackings: MutableList<MediaTracking> = mutableListOf()

    // Only the first "time" and the first "count" entries are kept. Their offset is the first
    // timeTable entry in seconds, e.g. [30] gives 30000 ms, or 0 when it is absent. Every "error"
    // or "quality" entry becomes a QoE policy, and "progress" entries expand into one tracking per
    // time. Other events are ignored.
    trackingSet?.trackings?.forEach {
        when (it.event) {
            "time" -> {
                if (reAuth == null) {
                    reAuth = MediaApi.Detail(
                            uri = it.url.toUri(),
                            callbackData = it.callbackData,
                            offsetMs = it.timeTable?.firstOrNull()?.let { second -> secondToMs(second) }
                                    ?: 0L)
                }
            }

            "count" -> {
                if (reTry == null) {
                    reTry = MediaApi.Detail(
                            uri = it.url.toUri(),
                            callbackData = it.callbackData,
                            offsetMs = it.timeTable?.firstOrNull()?.let { second -> secondToMs(second) }
                                    ?: 0L)
                }
            }

            "error", "quality" -> policies.add(StatPolicy(it.type, it.event, it.timeTable, it.url))

            "progress" -> mediaTrackingsOf(it)?.let(mediaTrackings::addAll)
        }
    }
    // The QoE detail has an empty URI and carries the collected policies with the tracking-set
    // tid; it exists only if at least one policy was found.
    if (policies.isNotEmpty()) {
        playbackInfo = MediaApi.Detail(uri = Uri.EMPTY, data = Policy(tid = transactionId, tidgt = 0L, tracking = com.naver.prismplayer.analytics.qoe.Tracking(policies)))
    }

    // An empty tracking list is passed on as null rather than empty.
    val mediaTrackings0 = if (mediaTrackings.isNotEmpty()) mediaTrackings else null

    // metaPolicy 로 변환
    val metaPolicies = metaPolicySet?.policies?.mapNotNull {
        // A meta policy with no events is dropped; a missing event table counts as empty.
        with(com.naver.prismplayer.metadata.MetaPolicy(
                componentType = it.componentType,
                eventTable = it.eventTables?.map {
                    MetaPolicyEvent(
                            eventId = it.eventId,
                            mediaTime = it.mediaTime)
                } ?: emptyList(),
                url = it.url
        )) {
            if (eventTable.isEmpty()) null else this
        }
    }

    return MediaApi(
            reTry,
            reAuth,
            trackings = mediaTrackings0,
            qoe = playbackInfo,
            metaPolicies = metaPolicies,
            region = region,
            stage = apiStage
    )
}

/**
 * Yields one PROGRESS tracking per timeTable second, all sharing the entry's URL; a non-progress
 * event or an empty table gives null.
 */
private fun mediaTrackingsOf(tracking: Tracking): List<MediaTracking>? {
    return when {
        tracking.event != "progress" -> null
        tracking.timeTable.isNullOrEmpty() -> null
        else -> tracking.timeTable!!.map {
            MediaTracking(event = TrackingEventType.PROGRESS,
                    offsetMs = secondToMs(it),
                    uri = tracking.url.toUri())
        }
    }
}

/**
 * Subtitles without a source text are excluded.
 */
private val mediaTextFilter = object : (Subtitle) -> Boolean {
    override fun invoke(subtitle: Subtitle): Boolean {
        return SubtitleTextPredicate(subtitle)
    }
}

/**
 * The id follows the position before sorting by display name ("text_0", "text_1", ...), so the
 * first subtitle need not end up first in the result.
 */
private val mediaTextMapper = object : (Int, Subtitle) -> MediaText {
    override fun invoke(index: Int, subtitle: Subtitle): MediaText {
        return MediaTextFactory(index, subtitle)
    }
}

/**
 * A null set or null subtitle list gives null. The filter runs before mapIndexed, so ids count
 * only the kept subtitles, and sorting by display name puts null names first.
 */
private fun mediaTextOf(subtitleSet: SubtitleSet?): List<MediaText>? {
    if (subtitleSet == null) {
        return null
    }

    return subtitleSet.subtitles?.asSequence()
            ?.filter(mediaTextFilter)
            ?.mapIndexed(mediaTextMapper)
            ?.sortedWith(Comparator<MediaText> { lhs, rhs ->
                compareValues(lhs.displayName, rhs.displayName)
            })
            ?.toList()
}

/**
 * Wraps mediaOf in a Single; a null result becomes an error wrapping IllegalStateException.
 */
fun MPD.loadMedia(apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE, region: String? = defaultRegionOf(), isPreview: Boolean = false): Single<Media> =
        mediaOf(this, apiStage, region, isPreview)?.let { Single.just(it) }
                ?: Single.error(PrismPlayerException.createForLoad(IllegalStateException("media is null")))

/**
 * Returns null only when the MPD has no periods; later periods are ignored. Everything else is
 * built even when no stream set results, which is only logged.
 */
fun mediaOf(mpd: MPD, apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE, region: String? = defaultRegionOf(), isPreview: Boolean = false): Media? {
    if (mpd.periods.isEmpty()) return null
    val period = mpd.periods.first()
    val timeRange = period.range

// MediaMeta
    val videoMeta = mpd.periods.first().supplementalProperties
            ?.firstOrNull { it is VideoMeta } as? VideoMeta
    val transactionId = videoMeta?.trackingSet?.tid ?: ""

    val mpdId = mpd.videoId

    val mediaMeta = MediaMeta(
            id = mpdId,
            contentId = mpdId,
            transactionId = transactionId,
            title = videoMeta?.summary?.title,
            description = videoMeta?.summary?.description,
            cloudName = "com.naver.vod3",
            providerName = videoMeta?.endCredits?.provider?.name,
            expireTime = mpd.expireTime?.parseVodTime() ?: 0L,
            isPreview = isPreview
    )

// MediaResource
    val posterUri = videoMeta?.summary?.cover?.link?.toUri()

    val sprite = mediaSpriteOf(videoMeta?.thumbnails?.seekingThumbnail)
    val thumbnails = mediaThumbnailsOf(videoMeta?.thumbnails?.thumbnailSet)

    val media = MediaResource(
            coverImage = posterUri,
            sprite = sprite,
            thumbnails = thumbnails
    )

// MediaApi
    val mediaApi = mediaApiOf(videoMeta?.trackingSet,
            videoMeta?.metaPolicySet,
            apiStage,
            region)

// MediaText
    val mediaText = mediaTextOf(videoMeta?.subtitleSet)

// Advertise -> MediaAdRequest
    val mediaAdRequest = videoMeta?.advertise?.let {
        MediaAdRequest(
                adSystem = adSystemOf(it.info),
                adTagUri = it.source?.text
        )
    }

// StreamSets
    val mediaStreamSetArray: MutableList<MediaStreamSet> = mutableListOf()
    val hlsManifestParams: MutableList<HlsManifestParam> = mutableListOf()

    // Loudness and dimension settings are read from the roles of the first adaptation set only,
    // whatever its content.
    val audioAdaptationSet = period.adaptationSets.firstOrNull()
    val (normalize, dimension) = getNormalizeAndMediaDimension(audioAdaptationSet?.roles)

    // A set is classed by its first representation's isSegmented flag; an empty set falls into the
    // second group.
    val (segmentHlsAdaptationSets, segmentFmp4AdaptationSets) = period
            .adaptationSets
            .partition { it.representations.firstOrNull()?.isSegmented ?: false }

    period.href?.let {
        if (it.isNotEmpty()) {
            // A non-empty period href becomes stream set 0 holding a single auto-track stream.
            mediaStreamSetArray.add(mediaStreamSetOf(0, listOf(mediaStreamOf(it, autoTrackOf(0)))))
        }
    }

    val fmp4ManifestUrlWithBodyMap = mutableMapOf<String, InputStream>()
    val mp2tAdaptationSets = mutableListOf<AdaptationSet>()
    val mp4AdaptationSets = mutableListOf<AdaptationSet>()

    // Each HLS group becomes a stream set indexed by the current list size, and its
    // HlsManifestParam, if any, is collected for the ManifestResource.
    var onHlsStream = { streams: List<MediaStream>, hlsOption: HlsManifestParam? ->
        if (streams.isNotEmpty()) {
            mediaStreamSetArray.add(mediaStreamSetOf(mediaStreamSetArray.size, streams))
        }

        hlsOption?.let(hlsManifestParams::add)
        Unit
    }

    var groupIndex = 0
    // A segmented set whose first representation lists more than one codec becomes its own HLS
    // group. Single-codec sets are sorted by container subtype into mp2t or mp4; any other subtype
    // is dropped.
    segmentHlsAdaptationSets.filter { it.representations.isNotEmpty() }.forEach { set ->
        if (splitCodecs(set.representations.first().track.codecs).size > 1) {
            segmentedHlsStreamSetOf(groupIndex, set.representations, set.manifestUrl, dimension.dimensionType, onHlsStream)
            groupIndex++
        } else if (set.representations.isNotEmpty()) {
            when (MimeTypes.getSubType(set.representations.first().track.containerMimeType)) {
                "mp2t" -> mp2tAdaptationSets += set
                "mp4" -> mp4AdaptationSets += set
            }
        }
    }

    // All mp2t representations are merged into one HLS group that uses the first mp2t set's
    // manifestUrl.
    mp2tAdaptationSets.flatMap { it.representations }.let { reps ->
        if (reps.isNotEmpty()) {
            segmentedHlsStreamSetOf(groupIndex, reps, mp2tAdaptationSets.first().manifestUrl, dimension.dimensionType, onHlsStream)
            groupIndex++
        }
    }

    // All mp4 representations are merged into one DASH group. Its manifest URL is the first set's
    // manifestUrl with the last segment replaced by "mpd" and queries removed, or a fixed URL
    // named after videoId when that is unavailable. The MPD body is registered under that URL only
    // if the stream set was created.
    mp4AdaptationSets.flatMap { it.representations }.let { reps ->
        if (reps.isNotEmpty()) {
            val manifestUrl = if (!mpd.videoId.isNullOrEmpty()) "https://base.io/prismplayer/${mpd.videoId}.mpd" else "https://base.io/prismplayer/generatedFmp4.mpd"
            val combineManifestUrl = mp4AdaptationSets.first().manifestUrl?.let {
                if (it.isEmpty()) null else replaceLastPathSegment(it, "mpd", true)
            } ?: manifestUrl
            segmentedDashStreamSetOf(groupIndex, reps, combineManifestUrl, dimension.dimensionType)?.let {
                mediaStreamSetArray.add(it)
                mpd.body?.let { body ->
                    fmp4ManifestUrlWithBodyMap[combineManifestUrl] = body
                }
            }
        }
    }

    var trackedDownloadStreamArray: List<MediaStream>? = null
    // Each non-segmented set is sorted by descending bitrate and built through hlsMediaStreamOf
    // with no playlist file, so stream URLs come from the representations. A set whose first
    // stream is a DownloadTrack is held aside instead of added; when several are, the last one
    // wins.
    segmentFmp4AdaptationSets.forEach { adaptationSet ->
        val streamArray = mutableListOf<MediaStream>()
        adaptationSet.representations.asSequence()
                .sortedWith(Comparator<Representation> { lhs, rhs -> compareValues(rhs.track.bitrate, lhs.track.bitrate) }).run {
                    forEachNeighbored { _, rep, _, next ->
                        val postFix = extraDisplayNamePostfixOf(next?.track, when (rep.track) {
                            is VideoTrack -> (rep.track as VideoTrack).resolution
                            is DownloadTrack -> (rep.track as DownloadTrack).resolution
                            else -> null
                        })
                        streamArray.add(hlsMediaStreamOf(rep, "", dimension.dimensionType, postFix).second)
                    }
                }
        if (streamArray.isNotEmpty()) {
            when {
                streamArray.first().track is DownloadTrack -> {
                    trackedDownloadStreamArray = streamArray
                    Unit
                }
                else -> mediaStreamSetArray.add(mediaStreamSetOf(mediaStreamSetArray.size, streamArray))
            }
        }
    }

    // Download streams replace the uris of the first stream set's matching resolutions
    if (mediaStreamSetArray.isNotEmpty() && true == trackedDownloadStreamArray?.isNotEmpty() && mediaStreamSetArray.first().mediaStreams.isNotEmpty()) {
        // Download streams with a positive resolution and a URI are mapped from resolution to a
        // secure download URI; among equal resolutions, the last one kept by associateBy wins.
        // Streams in the first set take the URI matching their video resolution.
        mediaStreamSetArray[0] = mediaStreamSetArray.first().let { firstMediaStreamSet ->
            val meaningDownloadStreams = trackedDownloadStreamArray?.filter {
                it.downloadResolution > 0 && it.uri != Uri.EMPTY
            }?.associateBy({ it.downloadResolution }, {
                it.uri.toString().toSecureHlsDownloadUri((it.track as? DownloadTrack)?.md5)
            }) ?: mapOf()

            firstMediaStreamSet.copy(mediaStreams = firstMediaStreamSet.mediaStreams.map { item ->
                val sourceResolution = (item.track as? VideoTrack)?.resolution ?: 0
                // A track that is not a VideoTrack, or has resolution 0, takes the highest
                // download resolution. Example: with downloads at 720 and 1080, such a stream gets
                // the 1080 URI, a 480 video stream keeps its own URI, and a 720 one takes the 720
                // URI.
                val uri = when (sourceResolution) {
                    in 0..0 -> meaningDownloadStreams.keys.filter { it <= Int.MAX_VALUE }.maxOrNull()?.let {
                        meaningDownloadStreams[it]
                    }
                    else -> meaningDownloadStreams[sourceResolution]
                }

                uri?.let {
                    item.copyWith(uri = it)
                } ?: item
            })
        }
    }

    // No ManifestResource is made when there are neither HLS params nor a stored MPD body; an
    // empty half is passed as null.
    val manifestResource = when {
        hlsManifestParams.isEmpty() && fmp4ManifestUrlWithBodyMap.isEmpty() -> null
        else -> ManifestResource(
                streamMap = fmp4ManifestUrlWithBodyMap.takeIf { it.isNotEmpty() },
                hlsManifestParams = hlsManifestParams.takeIf { it.isNotEmpty() }
        )
    }

    val meaningMediaStreamSetArray = mutableListOf<MediaStreamSet>()
    var isDolbyVision = false
    // DASH sets are moved to the front. Because each one is inserted at index 0, several DASH sets
    // end up in reverse order, while other sets keep their order.
    mediaStreamSetArray.forEach {
        when (it.protocol) {
            MediaStreamProtocol.DASH -> meaningMediaStreamSetArray.add(0, it)
            else -> meaningMediaStreamSetArray.add(it)
        }

        // Once a Dolby Vision video track is found in any set, later sets are not checked, and the
        // dimension is marked DOLBY_VISION.
        if (!isDolbyVision) {
            isDolbyVision = it.mediaStreams.mapNotNull { it.track as? VideoTrack }.any { it.mimeType == "video/dolby-vision" }
        }
    }

    if (meaningMediaStreamSetArray.isEmpty()) {
        Logger.i(TAG, "mediaStreamSet is empty. meta = $mediaMeta")
    }

    val audioNormalizeParams = audioNormalizeParamOf(normalize)
    val mediaSubtitleList = mediaText
            ?.takeIf { it.isNotEmpty() }

    // A non-positive period duration is replaced by the constant below, and a non-positive start
    // time gives 0.
    return Media(
            mediaStreamSets = meaningMediaStreamSetArray,
            mediaTexts = mediaSubtitleList,
            isLive = false,
            durationInMsec = if (timeRange.durationMs > 0) timeRange.durationMs else -9223372036854775807L,
            mediaAdRequest = mediaAdRequest,
            mediaApi = mediaApi,
            mediaMeta = mediaMeta,
            mediaResource = media,
            mediaDimension = if (isDolbyVision) dimension.copy(hdrType = HdrType.DOLBY_VISION) else dimension,
            audioNormalizeParams = audioNormalizeParams,
            initialPositionMs = if (timeRange.startTimeMs > 0) timeRange.startTimeMs else 0L,
            manifestResource = manifestResource
    )
}

/**
 * The first role carrying a normalize value wins. For the spherical schemes, a later role with the
 * same scheme overwrites an earlier one. Angles that do not parse as floats become null.
 */
private fun getNormalizeAndMediaDimension(roles: List<Role>?): Pair<LoudnessNormalize?, MediaDimension> {
    var normalize: LoudnessNormalize? = null
    var dimension: String? = null
    var type: String? = null
    var projection: String? = null
    var pitch: Float? = null
    var roll: Float? = null
    var yaw: Float? = null
    roles?.forEach {
        if (normalize == null && it.normalize != null) normalize = it.normalize
        when (it.schemeIdUri) {
            "urn:naver:vod:video:spherical:projection:type:2019" -> projection = it.value
            "urn:naver:vod:video:spherical:dimension:2019" -> dimension = it.value
            "urn:naver:vod:video:spherical:projection:header:pitch:2019" -> pitch = it.value?.toFloatOrNull()
            "urn:naver:vod:video:spherical:projection:header:roll:2019" -> roll = it.value?.toFloatOrNull()
            "urn:naver:vod:video:spherical:projection:header:yaw:2019" -> yaw = it.value?.toFloatOrNull()
            "urn:naver:vod:video:spherical:stereoscopic:2019" -> type = it.value
        }
    }

    return normalize to mediaDimensionOf(dimension, type, projection, pitch, roll, yaw)
}

/**
 * Null when there is no SegmentTemplate, the initialization URL does not resolve, or its base URL
 * is empty. A byte range is attached only when length is positive and start is non-negative.
 */
private fun Representation.initSegmentOf(): InitSegment? = (this.segmentInfo as? SegmentTemplate)?.let {
    it.getResolvedInitializationUrl(this.id, this.track.bitrate)?.let {
        val baseUrl = it.baseUrl
        when {
            baseUrl.isNullOrEmpty() -> null
            else -> InitSegment(
                    initSegmentUrl = baseUrl,
                    initRange = when {
                        it.length > 0 && it.start >= 0 -> LongRange(it.start, it.length)
                        else -> null
                    })
        }
    }
}

/**
 * Null seconds give 0; e.g. 5 gives 5000.
 */
private fun secondToMs(seconds: Int?) = seconds?.let { TimeUnit.SECONDS.toMillis(it.toLong()) } ?: 0L

/**
 * Returns null when the string does not parse, which toHttpUrl reports as HttpUrl.EMPTY.
 */
private fun replaceLastPathSegment(originalUrl: String, lastSegment: String, removeQueries: Boolean = true): String? {
    return originalUrl.toHttpUrl().let { url ->
        when {
            url != HttpUrl.EMPTY -> replaceLastPathSegment(url, lastSegment, removeQueries)
            else -> null
        }
    }
}

/**
 * Swaps the path's last segment for lastSegment and, by default, clears the query; e.g. path
 * /a/b/seg.mpd with "master.m3u8" becomes /a/b/master.m3u8.
 */
private fun replaceLastPathSegment(url: HttpUrl, lastSegment: String, removeQueries: Boolean = true): String {
    return url.buildUpon().apply {
        path(url.path?.replace(url.path.lastPathSegment(), lastSegment, ignoreCase = false))
        if (removeQueries) {
            queryParams(null)
        }
    }.build().toString()
}
