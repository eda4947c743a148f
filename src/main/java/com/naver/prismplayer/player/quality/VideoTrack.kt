/*
 * Describes one selectable video rendition and rates how closely another rendition matches it.
 * Unset constructor arguments are derived in order: resolution comes from the smaller of width and
 * height, then adaptiveness and the label come from resolution, and the HDR type comes from the
 * mime type or codecs. upon() copies every field into a VideoTrackBuilder, and its build() creates
 * a fresh track whose extras are replaced by the builder's. Equality and hashing add dimensions,
 * frame rate and resolution to the parent's fields, while ordering uses bitrate alone.
 */
package com.naver.prismplayer.player.quality

import com.naver.prismplayer.HdrType
import com.naver.prismplayer.utils.MimeTypes
import kotlin.math.min
import kotlin.math.round

/**
 * With width 1920 and height 1080, the default resolution is 1080.validQualityLevel. If either
 * side is 0, the minimum is not positive and resolution becomes 0, which equals RESOLUTION_AUTO,
 * so the track defaults to adaptive and "AUTO".
 */
open class VideoTrack(
    id: String,
    bitrate: Int = 0,
    val width: Int = 0,
    val height: Int = 0,
    val frameRate: Float = 0f,
    val resolution: Int = min(width, height).let { if (it > 0) it.validQualityLevel else 0 },
    selectionFlag: Int = 0,
    isAdaptive: Boolean = resolution == RESOLUTION_AUTO,
    displayName: String = when (resolution) {
        RESOLUTION_AUTO -> "AUTO"
        else -> "${resolution}p"
    },
    mimeType: String? = null,
    codecs: String? = null,
    containerMimeType: String? = null,
    // Dolby Vision is detected from either the mime type or the codecs string
    val hdrType: HdrType = if (mimeType == "video/dolby-vision" ||
        MimeTypes.getVideoMediaMimeType(codecs) == "video/dolby-vision") {
        HdrType.DOLBY_VISION
    } else {
        HdrType.NONE
    }
) : Track(id, bitrate, displayName, selectionFlag, isAdaptive,
    mimeType, codecs, containerMimeType), Comparable<VideoTrack> {
    companion object {
        const val ID_EMPTY = "video_empty"
        const val ID_AUTO = "video_auto"
        const val RESOLUTION_MAX = Int.MAX_VALUE / 2
        const val RESOLUTION_AUTO = 0
        const val RESOLUTION_EMPTY = Int.MIN_VALUE
    }

    class VideoTrackBuilder : Builder {
        private var width: Int = 0
        private var height: Int = 0
        private var frameRate: Float = 0f
        private var resolution: Int = 0
        private var hdrType: HdrType = HdrType.NONE

        @Suppress("LongParameterList")
        internal constructor(
            id: String,
            bitrate: Int,
            width: Int,
            height: Int,
            frameRate: Float,
            resolution: Int,
            hdrType: HdrType,
            selectionFlag: Int,
            isAdaptive: Boolean,
            displayName: String,
            mimeType: String?,
            codecs: String?,
            containerMimeType: String?,
            extras: Map<String, Any>
        ) : super(id, bitrate, displayName, selectionFlag, isAdaptive,
            mimeType, codecs, containerMimeType, extras) {
            this.width = width
            this.height = height
            this.frameRate = frameRate
            this.resolution = resolution
            this.hdrType = hdrType
        }

        constructor() : super()

        fun width(width: Int) = apply { this.width = width }
        fun height(height: Int) = apply { this.height = height }
        fun frameRate(frameRate: Float) = apply { this.frameRate = frameRate }
        fun resolution(resolution: Int) = apply { this.resolution = resolution }
        fun hdrType(hdrType: HdrType) = apply { this.hdrType = hdrType }

        /**
         * hdrType is passed explicitly, so the mime type and codecs detection in the constructor
         * default does not run; the result is typed as Track.
         */
        override fun build(): Track = VideoTrack(id, bitrate, width, height,
            frameRate, resolution, selectionFlag, isAdaptive, displayName, mimeType,
            codecs, containerMimeType, hdrType).also {
            // Clearing before putAll leaves the new track with exactly the builder's extras rather
            // than a merge.
            it.extras.clear()
            it.extras.putAll(extras)
        }
    }

    override fun upon(): VideoTrackBuilder =
        VideoTrackBuilder(id, bitrate, width, height,
            frameRate, resolution, hdrType, selectionFlag, isAdaptive, displayName, mimeType,
            codecs, containerMimeType, extras)

    // hdrType is not compared, so tracks that differ only in HDR type are equal; hashCode leaves
    // it out too, which keeps the two consistent.
    override fun equals(other: Any?): Boolean = when (other) {
        is VideoTrack -> super.equals(other) && this.width == other.width &&
            this.height == other.height && this.frameRate == other.frameRate &&
            this.resolution == other.resolution
        else -> false
    }

    // Tracks of equal bitrate compare as 0 even when equals returns false.
    override fun compareTo(other: VideoTrack): Int = bitrate.compareTo(other.bitrate)

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + frameRate.hashCode()
        result = 31 * result + resolution
        return result
    }

    override fun toString(): String = super.toString() + ", width=$width, height=$height" +
        ", frameRate=$frameRate"

    // Each criterion counts only when the field on other is set, so an unset field adds nothing; a
    // non-adaptive pair can reach at most 12+10+4+4+2+1 = 33.
    fun score(other: VideoTrack): Int {
        // Two adaptive tracks score a full match whatever their other fields hold.
        if (other.isAdaptive && isAdaptive) {
            return 100
        }

        var score = 0

        if (!other.mimeType.isNullOrEmpty() && this.mimeType == other.mimeType) {
            score += 12
        }

        if (other.codecs != null && this.codecs == other.codecs) {
            score += 10
        }

        if (other.width > 0 && other.height > 0 && this.width == other.width &&
            this.height == other.height) {
            score += 4
        }

        if (other.resolution > 0 && this.resolution == other.resolution) {
            score += 4
        }

        // The null checks guard both comparisons.
        if (other.mimeType != null && this.mimeType != null &&
            (MimeTypes.getVideoMediaMimeType(other.codecs) == this.mimeType ||
            MimeTypes.getVideoMediaMimeType(this.codecs) == other.mimeType)) {
            score += 2
        }

        // Frame rates are compared after rounding, so 29.97 and 30.0 both round to 30 and add 1.
        if (other.frameRate > 0 && this.frameRate > 0 && round(this.frameRate) ==
            round(other.frameRate)) {
            score += 1
        }

        return score.coerceAtMost(100)
    }
}
