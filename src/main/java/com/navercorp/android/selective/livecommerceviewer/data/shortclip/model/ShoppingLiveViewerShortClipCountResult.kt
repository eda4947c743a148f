/*
 * Holds nullable viewer, like and comment counts, each stored as a Long.
 */
package com.navercorp.android.selective.livecommerceviewer.data.shortclip.model

data class ShoppingLiveViewerShortClipCountResult(
    val viewerCount: Long?,
    val likeCount: Long?,
    val commentCount: Long?
)
