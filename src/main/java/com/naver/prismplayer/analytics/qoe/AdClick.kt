/*
 * Hands each event to its adClick call, as a reusable singleton (Event) -> Unit.
 */
package com.naver.prismplayer.analytics.qoe

internal object AdClick : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.adClick()
    }
}
