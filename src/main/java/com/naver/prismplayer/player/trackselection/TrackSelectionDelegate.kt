/*
 * Picks a track index from a TrackSelection in a fixed order: passive adaptation toward an initial
 * resolution, then a fixed resolution, then the lowest bitrate when data saving applies. It
 * returns null when none of these applies. Synchronized properties hold the settings. The viewport
 * and audio-only setters record a timestamp, and isInSteadyState compares it with
 * minDurationForSwitchToSteadyState to gate data saving. isFormatAllowed filters formats by codec,
 * bitrate and resolution limits, and selectAllowedLowestBitrateTrack uses it to pick the cheapest
 * allowed format.
 */
package com.naver.prismplayer.player.trackselection

import com.naver.prismplayer.utils.isWifiConnected
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.exoplayer.source.chunk.MediaChunk
import androidx.media3.exoplayer.source.chunk.MediaChunkIterator
import androidx.media3.exoplayer.trackselection.TrackSelection
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.exocompat.isAudioOnlyCodec
import com.naver.prismplayer.player.quality.guessBitrate
import com.naver.prismplayer.player.quality.guessResolution
import com.naver.prismplayer.utils.SystemClockCompat
import kotlin.math.abs

class TrackSelectionDelegate {

    /**
     * A value of 0 means no setter change has been recorded yet, so isInSteadyState stays false
     * until the first change.
     */
    private var transientTimestamp: Long = 0

    /**
     * True only once a stamp exists and more than minDurationForSwitchToSteadyState ms have
     * passed. For example, with the default 15000 and a stamp at 100000, it is steady from elapsed
     * time 115001.
     */
    private val isInSteadyState: Boolean
        get() = transientTimestamp > 0 &&
                (SystemClockCompat.elapsedRealtime() - transientTimestamp) > minDurationForSwitchToSteadyState

    private fun updateTimestamp(field: Any? = null, value: Any? = null) {
        // Stamps when both arguments are null, as in the default-argument call, or when the value
        // changes. Setting the same value again keeps the old stamp, so the wait is not restarted.
        if (field == null && value == null || field != value) {
            transientTimestamp = SystemClockCompat.elapsedRealtime()
        }
    }

    // passive ad B
////////////////////////////////////////////////////////////////////////
    @get:Synchronized
    @set:Synchronized
    var initialResolution: Int = -1

    @get:Synchronized
    @set:Synchronized
    var passiveAdaptation: Boolean = false

    ////////////////////////////////////////////////////////////////////////
    // passive ad E
    // quality-fixed B
    @get:Synchronized
    @set:Synchronized
    var fixedResolution: Int = 0
    // quality-fixed E
    // data save B
    @get:Synchronized
    @set:Synchronized
    var reduceDataUsage: Boolean = false
    // data save E

    // event quick change B
    @get:Synchronized
    @set:Synchronized
    var minDurationForSwitchToSteadyState: Long = 15_000
    // event quick change E
    @get:Synchronized
    @set:Synchronized
    var allowTrickAudioIntoVideo: Boolean = false

    @get:Synchronized
    @set:Synchronized
    var audioOnly: Boolean = false
        set(value) {
            // The old field is compared before it is overwritten.
            updateTimestamp(field, value)
            field = value
        }

    @get:Synchronized
    @set:Synchronized
    var fitToViewport: Boolean = false

    @get:Synchronized
    @set:Synchronized
    var viewportWidth: Int = -1
        set(value) {
            updateTimestamp(field, value)
            field = value
        }

    @get:Synchronized
    @set:Synchronized
    var viewportHeight: Int = -1
        set(value) {
            updateTimestamp(field, value)
            field = value
        }

    @get:Synchronized
    @set:Synchronized
    var minResolution: Int = 0

    @get:Synchronized
    @set:Synchronized
    var maxResolution: Int = 1073741823

    @get:Synchronized
    @set:Synchronized
    var maxBitrate: Long = 0

    /**
     * index points into the TrackSelection, and reason is a C.SELECTION_REASON_* constant. format
     * is null when no candidate was found.
     */
    class Selection(
        val index: Int,
        val reason: Int,
        val format: Format? = null,
        val data: Any? = null,
        val reasonDescription: String? = null,
    )

    private fun TrackSelection.getFormats(): List<Format> {
        return (0 until length()).map { this.getFormat(it) }
    }

    fun selectTrack(
        trackSelection: TrackSelection,
        playbackPositionUs: Long,
        bufferedDurationUs: Long,
        availableDurationUs: Long,
        queue: MutableList<out MediaChunk>?,
        mediaChunkIterators: Array<out MediaChunkIterator>?,
    ): Selection? {

        // 0. passive ad B
        if (passiveAdaptation && initialResolution > 0) {
            // Returns before the fixed-resolution and data-saving rules are consulted.
            return determinePassiveSelectedIndex(trackSelection, initialResolution)
        } // passive ad E

        // 1. fixed resolution profile B
        fixedResolution.takeIf { it != 0 }?.let {
            // Null when no format has known dimensions, so selection falls through to the later
            // rules.
            when (val selection = selectByFixedResolution(trackSelection)) {
                null -> Unit
                else -> return selection
            }
        }// fixed resolution profile E

        // ETC...
        val wifiConnected = isWifiConnected()
        // 3. reduceDateUsage B
        val does_save_data_usage =
                reduceDataUsage && !wifiConnected && isInSteadyState && (viewportWidth < 0 || viewportHeight < 0 || audioOnly)
        // Data saving needs all of these: the option on, no Wi-Fi, a steady state, and either a
        // negative (unset) viewport dimension or audio-only mode.
        if (does_save_data_usage) {
            return determineLowestBitrateIndex(trackSelection, allowTrickAudioIntoVideo)
        } // reduceDateUsage E

        if (Logger.enableLogcat) {
        }
        return null
    }

    fun selectAllowedLowestBitrateTrack(trackSelection: TrackSelection): Selection? {
        // Null when no format is allowed. On equal bitrates minByOrNull keeps the earliest index.
        return trackSelection.getFormats()
            .withIndex()
            .filter { isFormatAllowed(it.value) }
            .minByOrNull { it.value.bitrate }
            ?.let { Selection(it.index, C.SELECTION_REASON_ADAPTIVE, it.value, null, "Allowed Lowest Bitrate") }
    }

    /**
     * 1. Codec (오디오 단독)
     * 2. Bitrate (최대 비트레이트)
     * 3. 해상도
     */
    fun isFormatAllowed(format: Format, trackBitrate: Int = format.bitrate): Boolean {
        val codecs = format.codecs
        // Formats with an audio-only codec are rejected unless audioOnly is set.
        if (codecs != null && codecs.isAudioOnlyCodec) {
            if (!audioOnly) {
                return false
            }
        }

        // A maxBitrate of 0 or less disables the bitrate cap.
        if (maxBitrate > 0 && trackBitrate > maxBitrate) {
            return false
        }

        // The shorter side counts as the resolution, e.g. 1920x1080 gives 1080. When unknown, it
        // is guessed from the bitrate, and if still not positive the resolution checks are
        // skipped.
        val resolution = minOf(format.width, format.height).takeIf { it > 0 } ?: guessResolution(format.bitrate.toLong())
        if (resolution > 0) {
            if (resolution < minResolution || maxResolution < resolution) {
                return false
            }

            val maxViewportSize = maxOf(viewportWidth, viewportHeight)
            // Rejects formats whose shorter side exceeds the viewport's longer side. For a
            // 1280x720 viewport the limit is 1280, so 1080 passes and 1440 fails.
            if (fitToViewport && maxViewportSize > 0 && maxViewportSize < resolution) {
                return false
            }
        }
        return true
    }

    /**
     * Returns false when the base check rejects the format, and null rather than true when it
     * passes.
     */
    fun isFormatAllowed(trackSelection: TrackSelection, format: Format, trackBitrate: Int): Boolean? {
        if (!isFormatAllowed(format, trackBitrate)) {
            return false
        }
        return null
    }

    private fun determineLowestBitrateIndex(
        trackSelection: TrackSelection,
        allowTrickAudioIntoVideo: Boolean = false,
    ): Selection {
        // If every format is skipped as audio-only, the result is index 0 with a null format.
        var formatIndex = 0
        var minBitrate = Int.MAX_VALUE
        var selectedFormat: Format? = null
        for (i in 0 until trackSelection.length()) {
            val format = trackSelection.getFormat(i)
            val codecs = format.codecs
            if (codecs != null && codecs.isAudioOnlyCodec) {
                if (!allowTrickAudioIntoVideo) {
                    continue
                }
            }
            // Strict less-than keeps the earliest index when bitrates tie.
            if (format.bitrate < minBitrate) {
                minBitrate = format.bitrate
                formatIndex = i
                selectedFormat = format
            }
        }
        return Selection(formatIndex, C.SELECTION_REASON_ADAPTIVE, selectedFormat, null,
            if (allowTrickAudioIntoVideo) "Audio only trick" else "Maybe no surface")
    }

    private fun determinePassiveSelectedIndex(trackSelection: TrackSelection, targetResolution: Int): Selection {
        var formatIndex = 0
        var minDiff = Int.MAX_VALUE
        var selectedFormat: Format? = null
        var guessedTargetBitrate = -1

        for (i in 0 until trackSelection.length()) {
            val format = trackSelection.getFormat(i)
            val resolution = minOf(format.width, format.height)
            // The first format without dimensions abandons resolution matching. All formats are
            // then compared by bitrate against the bitrate guessed for the target resolution.
            if (resolution <= 0) {
                guessedTargetBitrate = guessBitrate(targetResolution).toInt()
                break
            }
            // For example, with target 720 and formats 480/720/1080, the diffs are 240/0/360, so
            // 720 is chosen.
            val resolutionDiff = abs(resolution - targetResolution)
            if (resolutionDiff < minDiff) {
                formatIndex = i
                selectedFormat = format
                minDiff = resolutionDiff
            }
        }

        if (guessedTargetBitrate > 0) {
            // Reset so the bitrate pass fully replaces the partial resolution-pass result.
            minDiff = Int.MAX_VALUE
            for (i in 0 until trackSelection.length()) {
                val format = trackSelection.getFormat(i)
                val bitrateDiff = abs(format.bitrate - guessedTargetBitrate)
                if (bitrateDiff < minDiff) {
                    formatIndex = i
                    selectedFormat = format
                    minDiff = bitrateDiff
                }
            }
        }

        return Selection(formatIndex,
            C.SELECTION_REASON_ADAPTIVE,
            format = selectedFormat,
            reasonDescription = "Passive selection".plus(if (guessedTargetBitrate > 0) " by bitrate" else ""))
    }

    // quality-fixed B
    private fun selectByFixedResolution(trackSelection: TrackSelection, resolution: Int = fixedResolution): Selection? {
        var formatIndex = 0
        var minDiff = Int.MAX_VALUE
        var selectedFormat: Format? = null

        for (i in 0 until trackSelection.length()) {
            val format = trackSelection.getFormat(i)
            val formatResolution = minOf(format.width, format.height)
            // Unlike passive selection, formats without dimensions are skipped rather than
            // triggering bitrate matching.
            if (formatResolution <= 0) {
                continue
            }
            val resolutionDiff = abs(formatResolution - resolution)
            if (resolutionDiff < minDiff) {
                formatIndex = i
                selectedFormat = format
                minDiff = resolutionDiff
            }
        }
        // Null when no format has dimensions, letting selectTrack try the next rule.
        selectedFormat ?: return null
        return Selection(formatIndex,
            C.SELECTION_REASON_ADAPTIVE,
            format = selectedFormat,
            reasonDescription = "Fixed selection")
    }

}
