/*
 * Passes each snapshot to listener.onInit along with the player fixed when this call object was
 * built.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PrismPlayer

internal class OnInitWithPlayerCall(
        private val player: PrismPlayer
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onInit(snapshot, player)
    }

}
