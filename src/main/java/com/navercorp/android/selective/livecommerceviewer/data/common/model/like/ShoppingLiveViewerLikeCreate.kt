/*
 * Plain data holder pairing a like count with a status string.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.like

data class ShoppingLiveViewerLikeCreate(
    val count: Int,
    val status: String,
)
