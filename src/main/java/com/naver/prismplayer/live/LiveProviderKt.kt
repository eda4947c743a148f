/*
 * Extension helpers that send the quality and player-binding actions through LiveProvider.command.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.player.PrismPlayer

fun LiveProvider.setQuality(quality: String) {
    command(LiveProvider.ACTION_SET_QUALITY, quality)
}

fun LiveProvider.bindPlayer(player: PrismPlayer) {
    command(LiveProvider.ACTION_BIND_PLAYER, player)
}
