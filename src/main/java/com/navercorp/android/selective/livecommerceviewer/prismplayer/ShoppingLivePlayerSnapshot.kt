/*
 * Live player state that the snapshot helper keeps per content id. Resolution is 0 when no video
 * track was selected at save time.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer

import com.naver.prismplayer.player.LiveLatencyMode
import com.naver.prismplayer.player.PrismPlayer

data class ShoppingLivePlayerSnapshot(
    val liveLatencyMode: LiveLatencyMode,
    val resolution: Int,
    val liveTimeMachinePosition: Long?, // if null, live edge.
    val playerState: PrismPlayer.State,
    val useSubtitle: Boolean
)
