/*
 * Group live details held as nullable fields, including the next broadcast's id.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model

data class ShoppingLiveViewerGroupLiveInfoResult(
    val title: String?,
    val linkUrl: String?,
    val id: Long?,
    val nextBroadcastId: Long?,
    val liveSolutionAvailable: Boolean?
)
