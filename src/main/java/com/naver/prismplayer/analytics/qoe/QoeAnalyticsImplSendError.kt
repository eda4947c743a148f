/*
 * Hands the captured player exception to the event's error call.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.player.PrismPlayerException

internal class QoeAnalyticsImplSendError(
    private val e: PrismPlayerException
) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.error(e)
    }
}
