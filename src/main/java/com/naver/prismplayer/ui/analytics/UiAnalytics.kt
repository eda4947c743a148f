/*
 * Turns UI control events into analytics by mapping each handled callback to an event name. The
 * name is written as the custom property prismplayer.ui.event on the player's AnalyticsProperties.
 * The player is held through a weak reference, so this listener does not keep it reachable.
 */
package com.naver.prismplayer.ui.analytics

import com.naver.prismplayer.analytics.AnalyticsProperties
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.component.DoubleTapAction
import com.naver.prismplayer.ui.listener.ClickEvent
import com.naver.prismplayer.ui.listener.NextButtonType
import com.naver.prismplayer.ui.listener.ReplayButtonType
import com.naver.prismplayer.ui.listener.UiEventListener
import java.lang.ref.WeakReference

class UiAnalytics(player: PrismPlayer) : UiEventListener {

    private val playerRef: WeakReference<PrismPlayer> = WeakReference(player)

    private fun setAnalyticsProperty(name: String, value: Any?) {
        AnalyticsProperties.from(playerRef.get()).setCustomProperty(name, value)
    }

    /**
     * Every event uses the same property name and carries the event name as its value.
     */
    private fun sendEvent(event: String) {
        setAnalyticsProperty("prismplayer.ui.event", event)
    }

    override fun onStartTrackingSeekBar() {
        sendEvent("tracking")
    }

    override fun onStartDoubleTap(
        doubleTapAction: DoubleTapAction,
        horizontalOffset: Float,
        seekTimeSecond: Int
    ) {
        sendEvent("double_tap")
    }

    /**
     * Modes 0 to 3 have names, and any other mode is sent with its number, such as scale.7.
     */
    override fun onScaleModeChanged(scaleMode: Int) {
        sendEvent(
            when (scaleMode) {
                0 -> "scale.fit"
                1 -> "scale.fill"
                2 -> "scale.zoom"
                3 -> "scale.square"
                else -> "scale.$scaleMode"
            }
        )
    }

    /**
     * Only the start of zooming is reported, and ending it sends nothing.
     */
    override fun onHoverZoomLayoutChanged(isZooming: Boolean) {
        if (isZooming) sendEvent("hover")
    }

    override fun onClick(event: ClickEvent) {
        // click types are negative codes; unknown types send nothing
        sendEvent(
            "click." + (when (event.type) {
                -1 -> "back"
                -2 -> "full_screen"
                -5 -> "pip"
                -16 -> "cast"
                -7 -> "repeat"
                -8 -> "sound"
                -11 -> "play.pause"
                -3 -> "option"
                -9 -> "ad.more"
                -10 -> "close"
                -6 -> "replay.cancel"
                -15 -> "audio_only"
                -13 -> "related.list"
                -14 -> "related.item"
                else -> return
            })
        )
    }

    /**
     * The fromClick flag and the button type are not reported, so next, prev and replay each send
     * one fixed name.
     */
    override fun onRequestNext(fromClick: Boolean, nextButtonType: NextButtonType) {
        sendEvent("next")
    }

    override fun onRequestPrev(fromClick: Boolean) {
        sendEvent("prev")
    }

    override fun onRequestReplay(fromClick: Boolean, replyButtonType: ReplayButtonType) {
        sendEvent("replay")
    }
}
