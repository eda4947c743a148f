/*
 * Holds an optional base URL with a required start and length.
 */
package com.naver.prismplayer.api.playinfo.dash

data class SegmentURL(
    val baseUrl: String? = null,
    val start: Long,
    val length: Long
)
