/*
 * Describes one ad break as a value object; JvmOverloads lets Java callers omit any trailing
 * arguments.
 */
package com.naver.prismplayer.videoadvertise

data class AdGroup @JvmOverloads constructor(
    val roll: String = "",
    val adSystem: String = "",
    val offset: Long = -1L,
    val offsetType: OffsetType = OffsetType.CONTENT_ELAPSED_TIME,
    val freezone: Long = -1L,
    val duration: Long = -1L,
    var showNotice: Boolean = false,
    var showNoticeOffset: Long = -1L,
    var showNoticeDuration: Long = 0,
    val targetCreativeId: String = "",
    val targetId: String = "",
    val adUrl: String = ""
)
