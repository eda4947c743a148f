/*
 * Builds HLS playlists in memory for a media3 Loader rather than downloading and parsing them.
 * load() turns the requested Uri into a string key and returns the playlist stored under that key
 * in the shared LRU cache; if there is none, it builds one from the supplied HlsManifestParam
 * list. A key equal to a param's masterUri yields a multivariant playlist whose variants and audio
 * renditions come from that param's media playlists. Any other key is looked up among the media
 * playlists and yields a media playlist whose segment URLs come from a printf-like template filled
 * with segment numbers. The playlist lands in the volatile result field, and a failed build
 * surfaces as an IOException subclass.
 */
package com.naver.prismplayer.player.exocompat

import android.annotation.SuppressLint
import android.net.Uri
import android.util.LruCache
import androidx.annotation.Keep
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.Metadata
import androidx.media3.common.MimeTypes
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.hls.HlsTrackMetadataEntry
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.upstream.Loader
import com.naver.exoplayer.upstream.DataKeyGenerator
import com.naver.prismplayer.EncryptionMethod
import com.naver.prismplayer.manifest.hls.HlsManifestParam
import com.naver.prismplayer.manifest.hls.HlsMediaParam
import com.naver.prismplayer.manifest.hls.HlsPlaylistType
import com.naver.prismplayer.manifest.hls.MediaPlaylistStreamType
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.player.upstream.uriDataKeyGenerator
import com.naver.prismplayer.utils.toUri
import java.io.IOException
import java.math.BigDecimal

/**
 * Each instance serves one uri; this class only reads the caches map and never writes to it.
 */
@Keep
@SuppressLint("UnsafeOptInUsageError")
internal class ExoHlsPlaylistLoader(
    val uri: Uri,
    private val hlsManifestParams: List<HlsManifestParam>,
    private val caches: LruCache<String, HlsPlaylist>
) : Loader.Loadable {

    companion object {
        private const val DEBUG = false

        private const val TAG = "ExoHlsPlaylistLoader"
        private const val TIME_US = 1000000L

        /**
         * Only VOD and EVENT have media3 equivalents; every other type becomes
         * PLAYLIST_TYPE_UNKNOWN.
         */
        private fun toExoType(type: HlsPlaylistType): Int = when (type) {
            HlsPlaylistType.VOD -> HlsMediaPlaylist.PLAYLIST_TYPE_VOD
            HlsPlaylistType.EVENT -> HlsMediaPlaylist.PLAYLIST_TYPE_EVENT
            else -> HlsMediaPlaylist.PLAYLIST_TYPE_UNKNOWN
        }

        private fun toLogString(playlist: HlsPlaylist): String {
            if (playlist is HlsMultivariantPlaylist) {
                return StringBuilder().apply {
                    append("Variants : [").append('\n')
                    playlist.variants.forEachIndexed { index, variant ->
                        append(
                            "  [$index]: uri=${variant.url}, " +
                                    "format=${Format.toLogString(variant.format)}"
                        ).append('\n')
                    }
                    append(']').append('\n')
                }.toString()
            } else if (playlist is HlsMediaPlaylist) {
                return StringBuilder().apply {
                    append(
                        "MediaPlaylist : (version=${playlist.version}, " +
                                "startTimeUs=${playlist.startTimeUs}, " +
                                "segmentSize=${playlist.segments.size}, " +
                                "targetDuration=${playlist.targetDurationUs / 1_000_000f}, " +
                                "durationUs=${playlist.durationUs}"
                    ) // non-ln version

                    playlist.segments.firstOrNull()?.let { seg ->
                        if (!seg.fullSegmentEncryptionKeyUri.isNullOrEmpty()) {
                            append(", keyUri=" + seg.fullSegmentEncryptionKeyUri)
                        }
                        if (seg.url.isNotEmpty()) {
                            append(", firstSegUri=" + seg.url)
                        }
                    }
                    append(')')
                }.toString()
            }
            return playlist.toString()
        }

        /**
         * With no key URI the segment is unencrypted and gets no IV. An explicit IV wins.
         * Otherwise the IV is the media sequence number in lowercase hex without prefix or
         * padding, so sequence 26 gives "1a".
         */
        private fun segmentEncryptionIVOf(
            segmentMediaSequence: Long,
            fullSegmentEncryptionKeyUri: String?,
            fullSegmentEncryptionIV: String?
        ): String? {
            if (fullSegmentEncryptionKeyUri == null) {
                return null
            }
            if (fullSegmentEncryptionIV != null) {
                return fullSegmentEncryptionIV
            }
            return segmentMediaSequence.toString(16) // hlsMediaPlaylist.mediaSequence + segmentIndex
        }

        /**
         * BigDecimal.valueOf goes through the decimal string of the double, so 4.004 seconds
         * becomes exactly 4004000 µs instead of a binary-rounded 4003999; toLong drops any
         * fraction below a microsecond.
         */
        private fun toUs(seconds: Double): Long =
            BigDecimal.valueOf(seconds).multiply(BigDecimal(TIME_US)).toLong()

        /**
         * Returns the first format specifier (`%d`, `%-5s`, `%05d`, `%x`, `%f`, ...) in [str], or an empty string.
         */
        private fun findFormat(str: String): String {
            // The first '%' that is not part of "%%" decides the result, so an unsupported
            // specifier such as "%5.2f" returns "" rather than moving on. The accepted shape is
            // '%', an optional '-' that must be followed by a digit, then digits, then d, s, f or
            // x. For example, "seg_%05d.ts" gives "%05d" and "a%%b%-3s" gives "%-3s".
            var index = 0
            while (true) {
                index = str.indexOf('%', index)
                if (index < 0) {
                    return ""
                }
                // A trailing '%' with nothing after it yields no specifier.
                var c = str.getOrNull(index + 1) ?: return ""
                if (c == '%') {
                    // escaped "%%"
                    index += 2
                    continue
                }

                var next = index + 2
                var chars = "%"
                if (c == '-') {
                    chars += c
                    c = str.getOrNull(next) ?: return ""
                    if (!c.isDigit()) {
                        return ""
                    }
                    next = index + 3
                }
                // next already points past c. If the string ends inside the digits, c stays a
                // digit and the final check returns "".
                while (c.isDigit()) {
                    chars += c
                    c = str.getOrNull(next++) ?: break
                }
                return if (c == 'd' || c == 's' || c == 'f' || c == 'x') chars + c else ""
            }
        }

        /**
         * Replaces the specifier found by findFormat with arg. If there is no specifier, the
         * template comes back unchanged, so a template without a placeholder makes every segment
         * share one URL.
         */
        private fun formatEx(format: String, arg: Any): String {
            val chars = findFormat(format)

            if (chars.isEmpty()) {
                return format
            }

            var fmt: String? = null
            val leftArrange: Boolean
            val shouldFill: Boolean
            // A specifier longer than two characters carries a flag or width; sub is the part
            // between '%' and the conversion letter. For example, "%-5s" gives sub "-5",
            // leftArrange true and fmt "5".
            if (chars.length > 2) {
                fmt = chars

                val sub = fmt.substring(1, fmt.length - 1)

                if (sub.getOrNull(0).let { it != null && it == '-' }) {
                    leftArrange = true
                    shouldFill = sub.getOrNull(1).let { it != null && it == '0' }
                    fmt = sub.substring(1)
                } else {
                    leftArrange = false
                    shouldFill = sub.getOrNull(0).let { it != null && it == '0' }
                    fmt = sub.substring(0)
                }
            } else {
                leftArrange = false
                shouldFill = false
            }

            // A width of 0 means no padding. A width that is not a valid Int, such as one with too
            // many digits, throws NumberFormatException.
            val intFmt: Int = fmt.let {
                if (it != null) {
                    it.toIntOrNull() ?: throw NumberFormatException("Invalid fmt: $chars")
                } else {
                    0
                }
            }

            // String.replace substitutes every occurrence of the specifier text, not just the
            // first.
            when (chars.last()) {
                'd' -> {
                    // Worked case: "seg_%05d.ts" with 42 gives width 5 and fill 3, so the zeros
                    // "000" are prepended and the result is "seg_00042.ts". A value already as
                    // wide as the width is inserted unpadded.
                    if (intFmt == 0) return format.replace(chars, arg.toString())
                    val str = arg.toString()
                    val fill = intFmt - str.length
                    if (fill <= 0) return format.replace(chars, arg.toString())
                    var filled = if (shouldFill) "0" else " "

                    if (leftArrange) {
                        filled = str + filled.repeat(fill)
                    } else {
                        filled = filled.repeat(fill)
                        filled += str
                    }
                    return format.replace(chars, filled)
                }
                'x' -> {
                    // Width and flags are ignored for hex, and arg must be a Number. For example,
                    // 255 gives "ff".
                    return format.replace(chars, (arg as Number).toLong().toString(16))
                }
                's' -> {
                    if (intFmt == 0) return format.replace(chars, arg.toString())
                    // Strings are padded only with spaces; a '0' flag combined with 's' is
                    // rejected with NumberFormatException.
                    if (!shouldFill) {
                        val str = arg.toString()
                        val fill = intFmt - str.length
                        if (fill <= 0) return format.replace(chars, arg.toString())
                        var filled = " "

                        if (leftArrange) {
                            filled = str + filled.repeat(fill)
                        } else {
                            filled = filled.repeat(fill)
                            filled += str
                        }
                        return format.replace(chars, filled)
                    } else throw NumberFormatException()
                }
                'f' -> return format.replace(chars, arg.toString())
                else -> {
                }
            }

            return format
        }
    }

    /**
     * The key produced here is used both for the cache lookup and for matching manifest params, so
     * params must be registered under generated keys.
     */
    private val keyGenerator: DataKeyGenerator<Uri, String> = uriDataKeyGenerator
    /**
     * A fresh id from LoadEventInfo for each loader instance, for use in load event reporting.
     */
    val loadTaskId: Long = LoadEventInfo.getNewId()

    /**
     * Describes the request with gzip allowed, but load() never reads it, since nothing is
     * fetched.
     */
    val dataSpec: DataSpec =
        DataSpec.Builder().setUri(uri).setFlags(DataSpec.FLAG_ALLOW_GZIP).build()

    val bytesLoaded = 700 * 1_000L

    var type: Int = C.DATA_TYPE_MANIFEST

    /**
     * Volatile so that a value written by load() or cancelLoad() is visible to whichever thread
     * reads it afterwards.
     */
    @Volatile
    var result: HlsPlaylist? = null

    /**
     * No HTTP response exists for an in-memory playlist, so the headers are always empty.
     */
    val responseHeaders: Map<String, List<String>>
        get() = emptyMap()

    /**
     * Loading does no blocking I/O, so cancelling only drops any playlist already produced.
     */
    override fun cancelLoad() {
        result = null
    }

    /**
     * Throwing an IOException subclass lets the Loader report a missing playlist as an ordinary
     * load error.
     */
    override fun load() {
        val key = keyGenerator.generateKey(uri)
        // The cached entry takes precedence; otherwise the playlist is built from the params using
        // the same key.
        result = caches[key] ?: hlsPlaylistOf(uri = key)
        if (result == null) {
            throw HlsLoaderException("Creating HlsPlaylist Failed!! uri=$uri")
        }
    }

    /**
     * Returns null when no param matches the key, when a master has neither video nor audio media
     * playlists, or when the matched media playlist lacks what mediaPlaylistOf needs.
     */
    private fun hlsPlaylistOf(uri: String): HlsPlaylist? {

        val param = hlsManifestParams.firstOrNull { it.masterUri == uri }
        if (param != null) {
            // Media playlists are split by stream type so that video can become variants and audio
            // can become renditions.
            val variantsMap: Map<MediaPlaylistStreamType, List<HlsMediaParam>> =
                param.mediaPlaylists.values.groupBy { it.streamType }

            val videoParams = variantsMap[MediaPlaylistStreamType.VIDEO]
            val audioParams = variantsMap[MediaPlaylistStreamType.AUDIO]

            // Video playlists become the variants when present, otherwise audio ones; if both are
            // absent or empty, the non-local return exits hlsPlaylistOf with null.
            val variants: List<HlsMediaParam> = videoParams.let { if (!it.isNullOrEmpty()) it else null } ?: audioParams.let {
                if (!it.isNullOrEmpty()) it else return null
            }

            // Audio groups are attached only when the variants are video, so an audio-only master
            // has no separate audio renditions.
            val audioGroups = if (variants == videoParams) audioParams else null

            // For example, three video params and two audio params give three variants, each
            // carrying two VariantInfo entries, plus two audio renditions.
            val variantsList = variants.map {
                val format = toFormatBuilder(it.track).setMetadata(
                    Metadata(
                        HlsTrackMetadataEntry(
                            null, null,
                            variantsInfoOf(it.track, audioGroups)
                        )
                    )
                ).build()

                // The Variant's own group ids stay null; the link to audio groups is carried only
                // by the VariantInfo entries in the format metadata.
                HlsMultivariantPlaylist.Variant(
                    it.fileName.toUri(),
                    format,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
                )
            }

            // A missing groupId or name becomes an empty string.
            val audioList = audioGroups?.map {
                val f = it.track
                HlsMultivariantPlaylist.Rendition(
                    it.fileName.toUri(),
                    toFormatBuilder(f).build(),
                    it.groupId ?: "",
                    it.name ?: "",
                    null
                )
            }

            // The base URI is the generated key, the same string matched against masterUri.
            return HlsMultivariantPlaylist(
                /* baseUri = */ uri,
                /* tags = */ emptyList(),
                /* variants = */ variantsList,
                /* videos = */ emptyList(),
                /* audios = */ audioList ?: emptyList(),
                /* subtitles = */ emptyList(),
                /* closedCaptions = */ emptyList(),
                /* muxedAudioFormat = */ null,
                /* muxedCaptionFormats = */ null,
                /* hasIndependentSegments = */ false,
                /* variableDefinitions = */ emptyMap(),
                /* sessionKeyDrmInitData = */ emptyList()
            )
        } else {
            // Every param is checked, and a later match overwrites an earlier one, so the last
            // param holding the key wins.
            var mediaParam: HlsMediaParam? = null
            for (it in hlsManifestParams) {
                mediaParam = it.mediaPlaylists[uri] ?: mediaParam
            }

            // Unlike the master branch, the base URI here is the loader's own uri rather than the
            // generated key.
            return mediaPlaylistOf(this.uri.toString(), mediaParam)
        }
    }

    /**
     * Both the average and peak bitrate take the track's single bitrate. Video adds size and frame
     * rate, audio adds channels and sample rate, and other tracks keep only the common fields.
     */
    private fun toFormatBuilder(track: Track): Format.Builder {
        return Format.Builder()
            .setId(track.id)
            .setContainerMimeType(MimeTypes.APPLICATION_M3U8)
            .setSampleMimeType(track.mimeType)
            .setCodecs(track.codecs)
            .setAverageBitrate(track.bitrate)
            .setPeakBitrate(track.bitrate).also {
                // The Format.Builder setters return the same builder, so the calls inside also
                // modify the builder that is returned.
                if (track is VideoTrack) {
                    it
                        .setWidth(track.width)
                        .setHeight(track.height)
                        .setFrameRate(track.frameRate)
                } else if (track is AudioTrack) {
                    it
                        .setChannelCount(track.channelCount)
                        .setSampleRate(track.sampleRate)
                }
            }
    }

    /**
     * Returns null when the param, its segment template, the timeline or the URL template is
     * missing.
     */
    private fun mediaPlaylistOf(
        uri: String,
        mediaPlaylistParam: HlsMediaParam?
    ): HlsMediaPlaylist? {
        if (mediaPlaylistParam == null) {
            return null
        }
        val segmentTemplate = mediaPlaylistParam.segmentTemplate ?: return null
        val timeLineList = segmentTemplate.timeline ?: return null
        val timeLineTemplate = segmentTemplate.template ?: return null
        val segments = mutableListOf<HlsMediaPlaylist.Segment>()
        val encryptionParam = mediaPlaylistParam.encryptionParam

        var encryptionKeyUri: String? = null
        var encryptionIV: String? = null
        // Only AES128 yields a key URI and IV; any other method leaves the segments without
        // encryption data.
        if (encryptionParam != null && encryptionParam.method == EncryptionMethod.AES128) {
            encryptionIV = encryptionParam.iv
            encryptionKeyUri = encryptionParam.url
        }

        var relativeStartTimeUs = 0L
        // Each timeline entry is one segment duration in seconds. Timeline [4.0, 4.0, 2.5]
        // starting at number 10 gives numbers 10, 11 and 12, durations of 4000000, 4000000 and
        // 2500000 µs, and start offsets of 0, 4000000 and 8000000 µs.
        timeLineList.forEachIndexed { index, time ->
            val startNumber = segmentTemplate.startNumber + index
            val segmentUrl = formatEx(timeLineTemplate, startNumber)
            val segmentDurationUs = toUs(time.toDouble())
            val segmentIV = segmentEncryptionIVOf(startNumber, encryptionKeyUri, encryptionIV)

            // Segments have no init segment or title, share discontinuity sequence 0, and use
            // offset 0 with an unset length, so each URL is fetched whole.
            val segment = HlsMediaPlaylist.Segment(
                segmentUrl,
                null,
                "",
                segmentDurationUs,
                0,
                relativeStartTimeUs,
                null,
                encryptionKeyUri,
                segmentIV,
                0L,
                C.LENGTH_UNSET.toLong(),
                false,
                emptyList()
            )
            segments.add(segment)
            relativeStartTimeUs += segmentDurationUs
        }

        // An empty timeline makes segments.maxOf() throw NoSuchElementException. Only VOD gets an
        // end tag, so EVENT and other types are treated as still growing.
        val playlist = HlsMediaPlaylist(
            /* playlistType = */ toExoType(mediaPlaylistParam.type),
            /* baseUri = */ uri,
            /* tags = */ emptyList(),
            /* startOffsetUs = */ 0,
            /* preciseStart = */ false,
            /* startTimeUs = */ 0,
            /* hasDiscontinuitySequence = */ false,
            /* discontinuitySequence = */ 0,
            /* mediaSequence = */ segmentTemplate.startNumber,
            /* version = */ mediaPlaylistParam.version,
            /* targetDurationUs = */ segments.maxOf { it.durationUs },
            /* partTargetDurationUs = */ 0,
            /* hasIndependentSegments = */ false,
            /* hasEndTag = */ mediaPlaylistParam.type == HlsPlaylistType.VOD,
            /* hasProgramDateTime = */ false,
            /* protectionSchemes = */ null,
            /*segments = */ segments,
            /*trailingParts = */ emptyList(),
            /*serverControl = */ HlsMediaPlaylist.ServerControl(
                /* skipUntilUs = */ C.TIME_UNSET,
                /* canSkipDateRanges = */ false,
                /* holdBackUs = */ C.TIME_UNSET,
                /* partHoldBackUs = */ C.TIME_UNSET,
                /* canBlockReload = */ false
            ),
            /*renditionReports = */ emptyMap(),
            /*interstitials = */ emptyList(),
            /*lastSeenInitSegment = */ null
        )

        return playlist
    }

    /**
     * The VariantInfo list tells the player which audio groups a variant can pair with and the
     * combined bitrate of each pairing.
     */
    private fun variantsInfoOf(
        variantTrack: Track,
        audioGroups: List<HlsMediaParam>?
    ): List<HlsTrackMetadataEntry.VariantInfo> {
        return if (!audioGroups.isNullOrEmpty()) {
            audioGroups.map {
                val audio = it.track
                // For example, a 2000000 bps video with a 128000 bps audio group gives 2128000; an
                // audio bitrate of zero or less leaves the video bitrate alone.
                HlsTrackMetadataEntry.VariantInfo(
                    C.LENGTH_UNSET, // average bitrate
                    if (audio.bitrate > 0) {
                        variantTrack.bitrate + audio.bitrate
                    } else {
                        variantTrack.bitrate
                    },//bitrate
                    null, // video group id
                    it.groupId,
                    null, // subtitle group id
                    null // captions group id
                )
            }
        } else {
            // Without audio groups there is a single entry carrying only the variant's own
            // bitrate.
            listOf(
                HlsTrackMetadataEntry.VariantInfo(
                    C.LENGTH_UNSET, // average bitrate
                    variantTrack.bitrate,
                    null, // video group id
                    null,
                    null, // subtitle group id
                    null // captions group id
                )
            )
        }
    }

    /**
     * The message defaults to empty when none is given.
     */
    class HlsLoaderException(msg: String = "") : IOException(msg)
}
