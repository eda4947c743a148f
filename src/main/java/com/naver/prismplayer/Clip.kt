/*
 * Clip window in milliseconds; Long.MIN_VALUE for endMs means no end bound.
 */
package com.naver.prismplayer

data class Clip(
    val startMs: Long,
    val endMs: Long = Long.MIN_VALUE
)
