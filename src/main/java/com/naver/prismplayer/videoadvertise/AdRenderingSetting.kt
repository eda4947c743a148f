/*
 * Holds two ad UI options and pushes every assignment to the callbacks subscribed for that option;
 * subscribing delivers the current value at once, and clear drops subscribers without resetting
 * values.
 */
package com.naver.prismplayer.videoadvertise

import java.util.concurrent.CopyOnWriteArraySet

class AdRenderingSetting {

    var disableUi: Boolean = false
        set(value) {
            field = value
            disableUiSubscriptions.forEach {
                it(value)
            }
        }

    var adUiElements: Array<AdUiElement> = emptyArray()
        set(value) {
            field = value
            adUiElementSubscriptions.forEach {
                it(value)
            }
        }

    /**
     * Copy-on-write sets let callbacks subscribe or clear during notification without errors, and
     * the same lambda instance is stored only once.
     */
    private val disableUiSubscriptions = CopyOnWriteArraySet<(Boolean) -> Unit>()
    private val adUiElementSubscriptions = CopyOnWriteArraySet<(Array<AdUiElement>) -> Unit>()

    fun subscribe(
        disableUi: ((Boolean) -> Unit)? = null,
        adUiElement: ((Array<AdUiElement>) -> Unit)? = null
    ) {
        if (disableUi != null) {
            disableUiSubscriptions.add(disableUi)
            // Replays the current value so a late subscriber starts in sync.
            disableUi(this.disableUi)
        }

        if (adUiElement != null) {
            adUiElementSubscriptions.add(adUiElement)
            adUiElement(this.adUiElements)
        }
    }

    fun clear() {
        disableUiSubscriptions.clear()
        adUiElementSubscriptions.clear()
    }
}
