/*
 * Calls bufferingTime(true), unlike BufferingDefault, which calls it with no argument.
 */
package com.naver.prismplayer.analytics.qoe

internal object BufferingStart : (Event) -> Unit {

    override fun invoke(event: Event) {
        event.bufferingTime(true)
    }
}
