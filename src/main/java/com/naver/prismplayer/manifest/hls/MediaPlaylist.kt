/*
 * Builds the text of one HLS media playlist in memory and serializes it with flush. The
 * constructor copies fixed settings from an HlsMediaParam, records track attributes through
 * updateTrack and may queue an encryption entry. Callers then append segments and key entries,
 * which are kept in order as HlsEntry objects. When a segment template and timeline were supplied,
 * flush first expands them into segments. It then fixes the target duration from the longest
 * segment seen and writes the header, every entry on its own line and, for VOD, the end tag.
 */
package com.naver.prismplayer.manifest.hls

import com.naver.prismplayer.EncryptionMethod
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.TextTrack
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.VideoTrack
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.max

/**
 * Splits a template such as seg_%05d.ts into a prefix, an optional zero-pad width and a suffix;
 * only one printf-style integer placeholder is recognized.
 */
private val MEDIA_SEQUENCE_URI_REGEX = Regex("^(.*)%(\\d*)d(.*)$")

/**
 * Builds a segment name from the template parts: prefix seg_, width 5, suffix .ts and sequence 42
 * give seg_00042.ts, and without a width the result is seg_42.ts.
 */
private fun joinSegmentName(
    segmentPrefix: String?,
    decimalFormat: DecimalFormat?,
    segmentPostfix: String?,
    mediaSequence: Long
): String {
    return buildString {
        if (segmentPrefix != null) append(segmentPrefix)
        // append returns the builder, which is never null, so the raw number is appended only when
        // no zero-padding format exists.
        if (decimalFormat?.format(mediaSequence)?.let { append(it) } == null)
            append(mediaSequence)
        if (segmentPostfix != null) append(segmentPostfix)
    }
}

class MediaPlaylist(hlsMediaParam: HlsMediaParam) {
    companion object {
        private const val TAG = "MediaPlaylist"
    }

    val fileName = hlsMediaParam.fileName
    val name = hlsMediaParam.name
    val groupId = hlsMediaParam.groupId
    val type = hlsMediaParam.type
    val streamType = hlsMediaParam.streamType
    val initSegment = hlsMediaParam.initSegment
    /**
     * -1 means the value is not fixed yet; flush derives it once, and later flushes keep that
     * value.
     */
    var targetDuration = -1
        private set
    var useByteRange: Boolean = hlsMediaParam.useByteRange
    val timeScale = hlsMediaParam.timeScale

    var mediaSequenceNumber = hlsMediaParam.mediaSegmentNumber
        private set
    private var discontiuitySequenceNumber = 0L
    private val version = hlsMediaParam.version

    private val timeShiftBufferDepth = hlsMediaParam.timeShiftBufferDepth
    /**
     * Largest segment duration in seconds seen so far; flush rounds it up to get the target
     * duration.
     */
    var longestSegmentDuration: Double = 0.0

    private var segmentTemplate: String? = null
    private var segmentTimeline: List<Double>? = null
    /**
     * Sequence number given to the first timeline element when the template is expanded.
     */
    private var segmentTimelineStarNumber: Long = 0L

    private var previousSegmentEndOffset = 0L
    /**
     * Lets addEncryptionInfo add at most one DiscontinuityEntry before key entries.
     */
    private var insertedDiscontinuityTag = false

    /**
     * Playlist body in output order; flush writes the text() of each entry followed by a newline.
     */
    private val entries: MutableList<HlsEntry> = arrayListOf()
    private val keyFrames: MutableList<KeyFrameInfo> = arrayListOf()

    var avgBitrate: Long = 0
        private set
    var maxBitrate: Long = 0
        private set
    var codec: String? = null
        private set
    var resolution: String? = null
        private set
    var language: String? = null
        private set
    var videoRange: String? = null
        private set
    var ec3JocComplexity: Int = 0
        private set
    var channels: Int? = null
        private set
    var frameRate: Float? = null
        private set
    var sampleDuration: Int? = null
        private set
    lateinit var track: Track
        private set

    /**
     * updateTrack runs here before anything reads the lateinit track. An encryption parameter
     * given here is added while entries is still empty, so no discontinuity comes before it.
     */
    init {
        hlsMediaParam.segmentTemplate?.apply {
            segmentTemplate = template
            segmentTimeline = timeline
            segmentTimelineStarNumber = startNumber
        }

        updateTrack(hlsMediaParam.track)
        hlsMediaParam.encryptionParam?.apply {
            addEncryptionInfo(
                method,
                url,
                keyId,
                keyFormat = keyFormat,
                keyFormatVersions = keyFormatVersions
            )
        }

    }

    fun updateTrack(track: Track) {
        this.track = track
        if (track is VideoTrack) {
            frameRate = track.frameRate
            // Both dimensions must be positive; otherwise any earlier resolution is kept.
            if(track.width > 0 && track.height > 0) {
                resolution = "${track.width}x${track.height}"
            }
        } else if (track is AudioTrack) {
            channels = track.channelCount
            language = track.language
            // For JOC audio the channel count is used as the complexity value; any other audio
            // resets it to 0.
            ec3JocComplexity = if (track.mimeType == "audio/eac3-joc") track.channelCount else 0
        } else if (track is TextTrack) {
            language = track.language
        }

        codec = track.codecs
        maxBitrate = track.bitrate.toLong()
    }

    fun addSegment(path: String, startTimeMs: Long, durationMs: Long, startByteOffset: Long, size: Long) {
        // Iframe-only playlists drop segments until key frames exist. When key frames exist, the
        // durations of stored segments are first recomputed against the first key frame's
        // timestamp.
        if (streamType == MediaPlaylistStreamType.VIDEO_IFRAME_ONLY) {
            if (keyFrames.isEmpty()) {
                return
            }
            adjustLastSegmentInfoEntryDuration(keyFrames.first().timeStamp)
        }

        addSegmentInfoEntry(path, startTimeMs, durationMs, startByteOffset, size)
    }

    fun addEncryptionInfo(
        method: EncryptionMethod, url: String, keyId: String? = null,
        iv: String? = null,
        keyFormat: String? = null,
        keyFormatVersions: String? = null) {
        // Only the first key added after segments gets a discontinuity before it; later calls add
        // just the key entry.
        if (!insertedDiscontinuityTag) {
            if (entries.isNotEmpty()) {
                entries.add(DiscontinuityEntry())
            }
            insertedDiscontinuityTag = true
        }
        entries.add(EncryptionInfoEntry(method, url, keyId, iv, keyFormat, keyFormatVersions))
    }

    private fun addSegmentInfoEntry(path: String, startTimeMs: Long, durationMs: Long, startByteOffset: Long, size: Long) {
        // With no time scale, the segment is stored with zero duration, so its text has no #EXTINF
        // line, and the division below is never reached.
        if (timeScale == 0) {
            entries.add(SegmentInfoEntry(path, 0, 0.0, useByteRange, startByteOffset, size, previousSegmentEndOffset))
            return
        }

        slideWindow()

        // The duration arrives in timeScale units, so dividing gives seconds: 6006 at scale 1000
        // gives 6.006.
        val d = (durationMs).toDouble() / timeScale
        longestSegmentDuration = max(longestSegmentDuration, d)

        // 시간 역전 현상 감지시 DiscontinuityEntry 추가
        val last = entries.lastOrNull()
        // A reversal is detected only when the previous entry is a segment; a key or discontinuity
        // entry in between skips the check.
        if (last is SegmentInfoEntry) {
            if (last.startTimeMs > startTimeMs) {
                entries.add(DiscontinuityEntry())
            }
        }

        entries.add(
            SegmentInfoEntry(
                path,
                startTimeMs,
                d,
                useByteRange,
                startByteOffset,
                size,
                previousSegmentEndOffset
            )
        )
    }

    private fun slideWindow() {
        if (timeShiftBufferDepth <= 0) {
            return
        }
        val type = HlsPlaylistType.LIVE
    }

    private fun adjustLastSegmentInfoEntryDuration(nextTimeStamp: Long) {
        if (timeScale == 0) {
            return
        }

        val d = (nextTimeStamp).toDouble()
        // Every stored segment, not only the last, gets duration (nextTimeStamp - start) /
        // timeScale, and only positive results are kept: next 12000, start 6000 and scale 1000
        // give 6.0.
        entries.asSequence().filter { it is SegmentInfoEntry }.forEach {
            val entry = it as SegmentInfoEntry
            val duration = (d - entry.startTimeMs) / timeScale
            if (duration > 0.0) {
                entry.durationSeconds = duration
                longestSegmentDuration = max(longestSegmentDuration, duration)
            }
        }
    }

    private fun appendHeader(
        sb: StringBuilder,
        sequenceNumber: Long,
        discontinuitySequenceNumber: Long
    ): StringBuilder {
        sb.apply {
            append("#EXTM3U").append('\n')
            append("#EXT-X-VERSION:$version").append('\n')
            append("#EXT-X-TARGETDURATION:$targetDuration").append('\n')
            when (type) {
                HlsPlaylistType.LIVE -> {
                    // A positive sequence number is written as MEDIA-SEQUENCE; zero or a negative
                    // number writes the discontinuity sequence instead.
                    if (sequenceNumber > 0) {
                        append("#EXT-X-MEDIA-SEQUENCE:$sequenceNumber").append('\n')
                    } else {
                        append("#EXT-X-DISCONTINUITY-SEQUENCE:$discontinuitySequenceNumber").append('\n')
                    }
                }

                HlsPlaylistType.VOD -> {
                    // VOD 타입은 항상 MEDIA-SEQUENCE 를 0 으로 기록한다.
                    append("#EXT-X-MEDIA-SEQUENCE:0").append('\n')
                    append("#EXT-X-PLAYLIST-TYPE:VOD").append('\n')
                }

                HlsPlaylistType.EVENT -> {
                    append("#EXT-X-PLAYLIST-TYPE:EVENT").append('\n')
                }
            }

            if (streamType == MediaPlaylistStreamType.VIDEO_IFRAME_ONLY) {
                append("#EXT-X-I-FRAMES-ONLY").append('\n')
            }

            initSegment?.let {
                appendExtXMap(this, initSegment.initSegmentUrl, initSegment.initRange)
            }
        }

        return sb
    }

    private fun appendExtXMap(
        sb: StringBuilder,
        initSegmentUrl: String? = null,
        initRange: LongRange? = null

    ): StringBuilder {
        // Without a non-blank init URL, no #EXT-X-MAP line is written.
        if (initSegmentUrl.isNullOrBlank()) {
            return sb
        }
        sb.apply {
            Tag("#EXT-X-MAP", this).apply {
                append("URI=\"$initSegmentUrl\"")
                initRange?.let {
                    if (!initRange.isEmpty()) {
                        // BYTERANGE is length@offset, with an inclusive range, so 0..719 gives
                        // 720@0.
                        append("BYTERANGE=\"${(initRange.last - initRange.first) + 1}@${initRange.first}\"")
                    }
                }
            }
            append('\n')
        }

        return sb
    }

    fun flush(): ByteArray {
        val sb = StringBuilder()

        // The template is expanded on the first flush only; clearing the timeline stops later
        // flushes from adding the same segments again.
        segmentTemplate?.takeIf { it.count() > 0 }?.let { format ->
            segmentTimeline?.takeIf { it.isNotEmpty() }?.let {
                addSegments(format, it, segmentTimelineStarNumber)
                segmentTimeline = null
            }
        }

        if (targetDuration == -1) {
            // Rounded up so no segment exceeds it: a longest segment of 6.006 gives 7.
            targetDuration = ceil(longestSegmentDuration).toInt()
        }
        appendHeader(sb, mediaSequenceNumber, discontiuitySequenceNumber)
        entries.forEach {
            sb.append(it.text()).append('\n')
        }
        if (type === HlsPlaylistType.VOD) {
            sb.append("#EXT-X-ENDLIST").append('\n')
        }
        // Kotlin's toByteArray encodes as UTF-8 by default.
        return sb.toString().toByteArray()
    }

    private fun addSegments(
        segmentTemplate: String,
        segmentTimeLine: List<Double>,
        sequenceNumber: Long
    ) {
        // ^(.*)%(\d*)d(.*)$ 에 매칭하는 형식의 SegmentTemplate 만 지원된다.
        val groups = MEDIA_SEQUENCE_URI_REGEX.find(segmentTemplate)
        // A template without a placeholder is used directly as the path of one segment, and only
        // when the timeline has exactly one element; longer timelines add nothing.
        if (groups == null) {
            if (segmentTimeLine.size == 1) {
                addSegment(
                    segmentTemplate,
                    timeScale * sequenceNumber,
                    (segmentTimeLine[0] * timeScale).toLong(),
                    0,
                    0
                )
            }
            return
        }

        // A match holds the whole string plus three capture groups.
        if (groups.groups.size != 4) {
            Logger.w(TAG, "addSegments: format is invalid (format = $segmentTemplate)")
            return
        }

        val segmentPrefix = groups.groups[1]?.value
        val segmentPostfix = groups.groups[3]?.value
        // A width such as 05 becomes the pattern 00000; US symbols keep the digits ASCII
        // regardless of the device locale.
        val decimalFormat = groups.groups[2]?.value?.takeIf { it.isNotEmpty() }?.let {
            DecimalFormat("0".repeat(it.toInt()), DecimalFormatSymbols(Locale.US))
        }

        segmentTimeLine.forEachIndexed { index, element ->
            val number = sequenceNumber + index

            val segmentName = joinSegmentName(segmentPrefix, decimalFormat, segmentPostfix, number)
            // The start is number * timeScale, so it follows the segment number rather than summed
            // durations: with scale 1000, segment 3 starts at 3000, and an element of 4.0 becomes
            // a duration of 4000, which addSegmentInfoEntry turns back into 4.0 seconds.
            addSegment(segmentName, number * timeScale, (element * timeScale).toLong(), 0, 0)
        }
    }

    fun addKeyFrame(
        timeStamp: Long,
        startByteOffset: Long,
        size: Long
    ) {
    }
}
