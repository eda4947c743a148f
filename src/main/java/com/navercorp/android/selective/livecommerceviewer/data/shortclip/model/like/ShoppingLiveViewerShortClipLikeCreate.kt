/*
 * Pairs a status string with a non-null like count.
 */
package com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.like

data class ShoppingLiveViewerShortClipLikeCreate(
    val status: String,
    val count: Int,
)
