/*
 * Holds a status view's text, its vertical bias and a flag for stopping the player.
 */
package com.navercorp.android.selective.livecommerceviewer.data.shortclip.model

data class ShoppingLiveViewerShortClipStatusViewInfo(
    val text: String,
    val verticalBias: Float,
    val isStopPlayer: Boolean,
)
