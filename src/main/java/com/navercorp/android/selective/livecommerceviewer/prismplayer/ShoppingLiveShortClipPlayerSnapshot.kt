/*
 * Holds the resolution setting for a short clip player.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer

data class ShoppingLiveShortClipPlayerSnapshot(val resolution: Int)
