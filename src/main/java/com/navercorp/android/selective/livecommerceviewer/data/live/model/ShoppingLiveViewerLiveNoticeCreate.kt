/*
 * Data for creating a live notice; unlike the result models, every field is non-null.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model

data class ShoppingLiveViewerLiveNoticeCreate(
    val broadcastId: Long,
    val noticeType: String,
    val message: String,
)
