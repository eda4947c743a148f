package com.naver.prismplayer.live

import com.naver.prismplayer.player.PrismPlayer

/**
 * What a live player does when the server asks it to cut its traffic, and when the request ends.
 */
interface LiveTrafficStrategy {
    fun onThrottlingRecommended(player: PrismPlayer, maxBitrate: Long)

    fun onThrottlingRequired(player: PrismPlayer, maxBitrate: Long)

    fun onBackToNormal(player: PrismPlayer)
}
