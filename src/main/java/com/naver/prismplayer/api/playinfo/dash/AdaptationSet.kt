/*
 * Holds one DASH adaptation set: representations sharing a content type, language and mime type,
 * plus the bandwidth, size and frame-rate ranges they span. Instances are immutable data and are
 * compared by value.
 */
package com.naver.prismplayer.api.playinfo.dash

/**
 * Range fields default to zero when no bound is given, and the optional attributes default to
 * null.
 */
data class AdaptationSet(val id: Int,
                         val group: Int? = null,
                         val lang: String? = null,
                         val contentType: Int,
                         val par: String? = null,
                         val mimeType: String? = null,
                         val minBandwidth: Long = 0,
                         val maxBandwidth: Long = 0,
                         val minWidth: Int = 0,
                         val maxWidth: Int = 0,
                         val minHeight: Int = 0,
                         val maxHeight: Int = 0,
                         val minFrameRate: Float = 0f,
                         val maxFrameRate: Float = 0f,
                         val segmentAlignment: Boolean = false,
                         val subsegmentAlignment: Boolean = false,
                         val subsegmentStartsWithSAP: Int? = null,
                         val bitstreamSwitching: Boolean? = false,
                         val roles: List<Role>? = null,
                         val representations: List<Representation> = emptyList(),
                         val accessibilityDescriptors: List<Descriptor>? = null,
                         val supplementalProperties: List<Descriptor>? = null,
                         val manifestUrl: String? = null) {

    /**
     * Computed on each read, so a set built with the default empty representations list reports
     * false; no other field is checked.
     */
    val valid get() = representations.isNotEmpty()
}
