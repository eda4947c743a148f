/*
 * Float start and end bounds, each nullable when that bound is absent.
 */
package com.naver.prismplayer.api.audioplatform

data class Range(
    val start: Float? = null,
    val end: Float? = null
)
