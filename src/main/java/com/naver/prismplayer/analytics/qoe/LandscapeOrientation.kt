/*
 * Sets the screen orientation to "LANDSCAPE".
 */
package com.naver.prismplayer.analytics.qoe

internal object LandscapeOrientation : (Event) -> Unit {

    override fun invoke(event: Event) {
        event.screenOrientation("LANDSCAPE")
    }
}
