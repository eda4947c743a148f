/*
 * Bundles a short clip id, its status, a stat id and a duration in milliseconds.
 */
package com.navercorp.android.selective.livecommerceviewer.data.shortclip.model

data class ShoppingLiveViewerShortClipDtRequest(
    val shortclipId: Long,
    val status: ShoppingLiveViewerShortClipStatus,
    val statUniqueId: String,
    val durationTimeInMillis: Int,
)
