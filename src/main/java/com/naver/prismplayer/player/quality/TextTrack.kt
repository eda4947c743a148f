/*
 * Models a subtitle or caption track as a Track with a language, and fixes the base fields a text
 * track does not use: bitrate is -1, it is never adaptive, codecs are copied from mimeType and
 * there is no container type. Callers copy a track and change a field by chaining upon(), the
 * setters and build(). Equality and hashing extend the base versions with the language.
 */
package com.naver.prismplayer.player.quality

class TextTrack(
    id: String,
    displayName: String?,
    val language: String?,
    selectionFlag: Int = -1,
    mimeType: String? = null
) : Track(
    id = id,
    bitrate = -1,
    displayName = displayName.orEmpty(),
    selectionFlag = selectionFlag,
    isAdaptive = false,
    mimeType = mimeType,
    codecs = mimeType,
    containerMimeType = null
) {

    /**
     * The builder gets this track's own extras map, not a copy; build() copies the entries, so
     * anything added here before build() also appears in the new track.
     */
    override fun upon(): Builder =
        TextTrackBuilder(
            id = id,
            language = language,
            displayName = displayName,
            bitrate = bitrate,
            selectionFlag = selectionFlag,
            isAdaptive = isAdaptive,
            mimeType = mimeType,
            codecs = codecs,
            containerMimeType = containerMimeType,
            extras = extras
        )

    override fun toString(): String =
        super.toString() +
            ", " + "language=" + language

    /**
     * A plain Track is never equal to a TextTrack here; base fields, extras and language must all
     * match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is TextTrack) return false
        return super.equals(other) && language == other.language
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (language?.hashCode() ?: 0)
        return result
    }

    class TextTrackBuilder : Builder {

        private var language: String? = null

        constructor() : super()

        constructor(
            id: String,
            language: String?,
            displayName: String?,
            bitrate: Int,
            selectionFlag: Int,
            isAdaptive: Boolean,
            mimeType: String?,
            codecs: String?,
            containerMimeType: String?,
            extras: Map<String, Any>
        ) : super(
            id,
            bitrate,
            displayName.orEmpty(),
            selectionFlag,
            isAdaptive,
            mimeType,
            codecs,
            containerMimeType,
            extras
        ) {
            this.language = language
        }

        fun language(language: String?) = apply {
            this.language = language
        }

        /**
         * Only id, displayName, language, selectionFlag and mimeType reach the new track; any
         * bitrate, adaptivity, codecs or container type set on this builder give way to the fixed
         * values of the TextTrack constructor.
         */
        override fun build(): Track =
            TextTrack(
                id = id,
                displayName = displayName,
                language = language,
                selectionFlag = selectionFlag,
                mimeType = mimeType
            ).also { it.extras.clear(); it.extras.putAll(extras) }
    }


}
