/*
 * Hands each event to its adSkip call, as a reusable singleton (Event) -> Unit.
 */
package com.naver.prismplayer.analytics.qoe

internal object AdSkip : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.adSkip()
    }
}
