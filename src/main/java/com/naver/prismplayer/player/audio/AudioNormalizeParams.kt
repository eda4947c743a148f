package com.naver.prismplayer.player.audio

/**
 * @param normalizeMode 출력 음성의 Volume을 조절한다.
 * @param targetLoudness 오디오의 Volume 값을 지정한다 (LUFS).
 * @param metadata Normalized된 audio의 metadata를 설정한다.
 */
data class AudioNormalizeParams @JvmOverloads constructor(
    var normalizeMode: Mode = Mode.NONE,
    var targetLoudness: Float = DEFAULT_TARGET_LOUDNESS,
    var metadata: ByteArray? = null
) : AudioEffectParams {

    /**
     * metadata is compared by content because arrays compare by identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AudioNormalizeParams

        if (normalizeMode != other.normalizeMode) return false
        if (targetLoudness != other.targetLoudness) return false
        if (metadata != null) {
            if (other.metadata == null) return false
            if (!metadata.contentEquals(other.metadata!!)) return false
        } else if (other.metadata != null) return false

        return true
    }

    /**
     * Must stay consistent with equals, so metadata is hashed by content.
     */
    override fun hashCode(): Int {
        var result = normalizeMode.hashCode()
        result = 31 * result + targetLoudness.hashCode()
        result = 31 * result + (metadata?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // contentToString prints "null" when metadata is null.
        return "AudioNormalizeParams(normalizeMode=$normalizeMode, targetLoudness=$targetLoudness, metadata=${metadata.contentToString()})"
    }

    enum class Mode {
        /**
         * 미디어의 기본 음량으로 재생합니다.
         */
        DEFAULT,

        /**
         * 클라이언트에서 설정한 값으로 Normalize합니다.
         */
        CLIENT,

        /**
         * 콘텐츠의 메타 정보에 노멀라이즈 값을 참조해서 자동으로 변환시킵니다.
         * 메타 정보가 존재하지 않을 경우 원음이 재생됩니다.
         */
        STRICT,

        /**
         * 콘텐츠의 메타 정보에 음질 보정 값을 참조해서 자동으로 변환
         * 메타 정보가 존재하지 않을 경우 시스템 기본 값으로 -16 LUFS 음량이 설정됩니다.
         * */
        QUALITY_SECURE,

        /**
         * 콘텐츠를 원음 그대로 재생합니다.
         */
        TRANSPARENT,

        /**
         * AudioNormalizer를 끕니다.
         */
        NONE
    }

    companion object {
        /**
         * The same -16 LUFS that QUALITY_SECURE falls back to without metadata.
         */
        const val DEFAULT_TARGET_LOUDNESS = -16f

        /**
         * 디버깅을 위한 Extra Key.
         */
        const val EXTRA_DEBUG = "AudioNormalizer.EXTRA_DEBUG"
    }
}
