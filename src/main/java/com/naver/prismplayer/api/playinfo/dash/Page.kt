/*
 * Holds total, row, column and total piece size values, all defaulting to zero.
 */
package com.naver.prismplayer.api.playinfo.dash

data class Page(
        val total: Long = 0,
        val row: Int = 0,
        val column: Int = 0,
        val totalPieceSize: Long = 0
)
