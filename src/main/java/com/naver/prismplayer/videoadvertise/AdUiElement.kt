/*
 * Describes named ad UI elements, with shared COUNTDOWN and VIDEO_CLICK instances built from their
 * key strings and carrying no user data.
 */
package com.naver.prismplayer.videoadvertise

/**
 * an abstract description of uielements
 */
interface AdUiElement {
    val name: String
    val userData: Any?

    companion object {
        const val AD_ELEMENT_COUNTDOWN_KEY = "countdown"
        const val AD_ELEMENT_VIDEO_CLICK_KEY = "videoclick"

        val COUNTDOWN: AdUiElement = AdUiElementImpl(AD_ELEMENT_COUNTDOWN_KEY)

        val VIDEO_CLICK: AdUiElement = AdUiElementImpl(AD_ELEMENT_VIDEO_CLICK_KEY)
    }
}
