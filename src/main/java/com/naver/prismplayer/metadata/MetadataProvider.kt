package com.naver.prismplayer.metadata

import com.naver.prismplayer.Media
import com.naver.prismplayer.player.PrismPlayer

/**
 * Supplies timed metadata for a playing media; the player starts it when playback starts and stops it on reset.
 */
interface MetadataProvider {
    fun start(player: PrismPlayer, media: Media, observer: (List<Metadata>) -> Unit)

    fun stop()
}
