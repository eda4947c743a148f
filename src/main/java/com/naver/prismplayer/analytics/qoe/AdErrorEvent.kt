/*
 * Hands each event to its adError call, as a reusable singleton (Event) -> Unit.
 */
package com.naver.prismplayer.analytics.qoe

internal object AdErrorEvent : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.adError()
    }
}
