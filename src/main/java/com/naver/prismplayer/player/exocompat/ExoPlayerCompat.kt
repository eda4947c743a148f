/*
 * Converts Media3 manifests, formats and configuration objects into the player's own Media,
 * MediaStream and Track model, and back. fetchHlsManifest and fetchDashManifest return each parsed
 * manifest together with its raw bytes. The two mediaOf overloads then use both to rebuild the
 * stream list at one group index, store the bytes in the ManifestResource stream map and merge
 * subtitles. Tracks are built by createTrackFromExoFormat, reached through toTrack and
 * toMediaStream, after variant and rendition lists are filtered and sorted. Other helpers copy
 * manifests, build MediaItem, live and seek settings, log track structures and map track type
 * numbers.
 */
package com.naver.prismplayer.player.exocompat

import com.naver.prismplayer.utils.displayNameOf
import com.naver.prismplayer.utils.drmConfigurationOf
import com.naver.prismplayer.utils.mediaTextOf
import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.DrmInitData
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.Util
import androidx.media3.datasource.ByteArrayDataSink
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TeeDataSource
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.exoplayer.dash.manifest.AdaptationSet
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.DashManifestParser
import androidx.media3.exoplayer.dash.manifest.Descriptor
import androidx.media3.exoplayer.dash.manifest.Period
import androidx.media3.exoplayer.dash.manifest.ProgramInformation
import androidx.media3.exoplayer.dash.manifest.Representation
import androidx.media3.exoplayer.dash.manifest.ServiceDescriptionElement
import androidx.media3.exoplayer.dash.manifest.UtcTimingElement
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.hls.playlist.DuplicatableHlsPlaylistParser
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionArray
import androidx.media3.exoplayer.upstream.ParsingLoadable
import androidx.media3.extractor.mp4.PsshAtomUtil
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.Feature
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.ManifestResource
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaDimensionType
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.offline.DownloadManager
import com.naver.prismplayer.player.LowLatencyLiveConfiguration
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.SeekParams
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.TextTrack
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.player.quality.autoTrackOf
import com.naver.prismplayer.player.quality.guessResolution
import com.naver.prismplayer.player.upstream.createDefaultDataSourceFactory
import com.naver.prismplayer.player.upstream.uriDataKeyGenerator
import com.naver.prismplayer.utils.MimeTypes
import com.naver.prismplayer.utils.forEachNeighbored
import com.naver.prismplayer.utils.takeIfNotEmpty
import com.naver.prismplayer.utils.toUri
import io.reactivex.Single
import java.io.ByteArrayInputStream
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.min

/**
 * Log tag used by the top-level functions in this file that write to Logger under a fixed tag.
 */
private const val TAG = "ExoPlayerCompat"

/**
 * Applies the interceptors in array order, feeding each one the previous result; a null array
 * returns the receiver unchanged.
 */
fun HlsMultivariantPlaylist.intercept(
    interceptors: Array<out ((HlsMultivariantPlaylist) -> HlsMultivariantPlaylist)>? = null
): HlsMultivariantPlaylist {
    // If any interceptor throws, the error is logged and the untouched receiver is returned, so
    // results from interceptors that ran earlier are discarded too.
    return runCatching {
        var result = this
        interceptors?.forEach { intercept ->
            result = intercept(result)
        }
        result
    }.onFailure {
        Logger.e(TAG, "HlsMasterPlaylist : Intercept error = $it")
    }.getOrDefault(this)
}

/**
 * Same chain-and-fallback rule as the HLS overload, but over a list; an empty or null list returns
 * the receiver.
 */
private fun DashManifest.intercept(
    interceptors: List<((DashManifest) -> DashManifest)>? = null
): DashManifest {
    return runCatching {
        var result = this
        // The isNotEmpty check only skips an empty loop; the result for an empty list is the
        // receiver either way.
        interceptors?.takeIf { it.isNotEmpty() }?.forEach { intercept ->
            result = intercept(result)
        }
        result
    }.onFailure {
        Logger.e(TAG, "DashManifest : Intercept error = $it")
    }.getOrDefault(this)
}

/**
 * 뒤에서부터 누적한 세그먼트 길이가 [defaultOffsetUs] 이상이 되는 지점을 start offset으로 하여 복사한다.
 */
fun HlsMediaPlaylist.copyWith(defaultOffsetUs: Long): HlsMediaPlaylist {
    // Stays C.TIME_UNSET when the segments together are shorter than defaultOffsetUs, so the copy
    // then carries no explicit start offset.
    var durationUs = C.TIME_UNSET
    var count = 0L
    // Walks segments from the newest back, summing durations until the tail covers the requested
    // offset.
    for (segment in segments.asReversed()) {
        count += segment.durationUs
        if (count >= defaultOffsetUs) {
            // Start offset is measured from the playlist start: with five 6 s segments (30 s
            // total) and defaultOffsetUs of 10 s, the sum reaches 12 s at the second-to-last
            // segment and the offset becomes 30 − 12 = 18 s.
            durationUs = this.durationUs - count
            break
        }
    }

    // The value computed above goes into the constructor's start offset slot; every other field,
    // including the segment list itself, is passed through from the receiver.
    return HlsMediaPlaylist(
        playlistType,
        baseUri,
        tags,
        durationUs,
        preciseStart,
        startTimeUs,
        hasDiscontinuitySequence,
        discontinuitySequence,
        mediaSequence,
        version,
        targetDurationUs,
        partTargetDurationUs,
        hasIndependentSegments,
        hasEndTag,
        hasProgramDateTime,
        protectionSchemes,
        segments,
        trailingParts,
        serverControl,
        renditionReports,
        interstitials,
        lastSeenInitSegment
    )
}

/**
 * JvmName keeps this extension from clashing on the JVM with the multivariant copy() overload
 * below.
 */
@JvmName("copyHlsPlaylist")
fun HlsPlaylist.copy(): HlsPlaylist {
    // Media playlists use the library's copyWith with their own start time and discontinuity
    // sequence, so the copy keeps the same timing. Any other subtype must be a multivariant
    // playlist, or the cast throws ClassCastException.
    return if (this is HlsMediaPlaylist) {
        copyWith(startTimeUs, discontinuitySequence)
    } else {
        (this as HlsMultivariantPlaylist).copy()
    }
}

/**
 * Rebuilds a multivariant playlist and lets any field be replaced by name. The lists and map are
 * passed by reference, not copied, and a null baseUri becomes an empty string.
 */
fun HlsMultivariantPlaylist.copy(
    baseUri: String? = this.baseUri,
    tags: MutableList<String> = this.tags,
    variants: MutableList<HlsMultivariantPlaylist.Variant> = this.variants,
    videos: MutableList<HlsMultivariantPlaylist.Rendition> = this.videos,
    audios: MutableList<HlsMultivariantPlaylist.Rendition> = this.audios,
    subtitles: MutableList<HlsMultivariantPlaylist.Rendition> = this.subtitles,
    closedCaptions: MutableList<HlsMultivariantPlaylist.Rendition> = this.closedCaptions,
    muxedAudioFormat: Format? = this.muxedAudioFormat,
    muxedCaptionFormats: MutableList<Format>? = this.muxedCaptionFormats,
    hasIndependentSegments: Boolean = this.hasIndependentSegments,
    variableDefinitions: MutableMap<String, String> = this.variableDefinitions,
    sessionKeyDrmInitData: MutableList<DrmInitData> = this.sessionKeyDrmInitData
) = HlsMultivariantPlaylist(
    baseUri ?: "",
    tags,
    variants,
    videos,
    audios,
    subtitles,
    closedCaptions,
    muxedAudioFormat,
    muxedCaptionFormats,
    hasIndependentSegments,
    variableDefinitions,
    sessionKeyDrmInitData
)

/**
 * Collects periods into a new list because DashManifest exposes them only through periodCount and
 * getPeriod(i).
 */
private fun DashManifest.getPeriods(): List<Period> {
    return arrayListOf<Period>().apply {
        for (i in 0 until periodCount) {
            add(getPeriod(i))
        }
    }
}

/**
 * Named-argument copy of a DASH manifest. The default period list is a new list, but it holds the
 * same Period objects.
 */
internal fun DashManifest.copy(
    availabilityStartTimeMs: Long = this.availabilityStartTimeMs,
    durationMs: Long = this.durationMs,
    minBufferTimeMs: Long = this.minBufferTimeMs,
    dynamic: Boolean = this.dynamic,
    minUpdatePeriodMs: Long = this.minUpdatePeriodMs,
    timeShiftBufferDepthMs: Long = this.timeShiftBufferDepthMs,
    suggestedPresentationDelayMs: Long = this.suggestedPresentationDelayMs,
    publishTimeMs: Long = this.publishTimeMs,
    programInformation: ProgramInformation? = this.programInformation,
    utcTiming: UtcTimingElement? = this.utcTiming,
    serviceDescription: ServiceDescriptionElement? = this.serviceDescription,
    location: Uri? = this.location,
    periods: List<Period> = this.getPeriods()
) = DashManifest(
    availabilityStartTimeMs,
    durationMs,
    minBufferTimeMs,
    dynamic,
    minUpdatePeriodMs,
    timeShiftBufferDepthMs,
    suggestedPresentationDelayMs,
    publishTimeMs,
    programInformation,
    utcTiming,
    serviceDescription,
    location,
    periods
)

/**
 * Named-argument copy of an AdaptationSet; lists not overridden are shared with the receiver.
 */
internal fun AdaptationSet.copy(
    id: Long = this.id,
    type: Int = this.type,
    representations: List<Representation> = this.representations,
    accessibilityDescriptors: List<Descriptor> = this.accessibilityDescriptors,
    essentialProperties: List<Descriptor> = this.essentialProperties,
    supplementalProperties: List<Descriptor> = this.supplementalProperties
) = AdaptationSet(
    id,
    type,
    representations,
    accessibilityDescriptors,
    essentialProperties,
    supplementalProperties
)

/**
 * Shorter side of the frame, so 1920x1080 and 1080x1920 both give 1080. A dimension equal to
 * Format.NO_VALUE yields that negative value.
 */
internal val Format.resolution get() = min(width, height)

/**
 * Logs the array as a bracketed, indented tree; an empty array logs "[]" on one line.
 */
fun TrackGroupArray.print(tag: String? = null, indent: String = "") {
    val logTag = tag ?: "TrackGroupArray"
    if (this.length == 0) {
        Logger.d(logTag, "$indent[]")
        return
    }
    Logger.d(logTag, "$indent[")
    // The tag is passed through as given, so with a null tag the nested group lines are logged
    // under "TrackGroup" rather than "TrackGroupArray".
    for (i in 0 until this.length) {
        get(i).print(tag, "$indent  ")
    }
    Logger.d(logTag, "$indent]")
}

/**
 * Logs one Format per line, indented two spaces deeper than the brackets.
 */
private fun TrackGroup.print(tag: String? = null, indent: String = "") {
    val logTag = tag ?: "TrackGroup"
    if (this.length == 0) {
        Logger.d(logTag, "$indent[]")
        return
    }
    Logger.d(logTag, "$indent[")
    for (i in 0 until this.length) {
        Logger.d(logTag, "$indent  ${getFormat(i)}")
    }
    Logger.d(logTag, "$indent]")
}

/**
 * Only entries that are ExoTrackSelection are logged; null or other selection types are skipped
 * silently.
 */
fun TrackSelectionArray.print(tag: String? = null) {
    val logTag = tag ?: "TrackSelectionArray"
    if (this.length == 0) {
        Logger.d(logTag, "[]")
        return
    }
    Logger.d(logTag, "[")
    for (i in 0 until this.length) {
        (get(i) as? ExoTrackSelection)?.print(tag, "  ")
    }
    Logger.d(logTag, "]")
}

/**
 * Logs only the currently selected format of the selection.
 */
fun ExoTrackSelection.print(tag: String? = null, indent: String = "") {
    val logTag = tag ?: "TrackSelection"
    Logger.d(logTag, "${indent}: ${getSelectedFormat()}")
}

/**
 * True when the codecs string names audio codecs but no video codec, e.g. "mp4a.40.2" is true
 * while "avc1.64001f,mp4a.40.2" is false.
 */
val String.isAudioOnlyCodec
    get() =
        Util.getCodecsOfType(this, C.TRACK_TYPE_VIDEO) == null
                && Util.getCodecsOfType(this, C.TRACK_TYPE_AUDIO) != null

/**
 * mediaSequenceCacheKey is handed to the duplicatable HLS parser; the fetch itself goes through
 * the shared fetchManifest path.
 */
fun fetchHlsManifest(
    uri: Uri,
    mediaId: String? = null,
    manifestResource: ManifestResource? = null,
    contentProtections: List<ContentProtection>? = null,
    mediaSequenceCacheKey: Boolean = false
): Single<Pair<HlsPlaylist, ByteArray>> {
    return fetchManifest(
        uri = uri,
        parser = DuplicatableHlsPlaylistParser(mediaSequenceCacheKey),
        mediaId = mediaId,
        manifestResource = manifestResource,
        contentProtection = contentProtections
    )
}

/**
 * DASH counterpart of fetchHlsManifest, using the standard DashManifestParser.
 */
fun fetchDashManifest(
    uri: Uri,
    mediaId: String? = null,
    manifestResource: ManifestResource? = null,
    contentProtections: List<ContentProtection>? = null
): Single<Pair<DashManifest, ByteArray>> {
    return fetchManifest(
        uri = uri,
        parser = DashManifestParser(),
        mediaId = mediaId,
        manifestResource = manifestResource,
        contentProtection = contentProtections
    )
}

/**
 * Returns the parsed manifest paired with the exact bytes that were read, so callers can both
 * inspect the manifest and replay it later without another download.
 */
private fun <T : Any> fetchManifest(
    uri: Uri,
    parser: ParsingLoadable.Parser<T>,
    mediaId: String? = null,
    manifestResource: ManifestResource? = null,
    contentProtection: List<ContentProtection>? = null,
    allowGzip: Boolean = true
): Single<Pair<T, ByteArray>> {
    // The sink is created inside the create block, so each retry subscribes afresh with an empty
    // buffer and no bytes from a failed attempt leak in.
    return Single.create<Pair<T, ByteArray>> { emitter ->
        val byteArrayDataSink = ByteArrayDataSink()
        runCatching {
            // The tee copies every byte the parser reads into the sink, which is how the raw
            // manifest is captured alongside the parse.
            val dataSource = TeeDataSource(
                createDefaultDataSourceFactory(
                    context = PrismPlayer.configuration.application,
                    mediaId = mediaId,
                    manifestResource = manifestResource,
                    contentProtection = contentProtection
                ).createDataSource(),
                byteArrayDataSink
            )
            // Blocking load on the subscribing thread; the caller chooses the scheduler.
            ParsingLoadable.load(
                dataSource,
                parser,
                DataSpec.Builder().setUri(uri).apply {
                    // Gzip is allowed by default so compressed manifest responses are accepted.
                    if (allowGzip) {
                        setFlags(DataSpec.FLAG_ALLOW_GZIP)
                    }
                }.build(),
                C.DATA_TYPE_MANIFEST
            )
        }.onSuccess {
            // Emitting after disposal is skipped; the result is simply dropped.
            if (!emitter.isDisposed) {
                // A parse that succeeded but left the sink without data is reported as an error
                // rather than emitting an empty byte array.
                byteArrayDataSink.data?.let { dataBuffer ->
                    emitter.onSuccess(Pair(it, dataBuffer))
                } ?: emitter.onError(IllegalStateException("fetchManifest: data is null"))
            }
        }.onFailure {
            if (!emitter.isDisposed) {
                emitter.onError(it)
            }
        }
    }.retryWhen {
        // Each error resubscribes after a 5 s delay, at most five times, so a failing fetch can
        // take roughly 25 s before the retries are used up.
        it.take(5).delay(5000, TimeUnit.MILLISECONDS)
    }
}

/**
 * [HLS 영상]
 * playlist.variants: 영상 비트레이트 별 정보
 * playlist.videos: 영상 정보
 * playlist.audios: 음성 정보
 * playlist.closedCaptions: 자막 정보
 */
fun mediaOf(
    media: Media,
    playlist: HlsPlaylist,
    masterStream: MediaStream,
    groupIndex: Int,
    manifest: ByteArray,
): Media {
    // Only multivariant playlists carry variants and renditions; a media playlist leaves the Media
    // as it was.
    if (playlist !is HlsMultivariantPlaylist) {
        Logger.d(TAG, "mediaOf: playlist is not HlsMultivariantPlaylist")
        return media
    }
    // With no variants there is nothing to rebuild, so the Media is returned unchanged.
    if (playlist.variants.isEmpty()) {
        Logger.d(TAG, "mediaOf: HlsMultivariantPlaylist's variants is empty")
        return media
    }
    // Exo 플레이어가 제공하는 playlist에서 mediaText/mediaStreams를 수집한다.
    val mediaBuilder = media.buildUpon()

    // [자막 파일 설정]
    // - 서버에 있는 자막 데이터를 수집
    val mediaTexts = ArrayList<MediaText>()
    // 임베딩된 자막은 제외한다.
    media.mediaTexts?.filterNot { it.embedded }?.takeIf { it.isNotEmpty() }?.let {
        // Texts marked embedded are dropped here, and the playlist subtitles below are added with
        // embedded = true. So calling this again on its own output replaces those subtitles
        // instead of duplicating them.
        mediaTexts.addAll(it)
    }
    // - ExoPlayer playlist의 자막 추가
    playlist.subtitles?.takeIf { it.isNotEmpty() }?.map {
        toMediaText(it.format, it.url, true)
    }?.let {
        mediaTexts.addAll(it)
    }
    // - 자막 설정
    if (mediaTexts.isNotEmpty()) {
        mediaBuilder.mediaTexts(mediaTexts)
    }

    // The cache key is derived from the master stream URI, so the stored bytes are found again
    // under the same key that is used when that URI is loaded.
    val mediaUrl = uriDataKeyGenerator.generateKey(masterStream.uri)
    val manifestInputStream = ByteArrayInputStream(manifest)
    // Stores the fetched manifest bytes in the stream map under that key, keeping any other
    // entries. If the Media had no ManifestResource, a new one holding only this entry is created.
    val manifestResource = media.manifestResource?.let { copyResource ->
        val streamMap = copyResource.streamMap
        if (streamMap == null) {
            copyResource.copy(streamMap = mapOf(mediaUrl to manifestInputStream))
        } else {
            // Removing before putting moves the key to the end of the copied map's insertion order
            // instead of overwriting it in place.
            val copyMap = streamMap.toMutableMap()
            copyMap.remove(mediaUrl)
            copyMap[mediaUrl] = manifestInputStream
            copyResource.copy(streamMap = copyMap)
        }
    } ?: ManifestResource(streamMap = mapOf(mediaUrl to manifestInputStream))

    // [유연한 음성/자막/영상 트랙팩 설정]
    // - 현재 MasterStream 기준으로 mediaStreams을 변경하여 재설정 해준다.
    val mediaStreamGroup = media.mediaStreamSets[groupIndex]
    // - ExoPlayer playlist의 유연한 음성 트랙팩 설정
    val flexibleAudios = resolveAudioGroupStreams(
        masterStream,
        groupIndex,
        playlist.audios.toMediaStreams(isAudio = true)
    )
    // - ExoPlayer playlist의 영상 정보 생성
    val availableVariantStreams =
        playlist.variants.filterMixedVariant()
            .toMediaStreams(media.mediaDimension.dimensionType)

    // mediaStreamSets[groupIndex] must exist or the lookup above throws. A group with a single
    // stream is treated as one master entry: the result is that stream followed by every usable
    // variant.
    val mediaStreams = if (mediaStreamGroup.mediaStreams.size == 1) {
        // 싱글 트랙에 대해서는 MasterStream + variant 스트림으로 업데이트
        mutableListOf<MediaStream>().apply {
            add(masterStream)
            addAll(availableVariantStreams)
        }
    } else {
        // 어댑티브 영상의 비트레이트 정보추출
        (if (availableVariantStreams.any { !it.isAudioOnly }) {
            // With several existing streams, the variants only enrich the existing non-adaptive
            // entries; video variants take priority, and audio-only variants are used only when
            // none carry video.
            mediaStreamGroup.mediaStreams.updateVideoTrack(availableVariantStreams)
        } else {
            // Reached when every variant stream is audio-only.
            mediaStreamGroup.mediaStreams.updateAudioTrack(availableVariantStreams)
        }).toMutableList()
    }.apply {
        // - video 트랙과 audio 트랙이 모두 있지 않은 경우 유연한 음성 트랙팩을 추가한다.
        var hasVideoOnly = false
        var hasAudioOnly = false
        forEach { stream ->
            if (stream.track is VideoTrack) {
                hasVideoOnly = true
            } else if (stream.track is AudioTrack) {
                hasAudioOnly = true
            }
        }
        // Rendition audio is appended when the list lacks either a video or an audio track. A list
        // holding both already has audio to choose from.
        if (!hasVideoOnly || !hasAudioOnly) {
            // flexibleAudios is empty when the playlist has no audio renditions, so nothing is
            // added then.
            if (flexibleAudios.isNotEmpty()) {
                // - ExoPlayer playlist의 유연한 음성 정보 추가
                addAll(flexibleAudios)
            }
        }
    }

    // Runs after the final stream list exists, because the Dolby Vision check scans those streams.
    val mediaDimension = media.mediaDimension.representDolbyVision(mediaStreams)
    // Only the group at groupIndex is replaced; other groups are kept as they were.
    val mediaStreamSets = media.mediaStreamSets.toMutableList().also {
        it[groupIndex] = mediaStreamGroup.copy(mediaStreams = mediaStreams)
    }

    return mediaBuilder
        .mediaStreamSets(mediaStreamSets)
        .mediaDimension(mediaDimension)
        .manifestResource(manifestResource)
        .build()
}

/**
 * Builds the audio choices for one group: an automatic audio track first, then one copy of the
 * master stream per rendition. For example, two renditions give three streams. Null or empty input
 * returns an empty list.
 */
private fun resolveAudioGroupStreams(
    masterStream: MediaStream,
    groupIndex: Int,
    flexibleAudios: List<MediaStream>?
): List<MediaStream> {
    if (flexibleAudios.isNullOrEmpty()) {
        return emptyList()
    }

    // Each entry is a copy of the master stream with only the URI and/or track swapped, so the
    // master's other properties stay on every entry.
    val audioGroup = ArrayList<MediaStream>()
    // 자동 음성 트랙팩 추가
    audioGroup += masterStream.copyWith(track = autoTrackOf(groupIndex, isAudio = true))
    // 유연한 음성 트랙팩 추가
    audioGroup += flexibleAudios.map { audio ->
        // 마스터 스트림에 음성 트랙팩의 URI와 트랙 정보를 입혀 복사한다.
        masterStream.copyWith(uri = audio.uri, track = audio.track)
    }

    return audioGroup
}

/**
 * 영상이 포함된 Variants 필터 (없으면 음성 Variants)
 */
private fun List<HlsMultivariantPlaylist.Variant>.filterMixedVariant(): List<HlsMultivariantPlaylist.Variant> {
    // exo audio only variant: video == null && audio != null
    if (isEmpty()) {
        return this
    }
    // Splits variants by whether they show video: either a positive height or a video codec in the
    // codecs string.
    val (mixedVariants, audioOnlyVariant) = groupBy {
        it.format.height > 0 || Util.getCodecsOfType(it.format.codecs, C.TRACK_TYPE_VIDEO) != null
    }.let { it[true] to it[false] }
    // Audio-only variants are returned only when no variant has video.
    if (mixedVariants.isNullOrEmpty()) {
        return audioOnlyVariant ?: this
    }
    return mixedVariants
}

/**
 * Overwrites details of non-adaptive video streams with those of the closest variant. Fewer than
 * two variant video tracks, or at most one stream in the receiver, leaves the list unchanged.
 */
fun List<MediaStream>.updateVideoTrack(
    variantStreams: List<MediaStream>
): List<MediaStream> {
    // Only the count of this list is used; the matching below searches variantStreams directly.
    val varintVideoTracks = variantStreams.mapNotNull { it.track as? VideoTrack }
    if (varintVideoTracks.size <= 1 || size <= 1) {
        return this
    }
    // Order and size of the list are preserved; each entry is either kept or replaced by an
    // updated copy.
    return map { stream ->
        if (stream.track.isAdaptive) {
            stream
        } else {
            // 제일 가까운 형태에서 한개 찾아서, bitrate, mimeType 등 다 덮어쓰기
            val thisTrack = stream.track as VideoTrack
            // Non-adaptive streams here must hold a VideoTrack, or the cast above throws.
            // Candidates are ranked by highest score against this track, then by smallest bitrate
            // gap: with equal scores, bitrates of 1.8 and 2.5 Mbps against 2.0 Mbps pick the 1.8
            // Mbps one.
            val nearVariantStream = variantStreams.filter { it.track is VideoTrack }.sortedWith(
                compareByDescending<MediaStream> { (it.track as VideoTrack).score(thisTrack) }
                    .thenBy { abs(thisTrack.bitrate - it.track.bitrate) }
            ).firstOrNull() ?: return@map stream
            // An existing URI is kept; the variant URI is used only when the stream has none.
            val uri = if (stream.uri == Uri.EMPTY) {
                // uri가 없으면 가장 가까운 variant의 uri를 사용
                nearVariantStream.uri
            } else {
                stream.uri
            }
            // Each field is copied only when the variant has a meaningful value: non-empty
            // strings, a positive bitrate and an HDR type other than NONE. Missing data never
            // blanks out what the stream already has.
            val track = thisTrack.upon().also { builder ->
                val nearTrack = nearVariantStream.track as VideoTrack
                nearTrack.codecs?.takeIfNotEmpty()?.let { builder.codecs(it) }
                nearTrack.bitrate.takeIf { it > 0 }?.let { builder.bitrate(it) }
                nearTrack.mimeType?.takeIfNotEmpty()?.let { builder.mimeType(it) }
                nearTrack.hdrType.takeIf { it != HdrType.NONE }?.let { builder.hdrType(it) }
            }.build()
            stream.copyWith(uri = uri, track = track)
        }
    }
}

/**
 * Audio counterpart of updateVideoTrack. It needs at least two audio variants but, unlike the
 * video version, no minimum size of the receiver.
 */
private fun List<MediaStream>.updateAudioTrack(
    variantsStreams: List<MediaStream>
): List<MediaStream> {
    val varintAudioTracks = variantsStreams.filter { it.track is AudioTrack }
    // One or zero audio variants leaves nothing to choose between, so the list is returned as is.
    if (varintAudioTracks.size <= 1) {
        return this
    }
    return map { stream ->
        if (stream.track.isAdaptive) {
            stream
        } else {
            // Non-audio, non-adaptive streams are kept unchanged instead of failing a cast.
            val thisTrack = stream.track as? AudioTrack ?: return@map stream
            // minWithOrNull with a descending score comparator returns the highest-scoring
            // variant, with ties going to the smallest bitrate gap. This is the same choice the
            // video version gets from sortedWith plus firstOrNull.
            val nearVariantStream = varintAudioTracks.minWithOrNull(
                compareByDescending<MediaStream> { (it.track as AudioTrack).score(thisTrack) }
                    .thenBy { abs(thisTrack.bitrate - it.track.bitrate) }
            ) ?: return@map stream
            val uri = if (stream.uri == Uri.EMPTY) {
                nearVariantStream.uri
            } else {
                stream.uri
            }
            val track = thisTrack.upon().also { builder ->
                val nearTrack = nearVariantStream.track as AudioTrack
                // As with video, only positive numbers and non-empty strings from the variant
                // replace the stream's own values.
                nearTrack.takeIf { it.channelCount > 0 }?.let { builder.channelCount(it.channelCount) }
                nearTrack.takeIf { it.bitrate > 0 }?.let { builder.bitrate(it.bitrate) }
                nearTrack.takeIf { it.sampleRate > 0 }?.let { builder.sampleRate(it.sampleRate) }
                nearTrack.language?.takeIfNotEmpty()?.let { builder.language(it) }
                nearTrack.codecs?.takeIfNotEmpty()?.let { builder.codecs(it) }
                nearTrack.mimeType?.takeIfNotEmpty()?.let { builder.mimeType(it) }
            }.build()
            stream.copyWith(uri = uri, track = track)
        }
    }
}

/**
 * [DASH 영상 파일]
 * manifest.periods: mpd 파일 별 정보
 * manifest.periods.adaptationsets: 불러온 데이터 정보
 */
fun mediaOf(
    media: Media,
    dashManifest: DashManifest,
    masterStream: MediaStream,
    groupIndex: Int,
    manifest: ByteArray
): Media {
    // Unlike the HLS overload, this builder is created before the adaptation-set check. An empty
    // manifest still returns the original Media.
    val mediaBuilder = media.buildUpon()

    // [자막 파일 설정]
    // - 서버에 있는 자막 데이터를 수집
    val mediaTexts = ArrayList<MediaText>()
    // 임베딩된 자막은 제외한다.
    media.mediaTexts?.filterNot { it.embedded }?.takeIf { it.isNotEmpty() }?.let {
        mediaTexts.addAll(it)
    }
    // - 첫 period의 adaptationSets (없으면 media를 그대로 반환)
    val adaptationSets = dashManifest.getPeriods().firstOrNull()?.adaptationSets
        ?.takeIf { it.isNotEmpty() } ?: return media
    // - ExoPlayer playlist의 자막 설정
    val audios = adaptationSets
        .filter { it.type == C.TRACK_TYPE_TEXT }.flatMap { it.representations }
        .takeIf { it.isNotEmpty() }
    // Text representations from the first period become subtitles marked embedded, so they are
    // dropped and rebuilt on the next pass like the HLS ones. A representation without a base URL
    // gets Uri.EMPTY.
    audios?.map {
        toMediaText(
            format = it.format,
            url = it.baseUrls.firstOrNull()?.url?.run { toUri() } ?: Uri.EMPTY, embedded = true
        )
    }?.let { mediaTexts.addAll(it) }
    // - 자막 설정
    if (mediaTexts.isNotEmpty()) {
        mediaBuilder.mediaTexts(mediaTexts)
    }

    // Same stream-map update as in the HLS overload: the fetched bytes replace any earlier entry
    // under the master URI's key.
    val mediaUrl = uriDataKeyGenerator.generateKey(masterStream.uri)
    val manifestInputStream = ByteArrayInputStream(manifest)
    // Remove-then-put keeps other cached manifests and moves this key to the end of the copied
    // map.
    val manifestResource = media.manifestResource?.let { copyResource ->
        val streamMap = copyResource.streamMap
        if (streamMap == null) {
            copyResource.copy(streamMap = mapOf(mediaUrl to manifestInputStream))
        } else {
            val copyMap = streamMap.toMutableMap()
            copyMap.remove(mediaUrl)
            copyMap[mediaUrl] = manifestInputStream
            copyResource.copy(streamMap = copyMap)
        }
    } ?: ManifestResource(streamMap = mapOf(mediaUrl to manifestInputStream))

    // [유연한 음성/자막/영상 트랙팩 설정]
    // - 현재 MasterStream 기준으로 mediaStreams을 변경하여 재설정 해준다.
    val mediaStreamGroup = media.mediaStreamSets[groupIndex]

    // 영상 정보을 먼저 채운다.
    val videoStreams = ArrayList<VideoTrack>()
    val audioStreams = ArrayList<AudioTrack>()
    val dimensionType = media.mediaDimension.dimensionType

    // Only video and audio adaptation sets of the first period are read. Each representation
    // becomes one track, and formats that yield no track or a text track are skipped.
    adaptationSets.asSequence()
        .filter(mediaOfAdaptationSetFilter)
        .forEach { adaptationSet ->
            adaptationSet.representations.forEach { representation ->
                toTrack(
                    format = representation.format,
                    mediaDimensionType = dimensionType
                ).let { track ->
                    if (track is VideoTrack) {
                        videoStreams.add(track)
                    } else if (track is AudioTrack) {
                        audioStreams.add(track)
                    }
                }
            }
        }

    // Highest resolution first and, within one resolution, highest bitrate first. Tracks that
    // share a resolution therefore sit next to each other for the neighbor check below.
    videoStreams.sortWith(compareByDescending<VideoTrack> { it.resolution }.thenByDescending { it.bitrate })

    // Only a single-stream group is expanded from the manifest; a group with several streams keeps
    // its existing list.
    val mediaStreams = if (mediaStreamGroup.mediaStreams.size == 1) {
        buildList {
            add(masterStream)
            if (videoStreams.isNotEmpty()) {
                // Each video track becomes a copy of the master stream. When forEachNeighbored
                // supplies a neighbor with the same resolution, "+" is passed as the display-name
                // extra, so tracks that share a resolution get distinct labels.
                videoStreams.forEachNeighbored { _, item, _, neighbor ->
                    add(
                        masterStream.copyWith(
                            track = item
                                .upon()
                                .displayName(
                                    displayNameOf(
                                        item,
                                        dimensionType,
                                        extra = if (neighbor != null && neighbor.resolution == item.resolution) {
                                            "+"
                                        } else {
                                            ""
                                        }
                                    )
                                ).build()
                        )
                    )
                }
            }
            // Order of the built list: master, video entries, then an automatic audio entry only
            // when video entries exist, then one entry per audio track.
            if (audioStreams.isNotEmpty()) {
                if (videoStreams.isNotEmpty()) {
                    // 자동 음성 트랙팩 추가
                    add(masterStream.copyWith(track = autoTrackOf(groupIndex, isAudio = true)))
                }
                addAll(audioStreams.map { masterStream.copyWith(track = it) })
            }
        }
    } else {
        // Left as is here; only the Dolby Vision flag below may still change for such groups.
        mediaStreamGroup.mediaStreams
    }

    // Same as in the HLS overload: the dimension is marked Dolby Vision from the final stream
    // list.
    val mediaDimension = media.mediaDimension.representDolbyVision(mediaStreams)
    val mediaStreamSets = media.mediaStreamSets.toMutableList().also {
        it[groupIndex] = mediaStreamGroup.copy(mediaStreams = mediaStreams)
    }

    return mediaBuilder
        .mediaStreamSets(mediaStreamSets)
        .manifestResource(manifestResource)
        .mediaDimension(mediaDimension)
        .build()
}

/**
 * Upgrades the dimension only when it has no HDR type yet and some video track is Dolby Vision. An
 * HDR type that is already set is never changed here.
 */
private fun MediaDimension.representDolbyVision(mediaStreams: List<MediaStream>): MediaDimension {
    if (hdrType == HdrType.NONE
        && mediaStreams.any { (it.track as? VideoTrack)?.hdrType == HdrType.DOLBY_VISION }
    ) {
        return copy(hdrType = HdrType.DOLBY_VISION)
    }
    return this
}

/**
 * Maps a Format to a MediaText; a null format id becomes an empty string, while language and label
 * pass through, null included.
 */
private fun toMediaText(
    format: Format,
    url: Uri?,
    embedded: Boolean = false
) = mediaTextOf(
    language = format.language,
    id = format.id ?: "",
    uri = url,
    label = format.label,
    embedded = embedded
)

/**
 * Returns null rather than an empty list for no renditions; resolveAudioGroupStreams treats both
 * the same. Formats that produce no track are dropped.
 */
fun List<HlsMultivariantPlaylist.Rendition>.toMediaStreams(isAudio: Boolean): List<MediaStream>? {
    if (this.isEmpty()) {
        return null
    }
    return mapNotNull {
        toMediaStream(
            format = it.format,
            url = it.url ?: Uri.EMPTY,
            isAudio = isAudio
        )
    }
}

/**
 * Audio-only variants are left out of the video streams; the audio renditions list them.
 */
private fun isSortOutMediaStreams(variant: HlsMultivariantPlaylist.Variant): Boolean =
    variant.format.height <= 0 && variant.format.codecs?.isAudioOnlyCodec == true

/**
 * Resolution used for sorting and for the stored track resolution, taken from guessResolution with
 * the width, height and bitrate.
 */
private fun guessResolutionByFormat(format: Format): Int =
    guessResolution(format.width, format.height, format.bitrate)

/**
 * Converts variants to video-side streams: audio-only variants are removed, and the rest are
 * ordered by guessed resolution, then bitrate, both descending. A variant with a null URL gets
 * Uri.EMPTY through toMediaStream.
 */
fun List<HlsMultivariantPlaylist.Variant>.toMediaStreams(
    mediaDimensionType: MediaDimensionType = MediaDimensionType.DIMENSION_NORMAL
): List<MediaStream> {
    return asSequence()
        .filterNot(::isSortOutMediaStreams)
        .sortedWith(compareByDescending<HlsMultivariantPlaylist.Variant> { guessResolutionByFormat(it.format) }
            .thenByDescending { it.format.bitrate })
        .mapIndexedNotNull { _, it ->
            toMediaStream(
                format = it.format,
                url = it.url,
                mediaDimensionType = mediaDimensionType,
            )
        }.toList()
}

/**
 * Chooses video or audio from the format, builds the base track, then corrects the resolution of
 * video tracks.
 */
private fun toTrack(
    format: Format,
    isAudio: Boolean = false,
    mediaDimensionType: MediaDimensionType = MediaDimensionType.DIMENSION_NORMAL
): Track? {
    // Audio is chosen when the codecs name audio with no positive height, or when isAudio is set
    // and codecs are missing. So "mp4a.40.2" at height −1 is audio, and null codecs are audio only
    // for renditions passed with isAudio = true.
    val type = if ((Util.getCodecsOfType(format.codecs, C.TRACK_TYPE_AUDIO) == null || format.height > 0)
        && (!format.codecs.isNullOrEmpty() || !isAudio)
    ) {
        C.TRACK_TYPE_VIDEO
    } else {
        C.TRACK_TYPE_AUDIO // audio only
    }

    // A null from createTrackFromExoFormat propagates, letting callers drop that format.
    return createTrackFromExoFormat(format, type)?.let { baseTrack ->
        val track = if (baseTrack is VideoTrack) {
            // The guessed resolution replaces the value the track got from its raw width and
            // height.
            baseTrack.upon().resolution(guessResolutionByFormat(format)).build()
        } else {
            baseTrack
        }
        // 표시 이름은 해상도 보정 전의 트랙으로 만든다.
        track.upon().displayName(
            displayNameOf(baseTrack, mediaDimensionType)
        ).build()
    }
}

/**
 * Wraps the track with its URL; a null URL becomes Uri.EMPTY, which the update functions later
 * read as a stream without a URI of its own.
 */
private fun toMediaStream(
    format: Format,
    url: Uri? = null,
    isAudio: Boolean = false,
    mediaDimensionType: MediaDimensionType = MediaDimensionType.DIMENSION_NORMAL
): MediaStream? {
    // A format that cannot become a track yields no stream.
    return toTrack(format, isAudio, mediaDimensionType)?.let {
        MediaStream(url ?: Uri.EMPTY, it)
    }
}

/**
 * Wraps data in a PSSH box for the given system. systemId must be a valid UUID string, or
 * UUID.fromString throws IllegalArgumentException.
 */
fun psshAtomOf(protectionSystem: ProtectionSystem, data: ByteArray): ByteArray =
    PsshAtomUtil.buildPsshAtom(UUID.fromString(protectionSystem.systemId), data)

/**
 * Overload that also writes key IDs into the PSSH box; kids and data may each be null.
 */
fun psshAtomOf(
    protectionSystem: ProtectionSystem,
    kids: Array<UUID>?,
    data: ByteArray?
): ByteArray =
    PsshAtomUtil.buildPsshAtom(UUID.fromString(protectionSystem.systemId), kids, data)

/**
 * A null atom gives null without calling PsshAtomUtil.
 */
fun parseUuid(atom: ByteArray?): UUID? = atom?.let { PsshAtomUtil.parseUuid(it) }

/**
 * Min and max speed are both 1.0, so the player never speeds up or slows down to track the live
 * edge.
 */
fun disableAdjustLiveConfigurationOf() = MediaItem.LiveConfiguration.Builder()
    .setMinPlaybackSpeed(1.0f).setMaxPlaybackSpeed(1.0f).build()

/**
 * Fixed live settings used for low-latency DASH: a 2000 ms target offset and speed allowed to vary
 * between 0.97 and 1.03.
 */
fun lowLatencyDashLiveConfigurationOf() = MediaItem.LiveConfiguration.Builder()
    .setTargetOffsetMs(2000).setMinPlaybackSpeed(0.97f).setMaxPlaybackSpeed(1.03f).build()

/**
 * Builds HLS low-latency settings from the player's configuration, skipping values out of range.
 */
fun lowLatencyHlsLiveConfigurationOf(
    lowLatencyLiveConfiguration: LowLatencyLiveConfiguration
): MediaItem.LiveConfiguration {
    Logger.d(TAG, "lowLatencyHlsLiveConfigurationOf: config=$lowLatencyLiveConfiguration")
    return MediaItem.LiveConfiguration.Builder().also {
        // Only a positive offset, a minimum speed between 0 and 1.0 and a maximum speed above 1.0
        // are applied. Any other value leaves the builder's default for that field.
        if (lowLatencyLiveConfiguration.targetOffsetMs > 0) {
            it.setTargetOffsetMs(lowLatencyLiveConfiguration.targetOffsetMs)
        }
        if (lowLatencyLiveConfiguration.minPlaybackSpeed > 0F && lowLatencyLiveConfiguration.minPlaybackSpeed < 1F) {
            it.setMinPlaybackSpeed(lowLatencyLiveConfiguration.minPlaybackSpeed)
        }
        if (lowLatencyLiveConfiguration.maxPlaybackSpeed > 1F) {
            it.setMaxPlaybackSpeed(lowLatencyLiveConfiguration.maxPlaybackSpeed)
        }
    }.build()
}

/**
 * ExoPlayer Format 으로부터 Track 을 생성한다.
 * - ExoPlayer formatId(any Format)
 * - bitrate (Video or Audio Format)
 * - widthxheight and frameRate (Video Format)
 * - channelCount, sampleRate (Audio Format)
 * ---
 * @param format ExoPlayer Format
 * @param exoTrackType Output Format Type : C.TRACK_TYPE_DEFAULT, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_TEXT
 * @return Created Default Track
 */
fun createTrackFromExoFormat(format: Format, exoTrackType: Int): Track? {
    // TRACK_TYPE_DEFAULT is resolved by calling this function again with a concrete type; types
    // other than default, video, text and audio return null.
    return when (exoTrackType) {
        // 타입이 정해지지 않은 경우 Format 정보로 영상/음성을 판단한다.
        C.TRACK_TYPE_DEFAULT -> when {
            // A format with both dimensions set counts as video; only when either dimension is
            // missing does the channel count decide for audio.
            format.width != Format.NO_VALUE && format.height != Format.NO_VALUE ->
                createTrackFromExoFormat(format, C.TRACK_TYPE_VIDEO)

            format.channelCount != Format.NO_VALUE ->
                createTrackFromExoFormat(format, C.TRACK_TYPE_AUDIO)

            else -> null
        }

        // A missing id falls back to a string built from the whole Format. The display name falls
        // back to the shorter side, so an unlabeled 1280x720 format is named "720".
        C.TRACK_TYPE_VIDEO -> VideoTrack(
            id = format.id ?: "video:$format",
            bitrate = format.bitrate,
            width = format.width,
            height = format.height,
            frameRate = format.frameRate,
            selectionFlag = format.selectionFlags,
            displayName = format.label ?: "${minOf(format.width, format.height)}",
            mimeType = format.sampleMimeType ?: if (!format.codecs.isNullOrEmpty()) {
                // The MIME type is used from sampleMimeType when present, and derived from the
                // codecs string only otherwise.
                MimeTypes.getVideoMediaMimeType(format.codecs)
            } else null,
            codecs = if (!format.codecs.isNullOrEmpty()) {
                // Only the video part of a mixed codecs string is kept, so "avc1.64001f,mp4a.40.2"
                // stores just the video codec.
                Util.getCodecsOfType(format.codecs, C.TRACK_TYPE_VIDEO)
            } else null,
            containerMimeType = format.containerMimeType
        )

        // The text track's MIME type comes from the container MIME type, not the sample MIME type.
        C.TRACK_TYPE_TEXT -> TextTrack(
            id = format.id ?: "text:$format",
            language = format.language ?: "",
            displayName = format.label,
            selectionFlag = format.selectionFlags,
            mimeType = format.containerMimeType
        )

        // Unlike video, the audio track keeps the full codecs string, and a missing label becomes
        // an empty display name.
        C.TRACK_TYPE_AUDIO -> AudioTrack(
            id = format.id ?: "audio:$format",
            bitrate = format.bitrate,
            language = format.language,
            displayName = format.label ?: "",
            channelCount = format.channelCount,
            selectionFlag = format.selectionFlags,
            mimeType = format.sampleMimeType ?: if (!format.codecs.isNullOrEmpty()) {
                MimeTypes.getAudioMediaMimeType(format.codecs)
            } else null,
            codecs = format.codecs,
            sampleRate = format.sampleRate,
            containerMimeType = format.containerMimeType
        ).also {
            // When the label contains "/ACHM/", the text after its last occurrence is stored under
            // an extras key on the track. Labels without it, or with nothing after it, add
            // nothing.
            format.label
                ?.substringAfterLast("/ACHM/", "")
                ?.takeIfNotEmpty()
                ?.let { track ->
                    it.extras["Track.extra_key_audio_channel_params"] = track
                }
        }

        else -> null
    }
}

/**
 * Readable name for a Player state, used in logs; unknown values keep their number in the text.
 */
fun Int.toExoPlaybackStateString(): String {
    return when (this) {
        Player.STATE_IDLE -> "STATE_IDLE"
        Player.STATE_BUFFERING -> "STATE_BUFFERING"
        Player.STATE_READY -> "STATE_READY"
        Player.STATE_ENDED -> "STATE_ENDED"
        else -> "STATE_UNKNOWN[$this]"
    }
}

/**
 * HLS, DASH and SmoothStreaming map to their standard manifest MIME types; any other protocol
 * gives null, which leaves the MIME type unset on the builder.
 */
private fun covertMediaStreamProtocolToMimeType(mediaStreamProtocol: MediaStreamProtocol): String? {
    return when (mediaStreamProtocol) {
        MediaStreamProtocol.HLS -> "application/x-mpegURL"
        MediaStreamProtocol.DASH -> "application/dash+xml"
        MediaStreamProtocol.SS -> "application/vnd.ms-sstr+xml"
        else -> null
    }
}

/**
 * Only texts that are not embedded and have a URI become side-loaded subtitle configurations; if
 * none qualify, the result is null rather than an empty list.
 */
private fun subtitleConfigurationsOf(
    mediaTexts: List<MediaText>?
): List<MediaItem.SubtitleConfiguration>? {
    // Texts without a MIME type are declared as WebVTT, and each one is flagged as a default
    // selection.
    val subtitles = mediaTexts?.filter { !it.embedded && it.uri != null }?.takeIf { it.isNotEmpty() }
    return subtitles?.map { mediaText ->
        MediaItem.SubtitleConfiguration.Builder(mediaText.uri!!)
            .setId(mediaText.id)
            .setMimeType(mediaText.mimeType ?: "text/vtt")
            .setLanguage(mediaText.language)
            .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
            .build()
    }
}

/**
 * Builds the MediaItem for one stream. DRM comes first, then live settings for live streams,
 * otherwise offline download data when available.
 */
fun mediaItemOf(
    mediaId: String?,
    stream: MediaStream,
    features: Set<Feature>,
    isLive: Boolean = false,
    lowLatencyLiveConfiguration: LowLatencyLiveConfiguration
): MediaItem {
    // Offline Playback 유무확인
    val hasOfflinePlaybackFeature = features.contains(Feature.OFFLINE_PLAYBACK)
    val builder = MediaItem.Builder()
        .setUri(stream.uri)
        .setMimeType(covertMediaStreamProtocolToMimeType(stream.protocol))
    // The offline key set is looked up by the stream id, while the download used further down is
    // looked up by mediaId.
    val keySetId = if (hasOfflinePlaybackFeature) {
        DownloadManager.downloads[stream.id]?.request?.keySetId
    } else {
        null
    }
    // DRM is configured only when drmConfigurationOf returns a configuration.
    drmConfigurationOf(stream.contentProtections, keySetId)?.let {
        builder.setDrmConfiguration(it)
    }
    // Live items return here, so download overrides below never apply to them. Low latency picks
    // the DASH or HLS settings by protocol; any other live stream gets the fixed 1.0 speed
    // settings.
    if (isLive) {
        return builder.setLiveConfiguration(
            when {
                stream.isLowLatency && stream.protocol == MediaStreamProtocol.DASH -> lowLatencyDashLiveConfigurationOf()
                stream.isLowLatency && stream.protocol == MediaStreamProtocol.HLS -> lowLatencyHlsLiveConfigurationOf(
                    lowLatencyLiveConfiguration
                )

                else -> disableAdjustLiveConfigurationOf()
            }
        ).build()
    }
    // Both a non-empty mediaId and the offline feature are required; a media without a stored
    // download keeps the network item.
    if (!mediaId.isNullOrEmpty() && hasOfflinePlaybackFeature) {
        val download = DownloadManager.downloads[mediaId] ?: return builder.build()
        // The download's request supplies the media id, cache key, MIME type and stream keys,
        // replacing the MIME type set from the protocol above.
        return builder.setMediaId(download.request.id)
            .setCustomCacheKey(download.request.customCacheKey)
            .setMimeType(download.request.mimeType)
            .setStreamKeys(download.request.streamKeys)
            .build()
    }
    return builder.build()
}


/**
 * Negative tolerances are clamped to zero before building SeekParameters.
 */
fun seekParametersOf(seekParams: SeekParams) = SeekParameters(
    seekParams.toleranceBeforeUs.coerceAtLeast(0)
        .coerceAtMost(Long.MAX_VALUE),
    seekParams.toleranceAfterUs.coerceAtLeast(0)
        .coerceAtMost(Long.MAX_VALUE)
)

/**
 * Tells whether audio and video arrive in the same stream. Manifest types other than HLS and DASH
 * count as muxed.
 */
fun playingMuxedStream(manifest: Any): Boolean {
    return when (manifest) {
        is HlsManifest -> playingMuxedHlsStream(manifest.multivariantPlaylist)
        is DashManifest -> {
            // DASH is separated as soon as any period has both a video and an audio adaptation
            // set. A period with two video sets and no audio still counts one type and stays
            // muxed.
            var result = true
            for (i in 0 until manifest.periodCount) {
                val period = manifest.getPeriod(i)
                // distinctBy on the type counts track types, not adaptation sets, so the result is
                // at most 2.
                val adaptationSetCountForTrackType = period.adaptationSets
                    .asSequence()
                    .filter(adaptationSetTypeFilter)
                    .distinctBy(adaptationSetTypeKey).count()
                if (adaptationSetCountForTrackType >= 2) {
                    result = false
                    continue
                }
            }
            result
        }
        else -> true
    }
}

/**
 * Muxed Stream 여부 확인.
 * - 마스터 플레이리스트 분석으로 Muxed Stream 여부 확인하는 방법
 * - video & audio variants를 확인하여
 *   1. video & audio(한 지역변수에 존재) => muxed stream
 *   2. video & audio(분리된 지역변수에 존재) => separated stream
 */
fun playingMuxedHlsStream(multivariantPlaylist: HlsMultivariantPlaylist): Boolean {
    // The first variant that shows video, by positive height or a video codec, decides the video
    // side.
    val variant = multivariantPlaylist.variants.firstOrNull {
        it.format.height > 0 || Util.getCodecsOfType(
            it.format.codecs,
            C.TRACK_TYPE_VIDEO
        ) != null
    }
    // Separated only when video variants exist and audio comes in separate renditions; audio-only
    // playlists and playlists without audio renditions count as muxed.
    return if (variant != null && multivariantPlaylist.audios.isNotEmpty()) {
        false // separated stream
    } else {
        true // muxed stream
    }
}

/**
 * Maps Media3 track types to this player's numbering, where video is 0, audio 1 and text 2; all
 * other types give −1.
 */
fun convertExoTrackTypeToMediaTrackType(exoTrackType: Int): Int {
    return when (exoTrackType) {
        C.TRACK_TYPE_AUDIO -> 1 // audio
        C.TRACK_TYPE_VIDEO -> 0 // video
        C.TRACK_TYPE_TEXT -> 2 // text
        else -> -1
    }
}

/**
 * Inverse of convertExoTrackTypeToMediaTrackType, except that unknown numbers map to
 * C.TRACK_TYPE_UNKNOWN rather than −1.
 */
fun convertTrackTypeToExoTrackType(trackType: Int): Int {
    return when (trackType) {
        1 -> C.TRACK_TYPE_AUDIO
        0 -> C.TRACK_TYPE_VIDEO
        2 -> C.TRACK_TYPE_TEXT
        else -> C.TRACK_TYPE_UNKNOWN
    }
}

/**
 * This accepts only video and audio adaptation sets.
 */
private val mediaOfAdaptationSetFilter: (AdaptationSet) -> Boolean = {
    it.type == C.TRACK_TYPE_VIDEO || it.type == C.TRACK_TYPE_AUDIO
}
/**
 * Limits the muxed check to video and audio sets, so text sets do not count as a second track
 * type.
 */
private val adaptationSetTypeFilter: (AdaptationSet) -> Boolean = {
    it.type == C.TRACK_TYPE_VIDEO || it.type == C.TRACK_TYPE_AUDIO
}
/**
 * Key for distinctBy in playingMuxedStream, so the count there is of distinct track types.
 */
private val adaptationSetTypeKey: (AdaptationSet) -> Int = { it.type }
