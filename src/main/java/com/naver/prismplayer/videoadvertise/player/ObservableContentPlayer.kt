/*
 * Adds callback registration, reusing the ad player's callback type, to a provider of content
 * progress.
 */
package com.naver.prismplayer.videoadvertise.player

interface ObservableContentPlayer : ContentProgressProvider {

    fun addCallback(callback: VideoAdPlayer.VideoAdPlayerCallback)

    fun removeCallback(callback: VideoAdPlayer.VideoAdPlayerCallback)
}
