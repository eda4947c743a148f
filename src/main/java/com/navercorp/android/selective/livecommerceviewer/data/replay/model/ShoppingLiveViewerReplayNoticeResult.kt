/*
 * One replay notice: its type, creation time in milliseconds, and message.
 */
package com.navercorp.android.selective.livecommerceviewer.data.replay.model

data class ShoppingLiveViewerReplayNoticeResult(
    val noticeType: String?,
    val createdAtMilli: Long?,
    val message: String?,
)
