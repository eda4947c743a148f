/*
 * Calls seeking(false) on each event, as a reusable singleton.
 */
package com.naver.prismplayer.analytics.qoe

internal object SeekFinished : (Event) -> Unit {

    override fun invoke(event: Event) {
        event.seeking(false)
    }
}
