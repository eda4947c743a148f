/*
 * Carries a short clip's id, status, stat unique id and event flag.
 */
package com.navercorp.android.selective.livecommerceviewer.data.shortclip.model

data class ShoppingLiveViewerShortClipPvRequest(
    val shortclipId: Long,
    val status: ShoppingLiveViewerShortClipStatus,
    val statUniqueId: String,
    val eventShortclip: Boolean
)
