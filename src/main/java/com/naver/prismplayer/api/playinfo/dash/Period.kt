/*
 * Models one DASH period with an id, timing, adaptation sets and optional extras.
 */
package com.naver.prismplayer.api.playinfo.dash

data class Period(
        val id: String,
        // start and duration both unset by default
        val range: Range = Range(-9223372036854775807L, -9223372036854775807L),
        val baseURL: BaseURL? = null,
        val assetIdentifier: Descriptor? = null,
        val adaptationSets: List<AdaptationSet> = emptyList(),
        val eventStreams: List<EventStream>? = null,
        val supplementalProperties: List<Descriptor>? = null,
        val href: String? = null
) {
    /**
     * Computed on each read: returns the first supplemental property that is a VideoMeta, or null
     * when the list is null or contains none.
     */
    val videoMeta: VideoMeta?
        get() = supplementalProperties
                ?.filterIsInstance<VideoMeta>()
                ?.firstOrNull()
}
