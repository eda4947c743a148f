/*
 * Holds a width, a height and an interval with its type, with numbers defaulting to zero.
 */
package com.naver.prismplayer.api.playinfo.dash

data class Piece(
        val width: Int = 0,
        val height: Int = 0,
        val intervalType: String? = null,
        val interval: Long = 0
)
