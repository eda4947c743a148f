/*
 * Plain holder that ties a track id and track type to its list of components.
 */
package com.naver.prismplayer.metadata

data class MetaTrack(
    val trackId: String,
    val trackType: String,
    val components: List<MetaComponent>
)
