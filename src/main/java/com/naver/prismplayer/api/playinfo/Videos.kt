/*
 * Wraps a nullable Video list with nullable flags for preview, autoplay and multi-track;
 * hasPreview is a String, unlike the Boolean isPreview.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Videos(
    @Expose val type: String?,
    @Expose val hasPreview: String?,
    @Expose val isPreview: Boolean?,
    @Expose val canAutoPlay: Boolean?,
    @Expose val isMultiTrack: Boolean?,
    @Expose val dimension: String?,
    @Expose val dimensionRendering: DimensionRendering?,
    @Expose val list: List<Video>?,
    @Expose val isLikePreview: Boolean? = null
)
