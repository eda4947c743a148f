package com.naver.prismplayer.videoadvertise

/**
 * Runs the ads inserted into a live stream once an ad loader hands it over.
 */
interface StreamAdManager {
    fun init()

    fun addAdEventListener(listener: AdEvent.AdEventListener)

    fun removeAdEventListener(listener: AdEvent.AdEventListener)

    fun onDisplayContainerChanged(displayContainer: StreamDisplayContainer?)

    fun release()
}
