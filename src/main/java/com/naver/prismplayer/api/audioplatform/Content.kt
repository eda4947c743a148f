/*
 * Holds one content's id, optional position, timestamp and completion flag.
 */
package com.naver.prismplayer.api.audioplatform

data class Content(
    val contentsId: String?,
    val position: Double?,
    val timestamp: Long,
    val isComplete: Boolean
)
