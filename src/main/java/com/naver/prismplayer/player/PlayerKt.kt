/*
 * Extension helpers on Player. They build and send actions, pass player and analytics events to
 * the listeners set on the player, edit the track selection kept on the media stream source, and
 * sort playback states into groups.
 */
@file:JvmName("PlayerKt")

package com.naver.prismplayer.player

import android.util.Log
import com.naver.prismplayer.player.Player.State.BUFFERING
import com.naver.prismplayer.player.Player.State.FINISHED
import com.naver.prismplayer.player.Player.State.PAUSED
import com.naver.prismplayer.player.Player.State.PLAYING
import com.naver.prismplayer.player.Player.State.PREPARING
import com.naver.prismplayer.player.Player.C.TrackType

const val DEFAULT_PLAYBACK_SPEED = 1.0f
const val REAL_TIME_DECISION_FACTOR_MS = 20000L

/**
 * FINISHED is not a playback state, while PREPARING does not count as prepared.
 */
private val PLAYBACK_STATES = setOf(PREPARING, PLAYING, BUFFERING, PAUSED)
private val PREPARED_STATES = setOf(PLAYING, BUFFERING, PAUSED, FINISHED)

typealias PlayerEventListener = (event: PlayerEvent) -> Unit
typealias AnalyticsEventListener = (event: AnalyticsEvent) -> Unit

fun Player.sendAction(name: String, userData: Any? = null, needSynchronized: Boolean = false) {
    sendAction(Action(name, userData, needSynchronized))
}

fun Player.invokeEvent(event: PlayerEvent) {
    // With no listener set, the event is dropped.
    eventListener?.invoke(event)
}

fun Player.invokeAnalyticsEvent(analyticsEvent: AnalyticsEvent) {
    analyticsEventListener?.invoke(analyticsEvent)
}

/**
 * Events are delivered one at a time, in argument order.
 */
fun Player.invokeEvents(vararg events: PlayerEvent) {

    for (event in events) {
        invokeEvent(event)
    }

}

fun Player.updateSelectedTrack(@TrackType trackType: Int, id: String?) {
    mediaStreamSource?.apply {
        // Copies the current map, sets the id or removes the track type when id is null, and
        // stores a read-only copy; a null map yields an empty map.
        selectedTrack = this@updateSelectedTrack.mediaStreamSource?.selectedTrack?.toMutableMap()?.apply {
            if (id != null) set(trackType, id) else remove(trackType)
        }?.toMap() ?: emptyMap()
    }
}


fun Player.updateSelectedTrackGroup(groupIndex: Int) {
    mediaStreamSource?.apply {
        selectedTrackGroupIndex = groupIndex
    }
}

fun Player.rebaseTrackDisabled(trackDisables: Map<Int, Boolean>) {

    // Only entries marked true are applied; false entries are skipped, so nothing is re-enabled
    // here.
    for ((type, disabled) in trackDisables) {
        if (disabled) {
            setTrackDisabled(type, disabled)
        }
    }
}




fun Player.State.isPlaybackState() = this in PLAYBACK_STATES


fun Player.State.isPrepared() = this in PREPARED_STATES



fun Player.sendLog(message: String, level: Int = Log.DEBUG) {
    // Sent as an analytics log event at debug level by default, and dropped when no analytics
    // listener is set.
    analyticsEventListener?.invoke(AnalyticsEvent.Log(message, level = level))
}
