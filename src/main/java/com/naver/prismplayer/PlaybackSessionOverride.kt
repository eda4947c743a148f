package com.naver.prismplayer

import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import java.lang.ref.WeakReference

/**
 * One load of [source] on a player with extra analytics and event listeners; [apply] registers them and
 * loads. The player's own session (or the configured one) still handles the load.
 */
class PlaybackSessionOverride(val source: Source, player: PrismPlayer) {
    private val playerRef = WeakReference(player)
    private val analyticsListeners = mutableListOf<AnalyticsListener>()
    private val eventListeners = mutableListOf<EventListener>()

    fun playerOf(): PrismPlayer? = playerRef.get()

    fun analytics(listener: AnalyticsListener): PlaybackSessionOverride = apply { analyticsListeners += listener }

    fun events(listener: EventListener): PlaybackSessionOverride = apply { eventListeners += listener }

    fun apply() {
        val player = playerOf() ?: return
        analyticsListeners.forEach { player.addAnalyticsListener(it) }
        eventListeners.forEach { player.addEventListener(it) }
        player.load(source)
    }
}
