/*
 * Holds replay player settings: resolution, subtitle use and playback speed.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer

data class ShoppingLiveReplayPlayerSnapshot(
    val resolution: Int,
    val useSubtitle: Boolean,
    val playbackSpeed: ShoppingLivePrismPlayerManager.ShoppingLiveViewerPlaybackSpeed
)
