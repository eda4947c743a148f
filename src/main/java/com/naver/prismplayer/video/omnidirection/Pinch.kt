/*
 * Holds pinch settings: an enable flag with min, max and default values.
 */
package com.naver.prismplayer.video.omnidirection

data class Pinch(
    val enable: Boolean,
    val min: Float,
    val max: Float,
    val default: Float
)
