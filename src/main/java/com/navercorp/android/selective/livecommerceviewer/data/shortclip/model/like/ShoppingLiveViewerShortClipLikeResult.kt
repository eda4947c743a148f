/*
 * Carries a short clip id and like count, either of which may be null.
 */
package com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.like

data class ShoppingLiveViewerShortClipLikeResult(
    val shortclipId: Int?,
    val likeCount: Int?,
)
