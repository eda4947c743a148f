/*
 * Loudness settings read from a Role's child element; only targetLoudness lacks a default.
 */
package com.naver.prismplayer.api.playinfo.dash

data class LoudnessNormalize (
    val enable: Boolean = false,
    val version: String? = null,
    val contentType: String? = null,
    val contentEncoding: String? = null,
    val data: String? = null,
    val targetLoudness : Float?,
    val mode : String? = null
)
