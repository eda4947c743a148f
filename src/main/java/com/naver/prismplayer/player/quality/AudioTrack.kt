/*
 * AudioTrack extends Track with a language, a channel count and a sample rate, where -1 is the
 * default for an unset count or rate and a null display name becomes an empty string. upon()
 * copies every field, extras included, into an AudioTrackBuilder, and build() on that builder
 * creates a new AudioTrack and then fills its extras from the builder. equals and hashCode both
 * add the same three audio fields to the Track versions, while ordering looks at bitrate alone.
 * score rates how closely another audio track matches this one.
 */
package com.naver.prismplayer.player.quality

class AudioTrack(
        id: String,
        bitrate: Int,
        val language: String? = null,
        displayName: String? = null,
        val channelCount: Int = -1,
        selectionFlag: Int = 0,
        isAdaptive: Boolean = false,
        mimeType: String? = null,
        codecs: String? = null,
        val sampleRate: Int = -1,
        containerMimeType: String? = null
) : Track(id, bitrate, displayName
        ?: "", selectionFlag, isAdaptive, mimeType, codecs, containerMimeType), Comparable<AudioTrack> {

    override fun upon(): AudioTrackBuilder {
        return AudioTrackBuilder(
                id, language, displayName, bitrate, channelCount,
                selectionFlag, isAdaptive, mimeType, codecs, sampleRate, containerMimeType, extras
        )
    }

    override fun equals(other: Any?) = if (other is AudioTrack) {
        val o = other
        super.equals(o) && language == o.language
                && channelCount == o.channelCount
                && sampleRate == o.sampleRate
    } else false

    /**
     * Only bitrate is compared, so two tracks that compare as 0 can still be unequal under equals.
     */
    override fun compareTo(other: AudioTrack) = bitrate.compareTo(other.bitrate)

    override fun toString(): String {
        return "${super.toString()}, language=$language, channelCount=$channelCount, sampleRate=$sampleRate"
    }

    override fun hashCode(): Int {
        var hashCode = super.hashCode()
        hashCode = 31 * hashCode + (language?.hashCode() ?: 0)
        hashCode = 31 * hashCode + channelCount
        hashCode = 31 * hashCode + sampleRate
        return hashCode
    }

    /**
     * 오디오 트랙 유사도 측정
     */
    fun score(other: AudioTrack) = when {
        // adaptive 비교
        other.isAdaptive && isAdaptive -> 100
        else -> {
            // Only fields that are set on the other track can add points, so a null codec or
            // language, or a channel count or sample rate of zero or less, adds nothing even when
            // this track has the same value. Same codecs and channel count 2 on both gives 16 + 2
            // = 18, and the most a non-adaptive pair can reach is 22, well under the 100 given to
            // two adaptive tracks.
            var score = 0
            // codec 비교
            if (other.codecs != null && this.codecs == other.codecs) score += 16
            // channelCount 유사도 >> 0 == NO_VALUE
            if (other.channelCount > 0 && this.channelCount == other.channelCount) score += 2
            // sampleRate 유사도 >> 0 == NO_VALUE
            if (other.sampleRate > 0 && this.sampleRate == other.sampleRate) score += 2
            // language 비교
            if (other.language != null && this.language == other.language) score += 2
            score.coerceAtMost(100)
        }
    }

    /**
     * [Track.Builder]의 [build]를 했을 때의 객체가 어떤 [Track]인지 명확하게 알 수 있도록 하기 위함
     */
    class AudioTrackBuilder : Track.Builder {
        /**
         * These defaults of null and -1 match the AudioTrack constructor defaults, so a builder
         * made with the no-argument constructor builds a track with the same unset values.
         */
        private var language: String? = null
        private var channelCount: Int = -1
        private var sampleRate: Int = -1

        constructor() : super()
        /**
         * upon() uses this constructor, and a null display name becomes "" here just as it does in
         * AudioTrack.
         */
        constructor(
                id: String, language: String?, displayName: String?, bitrate: Int, channelCount: Int,
                selectionFlag: Int, isAdaptive: Boolean, mimeType: String?, codecs: String?, sampleRate: Int,
                containerMimeType: String?, extras: Map<String, Any>
        ) : super(
                id, bitrate, displayName ?: "", selectionFlag, isAdaptive, mimeType, codecs, containerMimeType, extras
        ) {
            this.language = language
            this.channelCount = channelCount
            this.sampleRate = sampleRate
        }

        fun language(language: String?) = apply { this.language = language }
        fun channelCount(channelCount: Int) = apply { this.channelCount = channelCount }
        fun sampleRate(sampleRate: Int) = apply { this.sampleRate = sampleRate }
        /**
         * The AudioTrack constructor takes no extras, so they are copied into the new track's map
         * after construction, and clear() removes whatever that map held first.
         */
        override fun build(): Track = AudioTrack(
                id, bitrate, language, displayName, channelCount, selectionFlag,
                isAdaptive, mimeType, codecs, sampleRate, containerMimeType
        ).also { it.extras.clear(); it.extras.putAll(extras) }
    }

    companion object
}
