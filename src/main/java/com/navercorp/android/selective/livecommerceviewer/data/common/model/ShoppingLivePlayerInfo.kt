/*
 * Player input where only contentId and title are required; other fields default to empty, null or
 * false.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

data class ShoppingLivePlayerInfo(
    val contentId: String,
    val title: String,
    val playUrl: String = "",
    val startTimeMillis: Long? = null,
    val playback: String = "",
    val replay: Boolean = false,
)
