package com.naver.prismplayer

/**
 * A null feature set counts as unsupported.
 */
fun Feature.isSupported(features: Set<Feature>?) = isSupported() && features?.contains(this) == true

/**
 * False for a null collection. True when no features are passed.
 */
fun Collection<Feature>?.isSupported(vararg features: Feature): Boolean {
    this?:return false
    features.forEach {
        if (!it.isSupported() || !contains(it)) {
            return false
        }
    }
    return true
}

/**
 * A capability a media may use. [isSupported] tells whether this build can run it (the P2P, Cronet, cast and
 * Gaudio engines are not part of it); [SUPPORTED_FEATURES] is the set a media gets when it names none.
 */
enum class Feature(private val available: Boolean = true) {
    EXO,
    OEM,
    P2P(false),
    CRONET_SUPPORT(false),
    MEDIA_CAST(false),
    GAUDIO_AUDIO_PROCESSOR(false),
    AUDIO_PROCESSOR,
    AUDIO_DUMP,
    HTTP_DUMP,
    AUDIO_HW_DECODER,
    VIDEO_HW_DECODER,
    CHUNKLESS_PREPARATION,
    ACTIVE_PREPARATION,
    HLS_FAST_CONVERT,
    HLS_MANIFEST_REORDER,
    HLS_TEMPLATE,
    INDEPENDENT_SEGMENTS,
    MEDIA_SEQUENCE_CACHE_KEY,
    OFFLINE_PLAYBACK,
    PLAYBACK_CACHE,
    PROGRESSIVE_SUBTITLE,
    TRACE_PLAYBACK_START_TIME,
    TRICK_AUDIO_INTO_VIDEO,
    ULTRA_LOW_LATENCY,
    MD360,
    VR_PERSPECTIVE;

    fun isSupported(): Boolean = available

    companion object {
        @JvmField
        val SUPPORTED_FEATURES: Set<Feature> = setOf(
            EXO,
            AUDIO_HW_DECODER,
            VIDEO_HW_DECODER,
            CHUNKLESS_PREPARATION,
            PROGRESSIVE_SUBTITLE,
            INDEPENDENT_SEGMENTS
        )
    }
}
