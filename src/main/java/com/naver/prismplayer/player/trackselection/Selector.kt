package com.naver.prismplayer.player.trackselection

/**
 * Picks which of the offered entries to use, by index.
 */
interface Selector {
    fun select(): Int
}
