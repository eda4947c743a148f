/*
 * Carries a media URL and its playback flags for UriSourceLoader, passing url as both of Source's
 * first two arguments.
 */
package com.naver.prismplayer

class UriSource @JvmOverloads constructor(
    title: String,
    url: String,
    dimension: MediaDimension = MediaDimension(),
    resolution: Int = 0,
    live: Boolean = false,
    val timeMachine: Boolean = false,
    val lowLatency: Boolean = false,
    val audioOnly: Boolean = false,
    description: String? = null,
    coverUrl: String? = null,
    val contentProtection: ContentProtection? = null,
    internal val useManifestPreLoader: Boolean = false
) : Source(url, url, title = title, description = description, coverUrl = coverUrl) {
    /**
     * Dimension, resolution and the live flag are copied onto the inherited mutable Source
     * properties.
     */
    init {
        this.dimension = dimension
        this.resolution = resolution
        this.isLive = live
    }
}
