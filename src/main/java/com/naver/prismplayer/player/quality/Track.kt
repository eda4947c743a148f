/*
 * Describes a playable track (identity, bitrate, display name, selection state, MIME and codec
 * strings) with a mutable extras map for keyed extra data. To edit a track, upon() copies its
 * fields into a Builder, the chained setters change some of them, and build() makes a new instance
 * and then copies the builder's extras into it. Equality and hash codes cover every constructor
 * field plus extras. Top-level helpers classify tracks, convert text tracks to MediaText, make
 * AUTO placeholder tracks, log lists and adjust quality levels.
 */
package com.naver.prismplayer.player.quality

import com.naver.prismplayer.utils.makeAdaptiveStreamId
import com.naver.prismplayer.utils.MimeTypes
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.trackselection.UniqueId
import com.naver.prismplayer.utils.LocaleCompat
open class Track(
    /** A unique identifier for the track. */
    open val id: String,
    /**
     * The average bitrate of the track.
     */
    open val bitrate: Int,
    /**
     * Track name to be shown to user.
     */
    open val displayName: String = "",
    /**
     * Selection state of the track.
     */
    open val selectionFlag: Int,
    /**
     *  The track is an adaptive track.
     */
    open val isAdaptive: Boolean,
    /**
     * The sample's MIME type, or null if not known.
     */
    open val mimeType: String? = null,
    /**
     * The sample's codecs, or null if not known.
     */
    open val codecs: String? = null,
    /**
     * The mime type of the container, or null if the stream is not in a container.
     */
    open val containerMimeType: String? = null
) {
    companion object {
        const val KEY_AUDIO_CHANNEL_PARAMS = "Track.extra_key_audio_channel_params"
        const val KEY_EXTRA_SEGMENT_TYPE = "Track.extra_key_segment_type"
    }

    /**
     * Not a constructor parameter, so it starts empty and build() fills it afterwards; since
     * equals and hashCode include it, changing its entries changes the hash code of a track
     * already held in a hashed set or map.
     */
    open val extras = mutableMapOf<String, Any>()

    /**
     * True only for a VideoTrack whose codecs string gives both a video and an audio media MIME
     * type through MimeTypes.
     */
    val isAvStream: Boolean
        get() = this is VideoTrack && MimeTypes.getVideoMediaMimeType(codecs) != null
            && MimeTypes.getAudioMediaMimeType(codecs) != null

    open fun upon(): Builder =
        Builder(
            id = id,
            bitrate = bitrate,
            displayName = displayName,
            selectionFlag = selectionFlag,
            isAdaptive = isAdaptive,
            mimeType = mimeType,
            codecs = codecs,
            containerMimeType = containerMimeType,
            extras = extras
        )

    override fun toString(): String {
        // Selection marker: flag 1 prints "[-]", 2 prints "[X]", and any other value, including 0
        // and -1, prints "[ ]".
        return "${when (selectionFlag) {
            1 -> "[-]"
            2 -> "[X]"
            else -> "[ ]"
        }} isAdaptive=$isAdaptive, id=$id, bitrate=$bitrate, displayName=$displayName, codecs=$codecs, mimeType=$mimeType, containerMimeType=$containerMimeType"
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other !is Track) {
            false
        } else {
            id == other.id &&
                bitrate == other.bitrate &&
                displayName == other.displayName &&
                selectionFlag == other.selectionFlag &&
                isAdaptive == other.isAdaptive &&
                mimeType == other.mimeType &&
                codecs == other.codecs &&
                containerMimeType == other.containerMimeType &&
                extras == other.extras
        }
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + bitrate
        result = 31 * result + displayName.hashCode()
        result = 31 * result + selectionFlag
        result = 31 * result + isAdaptive.hashCode()
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + (codecs?.hashCode() ?: 0)
        result = 31 * result + (containerMimeType?.hashCode() ?: 0)
        result = 31 * result + extras.hashCode()
        return result
    }

    /**
     * Defaults are an empty id, bitrate 0, selectionFlag 0, not adaptive and no MIME data, so the
     * no-argument constructor yields exactly that track unless setters are called.
     */
    open class Builder {
        protected var id: String = ""

        /**
         * The average bitrate of the track.
         */
        protected var bitrate: Int = 0

        /**
         * Track name to be shown to user.
         */
        protected var displayName: String = ""

        /**
         * Selection state of the track.
         */
        protected var selectionFlag: Int = 0

        /**
         *  The track is an adaptive track.
         */
        protected var isAdaptive: Boolean = false

        /**
         * The sample's MIME type, or null if not known.
         */
        protected var mimeType: String? = null

        /**
         * The sample's codecs, or null if not known.
         */
        protected var codecs: String? = null

        /**
         * The mime type of the container, or null if the stream is not in a container.
         */
        protected var containerMimeType: String? = null

        /**
         * Kept as a reference without copying; build() puts its entries into the new track's own
         * map, so the built track does not share this map.
         */
        protected var extras: Map<String, Any> = emptyMap()

        constructor()

        constructor(
            id: String,
            bitrate: Int,
            displayName: String,
            selectionFlag: Int,
            isAdaptive: Boolean,
            mimeType: String?,
            codecs: String?,
            containerMimeType: String?,
            extras: Map<String, Any>
        ) {
            this.id = id
            this.bitrate = bitrate
            this.displayName = displayName
            this.selectionFlag = selectionFlag
            this.isAdaptive = isAdaptive
            this.mimeType = mimeType
            this.codecs = codecs
            this.containerMimeType = containerMimeType
            this.extras = extras
        }

        /**
         * Each setter returns the builder through apply so calls chain, as in
         * upon().bitrate(800000).build(), which gives a new track and leaves the source track's
         * fields as they were.
         */
        fun id(id: String) = apply {
            this.id = id
        }

        fun bitrate(bitrate: Int) = apply {
            this.bitrate = bitrate
        }

        fun displayName(displayName: String) = apply {
            this.displayName = displayName
        }

        fun selectionFlag(selectionFlag: Int) = apply {
            this.selectionFlag = selectionFlag
        }

        fun isAdaptive(isAdaptive: Boolean) = apply {
            this.isAdaptive = isAdaptive
        }

        fun mimeType(mimeType: String?) = apply {
            this.mimeType = mimeType
        }

        fun codecs(codecs: String?) = apply {
            this.codecs = codecs
        }

        fun containerMimeType(containerMimeType: String?) = apply {
            this.containerMimeType = containerMimeType
        }

        fun extras(extras: Map<String, Any>) = apply {
            this.extras = extras
        }

        open fun build(): Track =
            Track(
                id = id,
                bitrate = bitrate,
                displayName = displayName,
                selectionFlag = selectionFlag,
                isAdaptive = isAdaptive,
                mimeType = mimeType,
                codecs = codecs,
                containerMimeType = containerMimeType
            ).also { it.extras.clear(); it.extras.putAll(extras) }
    }
}



private const val SCORE_MAX = 100

/**
 * True when extras holds either of the two p2p path keys, whatever the value.
 */
val VideoTrack.p2p: Boolean
    get() = "p2pPathUrlEncoding" in extras || "p2pPath" in extras

/**
 * Takes the extraId that UniqueId parses from the track id if there is one, otherwise the raw id;
 * the language is normalized only when it is not null.
 */
fun TextTrack.toMediaText() = MediaText(
    UniqueId.of(id).extraId ?: id,
    language = language?.let { LocaleCompat.normalizeLanguageCode(it) },
    displayName = displayName,
    type = mimeType
)

private val Int.selectionStr
    get() = when (this) {
        1 -> "[-]"
        2 -> "[X]"
        else -> "[ ]"
    }

/**
 * Drops tracks whose id parses to trackIndex -2 and converts the rest in order.
 */
fun List<TextTrack>.toMediaTexts(): List<MediaText> = asSequence()
    .filterNot { UniqueId.of(it.id).trackIndex == -2 }
    .map { it.toMediaText() }
    .toList()

/**
 * A null or empty list logs one line ending in "[]"; otherwise it logs an opening line with the
 * key, one indented line per track using its toString, and a closing bracket.
 */
fun List<Track>?.print(logTag: String, indent: String = " ", key: String = "") {
    if (this == null || size == 0) {
        Logger.d(logTag, "$key $indent[]")
    } else {
        Logger.d(logTag, "$key [")
        forEach {
            Logger.d(logTag, "${indent}$it")
        }
        Logger.d(logTag, "]")
    }
}

/**
 * Codes 0, 1 and 2 match the keys selectedTracksOf uses for video, audio and text; any other Track
 * type gives -1.
 */
val Track.trackType: Int
    get() = when (this) {
        is VideoTrack -> 0
        is AudioTrack -> 1
        is TextTrack -> 2
        else -> -1
    }

/**
 * The map always holds all four keys 0 to 3, with a null value for a kind that has no selection.
 */
fun selectedTracksOf(
    videoTrackId: String?,
    audioTrackId: String?,
    textTrackId: String? = null,
    multiTrackId: String? = null): Map<Int, String?> =
    mutableMapOf(
        0 to videoTrackId,
        1 to audioTrackId,
        2 to textTrackId,
        3 to multiTrackId)

/**
 * Builds a placeholder named "AUTO" with an id from makeAdaptiveStreamId for the group; the audio
 * one is adaptive with bitrate -1 and selectionFlag 0, the video one has width and height 0 and
 * RESOLUTION_AUTO.
 */
fun autoTrackOf(groupIndex: Int, isAudio: Boolean = false): Track =
    if (isAudio) AudioTrack(makeAdaptiveStreamId(groupIndex, isAudio), bitrate = -1,
        displayName = "AUTO", selectionFlag = 0, isAdaptive = true)
    else VideoTrack(makeAdaptiveStreamId(groupIndex),
        width = 0, height = 0, resolution = VideoTrack.RESOLUTION_AUTO, displayName = "AUTO")

/**
 * Values above 150 are rounded down to a multiple of 10, so 1087 becomes 1080 and 151 becomes 150;
 * 150 and below are returned unchanged.
 */
val Int.validQualityLevel: Int
    get() = if (this > 150) this - this % 10
    else this
