/*
 * Utility functions for media stream lists, covering lookup, grouping, naming, DRM checks and
 * Dolby Vision or HDR handling of a Media's stream sets. Most take an immutable Media,
 * MediaStreamSet or track and return a rebuilt copy through copy, copyWith, upon or buildUpon, so
 * callers must use the return value. The Dolby Vision path runs through shared pieces:
 * resolveTrackHdrTypes tags tracks, reorderBy (using dolbyVisionFilter and videoStreamComparator)
 * or removeDolbyVisionStreams reshapes the sets, and the '+' postfix marks same-resolution
 * duplicates in display names.
 */
@file:JvmName("MediaUtils")

package com.naver.prismplayer.utils

import android.media.MediaDrm
import android.net.Uri
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaDimensionType
import com.naver.prismplayer.MediaStereoMode
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.MediaStreamSet
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.analytics.generateTransactionId as generateTransactionIdValue
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.DownloadTrack
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.TrackGroup
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.player.quality.asVideoQuality
import com.naver.prismplayer.player.quality.trackType
import java.util.Locale
import java.util.UUID
import kotlin.math.min

/**
 * Marker that preferredVideoTracks appends to separate same-resolution tracks and that reorderBy
 * strips again before re-sorting.
 */
const val DISPLAY_NAME_POSTFIX = "+"

// 선호 스트림들과 너비나 높이가 겹치지 않는 비디오 트랙만 통과
val dolbyVisionFilter: (Track, List<MediaStream>) -> Boolean = { track, otherStreams ->
    track is VideoTrack && otherStreams.none {
        (it.track as? VideoTrack)?.width == track.width || (it.track as? VideoTrack)?.height == track.height
    }
}

/**
 * Sorts highest resolution first, then highest bitrate; non-video tracks count as resolution 0. In
 * a sorted set, two streams equal on both keys count as one, so the later one is not added.
 */
val videoStreamComparator: Comparator<MediaStream> =
    compareByDescending<MediaStream> { (it.track as? VideoTrack)?.resolution ?: 0 }
        .thenByDescending { it.track.bitrate }

/**
 * Only top-bottom and left-right stereo layouts allow VR display; every other stereo mode returns
 * false.
 */
fun canDisplayVrMode(mediaDimension: MediaDimension): Boolean {
    return mediaDimension.stereoMode == MediaStereoMode.STEREO_TOP_BOTTOM
            || mediaDimension.stereoMode == MediaStereoMode.STEREO_LEFT_RIGHT
}

/**
 * Tries the id first, then the name, then falls back to the shorter side; e.g. id "720p_a" gives
 * 720, while id "hd" with name "x" and 1920x1080 gives 1080.
 */
fun parseFixedStreamResolution(id: String, name: String, width: Int, height: Int): Int {
    return parseFixedStreamResolution(id)
            ?: parseFixedStreamResolution(name)
            ?: min(width, height)
}

/**
 * Returns null when the string has no leading number; e.g. "720p" with DIMENSION_360 gives "720s".
 */
fun parseFixedStreamDisplayName(resolutionString: String, mediaDimensionType: MediaDimensionType): String? {
    return parseFixedStreamResolution(resolutionString)
            ?.let { "$it${getPostfixDisplayName(mediaDimensionType)}" }
}

/**
 * Reads only the leading run of digits: "1080p" gives 1080, "p720" gives null because the loop
 * stops at the first character, and "0" or "" also give null because a zero result is treated as
 * absent.
 */
fun parseFixedStreamResolution(resolutionString: String): Int? {
    var result = 0
    for (element in resolutionString) {
        if (Character.isDigit(element)) {
            result = result * 10 + Character.getNumericValue(element)
        } else {
            break
        }
    }
    return if (result == 0) {
        null
    } else {
        result
    }
}

/**
 * 180 and 360 degree dimensions use 's', all other types use 'p'.
 */
fun getPostfixDisplayName(mediaDimensionType: MediaDimensionType): Char {
    return when (mediaDimensionType) {
        MediaDimensionType.DIMENSION_180, MediaDimensionType.DIMENSION_360 -> 's'
        else -> 'p'
    }
}

/**
 * Returns the same instance unless protections exist and the dimension is not yet marked; null or
 * empty lists leave it untouched.
 */
fun MediaDimension.protected(contentProtections: List<ContentProtection>?): MediaDimension {
    return if (contentProtections?.isNotEmpty() == true && !copyProtected) {
        copy(copyProtected = true)
    } else this
}

/**
 * Builds subtitle metadata from a language tag; a non-empty label replaces the locale's display
 * name and clears the sub label.
 */
fun mediaTextOf(language: String?,
                id: String,
                uri: Uri?,
                label: String? = null,
                embedded: Boolean = false): MediaText {
    // When the language cannot be resolved to a locale, only id, uri and the label are kept.
    val localeCompat = LocaleCompat.from(language)
    return if (localeCompat != null) {
        var displayName = localeCompat.displayName
        var subDisplayName = localeCompat.subLabel
        if (label.isNullOrEmpty()) {
            subDisplayName = localeCompat.subLabel
        } else {
            displayName = label
            subDisplayName = null
        }
        MediaText(
            id,
            uri,
            localeCompat.locale.language,
            localeCompat.locale.country,
            localeCompat.locale.languageAndOrCountry,
            displayName,
            subLabel = subDisplayName,
            embedded = embedded
        )
    } else {
        MediaText(id, uri, displayName = label)
    }
}

val MediaStream.videoTrack: VideoTrack?
    get() = track as? VideoTrack

val MediaStream.audioTrack: AudioTrack?
    get() = track as? AudioTrack

/**
 * Audio-only streams get an empty dimension; video streams inherit copy protection from their own
 * content protections and take their track's HDR type, but only when that type is HDR.
 */
fun MediaStream.dimensionOf(mediaDimension: MediaDimension): MediaDimension {
    return if (isAudioOnly) {
        MediaDimension.EMPTY
    } else {
        var result = mediaDimension.protected(contentProtections)
        if ((track as? VideoTrack)?.hdrType?.isHdr == true) {
            result = result.copy(hdrType = (track as? VideoTrack)?.hdrType!!)
        }
        result
    }
}

/**
 * Entries from extras overwrite same-keyed existing ones; the merge works on a new mutable map, so
 * the receiver's own map is left unchanged.
 */
fun MediaDimension.append(extras: Map<String, Any>? = null): MediaDimension {
    val extra = this.extras.toMutableMap()
    if (!extras.isNullOrEmpty()) {
        extra.putAll(extras)
    }
    return copy(extras = extra)
}

val MediaStream.downloadTrack: DownloadTrack?
    get() = track as? DownloadTrack

/**
 * First stream whose track is adaptive, or null when the list is empty or none is adaptive.
 */
val List<MediaStream>.adaptiveStream: MediaStream?
    get() = if (isNotEmpty()) {
        firstOrNull { it.track.isAdaptive }
    } else {
        null
    }

/**
 * Ads and live media have no media id.
 */
val Media.mediaId: String?
    get() = if (isAd || isLive) null else mediaMeta.id

/**
 * Searches sets in order, lazily, and stops at the first stream matching the predicate.
 */
fun List<MediaStreamSet>.findStream(predicate: (MediaStream) -> Boolean): MediaStream? {
    return asSequence()
        .flatMap { it.mediaStreams }
        .firstOrNull(predicate)
}

fun List<MediaStreamSet>.findStreamAndGroupIndex(mediaStreamId: String) = findStreamAndGroupIndex {
    it.id == mediaStreamId
}

/**
 * The return inside the inline forEachIndexed exits the whole function, giving the first matching
 * stream and the index of its set.
 */
fun List<MediaStreamSet>.findStreamAndGroupIndex(predicate: (MediaStream) -> Boolean): Pair<MediaStream, Int>? {
    forEachIndexed { index, mediaStreamSet ->
        mediaStreamSet.mediaStreams.firstOrNull(predicate)?.let {
            return it to index
        }
    }
    return null
}

/**
 * Resolves the set through the index returned by findStreamAndGroupIndex, so the first set
 * containing the id wins.
 */
fun List<MediaStreamSet>.findStreamSet(mediaStreamId: String): MediaStreamSet? {
    return findStreamAndGroupIndex(mediaStreamId)
        ?.let { (_, groupIndex) -> this[groupIndex] }
}

/**
 * Keeps set ids and other fields; only each set's stream list is transformed.
 */
inline fun List<MediaStreamSet>.mapBy(transform: (MediaStream) -> MediaStream): List<MediaStreamSet> {
    return map { mediaStreamSet ->
        mediaStreamSet.copy(mediaStreams = mediaStreamSet.mediaStreams.map(transform))
    }
}

/**
 * Streams mapped to null are dropped, but a set left empty is still kept in the result.
 */
inline fun List<MediaStreamSet>.mapByNotNull(transform: (MediaStream) -> MediaStream?): List<MediaStreamSet> {
    return map { mediaStreamSet ->
        mediaStreamSet.copy(mediaStreams = mediaStreamSet.mediaStreams.mapNotNull(transform))
    }
}

/**
 * Splits each set into at most one video group and one audio group sharing the set's id, flags and
 * protocol; tracks of other types are ignored and sets without video or audio add no group, so the
 * two lists need not line up by index.
 */
fun trackGroupsOf(streamSets: List<MediaStreamSet>): Pair<List<TrackGroup<VideoTrack>>, List<TrackGroup<AudioTrack>>> {
    return if (streamSets.isEmpty()) {
        emptyList<TrackGroup<VideoTrack>>() to emptyList()
    } else {
        val videoGroups = mutableListOf<TrackGroup<VideoTrack>>()
        val audioGroups = mutableListOf<TrackGroup<AudioTrack>>()
        streamSets.forEach { streamSet ->
            val audios = mutableListOf<AudioTrack>()
            val videos = mutableListOf<VideoTrack>()
            streamSet.mediaStreams.forEach {
                when (it.track) {
                    is VideoTrack -> videos += it.track as VideoTrack
                    is AudioTrack -> audios += it.track as AudioTrack
                }
            }
            if (videos.isNotEmpty()) {
                videoGroups += TrackGroup(streamSet.id, videos, streamSet.isAvMixed, streamSet.isLowLatency, streamSet.protocol)
            }
            if (audios.isNotEmpty()) {
                audioGroups += TrackGroup(streamSet.id, audios, streamSet.isAvMixed, streamSet.isLowLatency, streamSet.protocol)
            }
        }
        videoGroups to audioGroups
    }
}

fun TrackGroup<VideoTrack>.asVideoQualities(): List<VideoQuality> {
    return tracks.map(VideoTrack::asVideoQuality)
}

/**
 * True only when the list holds at least one video track and at least one audio track.
 */
val List<MediaStream>.isAvMixed
    get() = any { it.track is VideoTrack } && any { it.track is AudioTrack }

/**
 * An empty set is not audio-only, unlike the list version below, where all on an empty list gives
 * true.
 */
val MediaStreamSet.isAudioOnly
    get() = mediaStreams.takeIf { it.isNotEmpty() }?.all { it.isAudioOnly } == true

val List<MediaStream>.isAudioOnly
    get() = all { it.isAudioOnly }

/**
 * Also true when the media has no stream sets at all.
 */
fun Media.isEmpty() = mediaStreamSets.all {
    it.mediaStreams.isEmpty()
}

val MediaStreamSet.videoTracks: List<VideoTrack>
    get() = mediaStreams.mapNotNull {
        it.track as? VideoTrack
    }

val MediaStreamSet.audioTacks: List<AudioTrack>
    get() = mediaStreams.mapNotNull {
        it.track as? AudioTrack
    }

/**
 * Wraps one stream in a single set whose id is built from index 0 and the stream's protocol.
 */
fun singleStreamSetsOf(mediaStream: MediaStream): List<MediaStreamSet> {
    return listOf(MediaStreamSet(listOf(mediaStream), mediaStreamSetIdOf(0, mediaStream.protocol)))
}

/**
 * The protocol comes from the first stream; an empty list uses UNKNOWN.
 */
fun mediaStreamSetOf(index: Int, mediaStreams: List<MediaStream>): MediaStreamSet {
    val protocol = mediaStreams.firstOrNull()?.protocol ?: MediaStreamProtocol.UNKNOWN
    return MediaStreamSet(mediaStreams, mediaStreamSetIdOf(index, protocol))
}

/**
 * Id is the index, an underscore, then the protocol's string form.
 */
fun mediaStreamSetIdOf(index: Int, protocol: MediaStreamProtocol): String {
    return "$index" + '_' + "$protocol"
}

/**
 * Appends a random UUID after an underscore, so repeated calls with the same prefix give distinct
 * ids.
 */
fun randomIdOf(prefix: String): String {
    return prefix + '_' + UUID.randomUUID()
}

fun videoStreamOf(url: String, resolution: Int = 0, isLowLatency: Boolean = false, contentProtections: List<ContentProtection>? = null): MediaStream {
    return MediaStream(
        url.toUri(),
        VideoTrack(
            id = randomIdOf("video"),
            resolution = resolution
        ),
        isLowLatency = isLowLatency,
        contentProtections = contentProtections
    )
}

/**
 * The default bitrate of -1 leaves the Mbps part out of the generated display name.
 */
fun audioStreamOf(url: String,
                  bitrate: Int = -1,
                  isLowLatency: Boolean = false,
                  contentProtections: List<ContentProtection>? = null): MediaStream {
    val track = AudioTrack(
        id = randomIdOf("audio"),
        bitrate = bitrate,
        displayName = null
    )
    // The track is rebuilt with a display name derived from its own bitrate and channel count.
    return MediaStream(
        url.toUri(),
        track.upon().displayName(displayNameOf(track)).build(),
        isLowLatency = isLowLatency,
        contentProtections = contentProtections
    )
}

/**
 * Scans every stream's protection list in set order and returns the first match; streams with null
 * protections are skipped.
 */
fun Media.findContentProtection(predicate: (ContentProtection) -> Boolean): ContentProtection? {
    return mediaStreamSets.asSequence()
        .flatMap { it.mediaStreams.asSequence() }
        .mapNotNull { it.contentProtections?.firstOrNull(predicate) }
        .firstOrNull()
}

fun Media.isProtectedBy(system: ProtectionSystem): Boolean {
    return findContentProtection { contentProtection -> contentProtection.protectionSystem == system } != null
}

/**
 * UUID.toString yields lowercase hex, so only systemId values stored in that form match.
 */
fun protectionSystemOf(uuid: UUID): ProtectionSystem? {
    return ProtectionSystem.values().firstOrNull { it.systemId == uuid.toString() }
}

fun ProtectionSystem.isFrameworkDrm(): Boolean {
    return this in arrayOf(
        ProtectionSystem.WIDEVINE,
        ProtectionSystem.PLAYREADY,
        ProtectionSystem.COMMON,
        ProtectionSystem.CLEAR_KEY
    )
}

/**
 * Framework DRM systems are checked against the device's MediaDrm; any other system is assumed
 * supported. UUID.fromString throws if systemId is not a valid UUID string.
 */
fun ProtectionSystem.isSupport(): Boolean {
    return when {
        isFrameworkDrm() -> MediaDrm.isCryptoSchemeSupported(UUID.fromString(systemId))
        else -> true
    }
}

/**
 * A protection without a known system is never supported.
 */
fun ContentProtection.isSupport(): Boolean {
    return when (protectionSystem) {
        null -> false
        else -> protectionSystem?.isSupport() == true
    }
}

fun makeVideoStreamId(groupIndex: Int?, index: Int, resolution: Int): String {
    return "video${groupIndex?.let { "_$groupIndex" }}_${index}_$resolution"
}

fun makeAudioStreamId(groupIndex: Int?, index: Int, channelCount: Int): String {
    return "audio${groupIndex?.let { "_$groupIndex" }}_${index}_$channelCount"
}

fun makeAdaptiveStreamId(groupIndex: Int? = null, isAudio: Boolean = false): String {
    return "${if (isAudio) "audio" else "video"}${groupIndex?.let { "_$groupIndex" }}_auto"
}

/**
 * Video tracks with resolution 0 are named "AUTO"; otherwise e.g. 1080 with DIMENSION_360 and
 * extra "+" gives "1080s+". Audio names come from audioDisplayNameOf, and other tracks keep their
 * stored name.
 */
fun displayNameOf(track: Track, dimensionType: MediaDimensionType = MediaDimensionType.DIMENSION_NORMAL, extra: String = ""): String {
    return when (track) {
        is VideoTrack -> {
            if (track.resolution == 0) {
                "AUTO"
            } else {
                "${track.resolution}${getPostfixDisplayName(dimensionType)}$extra"
            }
        }
        is AudioTrack -> {
            audioDisplayNameOf(track.isAdaptive, track.language, track.bitrate, track.channelCount)
        }
        else -> track.displayName
    }
}

/**
 * Adaptive tracks are just "AUTO"; otherwise the name joins language, bitrate and channel layout,
 * each followed by a space where present, e.g. bitrate above 0 with 2 channels gives "<n.nn> Mbps
 * Stereo".
 */
fun audioDisplayNameOf(isAdaptive: Boolean, language: String?, bitrate: Int, channelCount: Int, extraPostfix: String? = null): String {
    return StringBuilder().apply {
        if (isAdaptive) {
            append("AUTO")
        } else {
            if (!language.isNullOrEmpty()) {
                append("${LocaleCompat.from(language)?.displayName} ")
            }
            if (bitrate > 0) {
                // Locale.US keeps a period as the decimal separator whatever the device locale is.
                val kbps = bitrate.kbps().div(1000f)
                append("${String.format(Locale.US, "%.2f", kbps)} Mbps ")
            }
            append(channelCount.buildChannelString())
            if (!extraPostfix.isNullOrEmpty()) {
                append(extraPostfix)
            }
        }
    }.toString()
}

/**
 * Zero or negative counts give an empty string; 6 and 7 both map to 5.1, and any other positive
 * count not listed is "Surround".
 */
private fun Int.buildChannelString(): String {
    return if (this <= 0) {
        ""
    } else {
        when (this) {
            1 -> "Mono"
            2 -> "Stereo"
            6, 7 -> "5.1 Surround"
            8 -> "7.1 Surround"
            else -> "Surround"
        }
    }
}

/**
 * Drops every set that has no video or audio stream with a usable uri; sets that are kept are
 * passed through unchanged.
 */
fun Media.discardAbnormalStreams(tag: String = "Media"): Media {
    // A uri string is usable when it is not null, not the text "null" and not blank.
    fun String?.isAvailableZone(): Boolean = null != this@isAvailableZone
            && "null" != this@isAvailableZone && true != this@isAvailableZone?.isBlank()

    val discardMediaStreamSets = mediaStreamSets.mapNotNull { mediaStreamSet ->
        var existAvailable = false
        mediaStreamSet.mediaStreams.forEach { mediaStream ->
            if ((mediaStream.track is VideoTrack || mediaStream.track is AudioTrack) && mediaStream.uri.toString().isAvailableZone()) {
                existAvailable = true
                return@forEach
            }
        }
        if (!existAvailable) {
            // The discarded set and its streams are logged only when logcat output is enabled.
            if (Logger.enableLogcat) {
                Logger.w(tag, "Discard MediaStreamSet(${mediaStreamSet.id})!")
                mediaStreamSet.mediaStreams.forEach { mediaStream ->
                    Logger.v(
                        tag, " - ${mediaStream.id}" +
                                " | uri=`${mediaStream.uri}`" +
                                ", track=${mediaStream.track}"
                    )
                }
            }
            null
        } else {
            mediaStreamSet
        }
    }

    return buildUpon().mediaStreamSets(discardMediaStreamSets).build()
}

/**
 * Stores a fresh transaction id together with the time it was made into the media meta.
 */
fun Media.generateTransactionId(tag: String = "Media"): Media {
    val tid = generateTransactionIdValue()
    val tidGt = SystemClockCompat.currentTimeMillis()
    Logger.d(tag, "generateTransactionId: tid=$tid, tidGt=$tidGt")
    return buildUpon().mediaMeta(mediaMeta.copy(transactionId = tid, transactionIdGeneratedTime = tidGt)).build()
}

/**
 * Applies reorderBy with track type 0 and the Dolby Vision mime type to every set, filtering other
 * video formats through dolbyVisionFilter.
 */
fun Media.reorderByDolbyVision(): Media {
    val reorderedStreamSets = mediaStreamSets.map { mediaStreamSet ->
        mediaStreamSet.reorderBy(0, "video/dolby-vision", dolbyVisionFilter, videoStreamComparator)
    }
    return buildUpon().mediaStreamSets(reorderedStreamSets).build()
}

/**
 * Reorders streams of one track type around a preferred mime. Streams of other mimes are kept only
 * when adaptive or accepted by filter, then merged with the preferred streams in a set sorted by
 * the comparator. E.g. Dolby streams at 2160 and 1080 plus HEVC at 1080 and 720: the HEVC 1080
 * shares a height and is dropped, giving 2160, 1080, 720.
 */
fun MediaStreamSet.reorderBy(trackType: Int,
                             preferredMimeType: String,
                             filter: (Track, List<MediaStream>) -> Boolean,
                             mappedStreamComparator: Comparator<MediaStream>): MediaStreamSet {
    // Nothing to reorder without a preferred mime or streams.
    if (preferredMimeType.isEmpty() || mediaStreams.isEmpty()) return this
    val targetList = mediaStreams.filter { it.track.trackType != trackType }
    val preferredList = mediaStreams.filter { it.track.trackType == trackType }
        .groupBy { it.track.mimeType }
    // When no stream has the preferred mime, the elvis at the return leaves the set unchanged.
    val preferredStreamList = preferredList[preferredMimeType]?.takeIf {
        it.isNotEmpty()
    }?.let { preferredStreams ->
        val destinationList = mutableListOf<MediaStream>()
        val adaptivePostList = mutableListOf<MediaStream>()
        val allMediaStreamSet = sortedSetOf(mappedStreamComparator)
        preferredList.forEach { (mime, preferredMediaStreams) ->
            if (preferredMediaStreams.isNotEmpty() && mime != preferredMimeType) {
                preferredMediaStreams.forEach {
                    if (it.track.isAdaptive) {
                        // Inserting at the front reverses the order of adaptive streams.
                        adaptivePostList.add(0, it)
                    } else if (filter(it.track, preferredStreams)) {
                        // '+' postfixes are stripped so the re-sorted list carries plain names.
                        val trackList = it.track.upon().displayName(
                            it.track.displayName.replace(DISPLAY_NAME_POSTFIX, "")
                        ).build()
                        val mediaStream = it.copyWith(track = trackList)
                        allMediaStreamSet.add(mediaStream)
                    }
                }
            }
        }
        // For type 0 the preferred names are also stripped and the order is adaptive, sorted, then
        // other track types; any other type puts the other track types first and keeps preferred
        // names as they are.
        when (trackType) {
            0 -> {
                preferredStreams.forEach {
                    val trackList = it.track.upon().displayName(
                        it.track.displayName.replace(DISPLAY_NAME_POSTFIX, "")
                    ).build()
                    val mediaStream = it.copyWith(track = trackList)

                    allMediaStreamSet += mediaStream
                }
                destinationList += adaptivePostList
                destinationList += allMediaStreamSet
                destinationList += targetList
            }
            else -> {
                destinationList += targetList
                destinationList += adaptivePostList
                allMediaStreamSet += preferredStreams
                destinationList += allMediaStreamSet
            }
        }
        destinationList
    }
    return copy(mediaStreams = preferredStreamList ?: return this)
}

/**
 * Acts only on media whose dimension is Dolby Vision; Dolby streams are rewritten to the base
 * video mime found in their codecs or removed when none is found, and sets left empty are removed
 * too.
 */
fun Media.removeDolbyVisionStreams(): Media {
    if (mediaDimension.hdrType !== HdrType.DOLBY_VISION) return this
    val targetStreamSets = mediaStreamSets.mapNotNull { mediaStreamSet ->
        mediaStreamSet.mediaStreams.mapNotNull { mediaStream ->
            if (mediaStream.track.mimeType == "video/dolby-vision") {
                val video = MimeTypes.getVideoMediaMimeType(mediaStream.track.codecs)
                if (video.isNullOrEmpty() || video == "video/dolby-vision") {
                    null
                } else {
                    mediaStream.copyWith(track = mediaStream.track.upon().mimeType(video).build())
                }
            } else mediaStream
        }.takeIf { it.isNotEmpty() }?.let {
            mediaStreamSet.copy(mediaStreams = it)
        }
    }
    return buildUpon().mediaStreamSets(targetStreamSets).build()
}

/**
 * Sets the HDR type of every video track from scratch: Dolby Vision where supported and the mime
 * or codecs say so; HLG for HEVC tracks when Dolby Vision is not supported but the list already
 * had a Dolby Vision track and HLG is supported; otherwise NONE. Non-video tracks are left
 * unchanged.
 */
fun List<MediaStream>.resolveTrackHdrTypes(dolbySupported: Boolean = HdrType.isSupport(HdrType.DOLBY_VISION),
                                           hlgSupported: Boolean = HdrType.isSupport(HdrType.HLG)): List<MediaStream> {
    var hasDolbyVisionType = false
    // The labelled run lets the scan stop at the first Dolby Vision track found.
    run breaker@{
        forEach { stream ->
            if ((stream.track as? VideoTrack)?.hdrType == HdrType.DOLBY_VISION) {
                hasDolbyVisionType = true
                return@breaker
            }
        }
    }
    return map {
        val hdrType = when {
            dolbySupported && (it.track.mimeType == "video/dolby-vision"
                    || MimeTypes.getVideoMediaMimeType(it.track.codecs) == "video/dolby-vision") -> HdrType.DOLBY_VISION
            !dolbySupported && hasDolbyVisionType && hlgSupported && it.track.mimeType == "video/hevc" -> HdrType.HLG
            else -> HdrType.NONE
        }
        val track = when (it.track) {
            is VideoTrack -> it.track.upon().hdrType(hdrType).build()
            else -> it.track
        }
        it.copyWith(track = track)
    }
}

/**
 * Applies the list version to each set with the same support flags.
 */
fun Media.resolveTrackHdrTypes(dolbySupported: Boolean = HdrType.isSupport(HdrType.DOLBY_VISION),
                               hlgSupported: Boolean = HdrType.isSupport(HdrType.HLG)): Media {
    val builder = buildUpon()
    val mediaStreamSets = mediaStreamSets.map {
        it.copy(mediaStreams = it.mediaStreams.resolveTrackHdrTypes(dolbySupported, hlgSupported))
    }
    return builder.mediaStreamSets(mediaStreamSets).build()
}

/**
 * Groups tracks by resolution in order of first appearance; in each group only tracks of the given
 * mime are kept and renamed, e.g. two 1080p HEVC tracks become "1080p" and "1080p+". Groups with
 * no such track are kept whole with their names untouched.
 */
fun List<VideoTrack>.preferredVideoTracks(mimeType: String): List<VideoTrack> {
    return groupBy { it.resolution }.flatMap { groups ->
        var index = 0
        val sorted = groups.value.mapNotNull { track ->
            if (track.mimeType == mimeType) {
                // 같은 해상도의 트랙이 여러 개인 경우 이름 뒤에 '+'를 붙여 구분
                val displayName = track.displayName.replace(DISPLAY_NAME_POSTFIX, "").let {
                    if (index > 0) {
                        it + DISPLAY_NAME_POSTFIX.repeat(index)
                    } else it
                }
                index++
                track.upon()
                    .displayName(displayName)
                    .build() as VideoTrack
            } else null
        }
        if (sorted.isNotEmpty()) {
            // 선호하는 포맷이 포함된 경우 해당 포맷만 사용
            sorted
        } else {
            // 포함되지 않은 경우 기본 트랙 사용
            groups.value
        }
    }
}

/**
 * Null-safe form of isEmpty: null or media whose sets are all empty.
 */
fun Media?.isNullOrEmpty() = this == null || mediaStreamSets.all {
    it.mediaStreams.isEmpty()
}
