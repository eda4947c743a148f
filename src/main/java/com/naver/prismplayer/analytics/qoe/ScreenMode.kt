/*
 * Passes the mode string fixed at construction to screenMode.
 */
package com.naver.prismplayer.analytics.qoe

internal class ScreenMode(private val mode: String) : (Event) -> Unit {

    override fun invoke(event: Event) {
        event.screenMode(mode)
    }
}
