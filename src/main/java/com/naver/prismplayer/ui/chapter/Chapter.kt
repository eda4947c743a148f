/*
 * Holds one chapter's title, start and end times, and optional description and image.
 */
package com.naver.prismplayer.ui.chapter

data class Chapter(
    val title: String,
    val startTime: Long,
    val endTime: Long,
    val description: String = "",
    val image: String = ""
)
