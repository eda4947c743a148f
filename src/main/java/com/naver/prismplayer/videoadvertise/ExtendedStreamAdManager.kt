/*
 * Stream ad manager that also keeps a mutable playing flag and accepts ad events sent to it.
 */
package com.naver.prismplayer.videoadvertise

interface ExtendedStreamAdManager : StreamAdManager {
    var playing: Boolean

    fun sendAdEvent(adEvent: AdEvent)
}
