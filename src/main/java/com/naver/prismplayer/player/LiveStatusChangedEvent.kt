/*
 * Tells a listener the current and pending live status together, in that argument order, as fixed
 * at construction.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.live.LiveStatus

internal class LiveStatusChangedEvent(
    private val liveStatus: LiveStatus,
    private val pendingStatus: LiveStatus
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onLiveStatusChanged(liveStatus, pendingStatus)
    }
}
