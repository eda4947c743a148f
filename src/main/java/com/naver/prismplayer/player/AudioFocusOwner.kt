/*
 * Lets focus handling set play-when-ready and a volume multiplier, with optional state
 * notifications.
 */
package com.naver.prismplayer.player

interface AudioFocusOwner {
    fun setPlayWhenReady(playWhenReady: Boolean)
    fun setVolumeMultiplier(volumeMultiplier: Float)
    fun onStateChange(state: Int) { }
}
