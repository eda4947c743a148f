/*
 * Common contract for ad managers: a lifecycle through init and release, attaching or detaching a
 * display container, and adding or removing error and event listeners, with the current ad info
 * exposed as nullable.
 */
package com.naver.prismplayer.videoadvertise

interface BaseManager {
    val currentAdInfo: AdInfo?
    fun init()
    fun release()
    fun attachDisplayContainer(displayContainer: BaseDisplayContainer)
    fun detachDisplayContainer()
    fun addAdErrorListener(adErrorListener: AdErrorEvent.AdErrorListener)
    fun removeAdErrorListener(adErrorListener: AdErrorEvent.AdErrorListener)
    fun addAdEventListener(adEventListener: AdEvent.AdEventListener)
    fun removeAdEventListener(adEventListener: AdEvent.AdEventListener)
}
