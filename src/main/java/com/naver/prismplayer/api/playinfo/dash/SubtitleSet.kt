/*
 * Groups an optional type string with a nullable list of Subtitle.
 */
package com.naver.prismplayer.api.playinfo.dash

data class SubtitleSet(
    val type: String? = null,
    val subtitles: List<Subtitle>? = null
)
