/*
 * Exposes an ad manager, an optional stream ad manager, the display container and a request
 * context.
 */
package com.naver.prismplayer.videoadvertise

interface AdsManagerLoadedEvent {
    val adManager: AdManager
    val streamAdManager: StreamAdManager?
    val cachedDisplayContainer: BaseDisplayContainer
    val userRequestContext: Any?
}
