/*
 * Calls bufferingTime with no argument, unlike BufferingStart, which passes true.
 */
package com.naver.prismplayer.analytics.qoe

internal object BufferingDefault : (Event) -> Unit {

    override fun invoke(event: Event) {
        event.bufferingTime()
    }
}
