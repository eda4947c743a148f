/*
 * DownloadTrack is a data class of Track that also carries width, height, frame rate, a derived
 * resolution and an md5 string. Its defaults depend on one another in order: resolution comes from
 * width and height, then displayName and isAdaptive come from resolution. upon() copies every
 * field into a Builder, and Builder.build() creates a new DownloadTrack that gets its own copy of
 * the extras map.
 */
package com.naver.prismplayer.player.quality

import kotlin.math.min

/**
 * For example, width 1920 and height 1080 give min 1080, which guessResolutionBy maps to 1080, so
 * displayName is "1080p" and isAdaptive is false. With no size set, resolution is 0, so
 * displayName is "AUTO" and isAdaptive is true.
 */
data class DownloadTrack(
        override val id: String,
        override val bitrate: Int,
        val width: Int = 0,
        val height: Int = 0,
        val frameRate: Float = 0f,
        val resolution: Int = if (height > 0 && width > 0) guessResolutionBy(min(height, width)) else 0,
        val md5: String? = null,
        override val displayName: String = if (resolution == 0) "AUTO" else "${resolution}p",
        override val selectionFlag: Int = 0,
        override val isAdaptive: Boolean = resolution == 0,
        override val mimeType: String? = null,
        override val codecs: String? = null,
        override val containerMimeType: String? = null,
        override val extras: MutableMap<String, Any> = mutableMapOf()

) : Track(id, bitrate, displayName, selectionFlag, isAdaptive, mimeType, codecs, containerMimeType) {

    override fun upon(): Builder {
        return Builder(
                id, bitrate, width, height, frameRate, resolution, md5, displayName, selectionFlag,
                isAdaptive, mimeType, codecs, containerMimeType, extras
        )
    }

    class Builder(
            id: String,
            bitrate: Int,
            private var width: Int,
            private var height: Int,
            private var frameRate: Float,
            private var resolution: Int,
            private var md5: String?,
            displayName: String,
            selectionFlag: Int,
            isAdaptive: Boolean,
            mimeType: String?,
            codecs: String?,
            containerMimeType: String?,
            extras: Map<String, Any>
    ) : Track.Builder(id, bitrate, displayName, selectionFlag, isAdaptive, mimeType, codecs, containerMimeType, extras) {
        /**
         * The setters change only their own field. Changing width or height here leaves
         * resolution, displayName and isAdaptive as they were, because build() passes all of them
         * explicitly.
         */
        fun width(width: Int) = apply { this.width = width }

        fun height(height: Int) = apply { this.height = height }

        fun frameRate(frameRate: Float) = apply { this.frameRate = frameRate }

        fun resolution(resolution: Int) = apply { this.resolution = resolution }

        fun md5(md5: String?) = apply { this.md5 = md5 }

        /**
         * toMutableMap() gives the new track its own map, so later edits to the builder's extras
         * do not reach the built track.
         */
        override fun build(): DownloadTrack {
            return DownloadTrack(
                    id, bitrate, width, height, frameRate, resolution, md5, displayName, selectionFlag,
                    isAdaptive, mimeType, codecs, containerMimeType, extras.toMutableMap()
            )
        }
    }
}
