/*
 * Converts a key code and the player's state into a playback action, returning UNKNOWN whenever
 * the key should not be handled.
 */
@file:JvmName("KeyDownProcessor")

package com.naver.prismplayer.ui.utils

import android.view.KeyEvent
import com.naver.prismplayer.player.PrismPlayer.State

fun processKeyDown(keyCode: Int, playerState: State): KeyEventAction {
    // In any other player state, every key yields UNKNOWN.
    val validStates = setOf(State.PAUSED, State.PLAYING, State.BUFFERING)
    // System keys for back, volume, menu and calls are never handled here.
    val isKeyValid = keyCode !in listOf(
        KeyEvent.KEYCODE_BACK,
        KeyEvent.KEYCODE_VOLUME_UP,
        KeyEvent.KEYCODE_VOLUME_DOWN,
        KeyEvent.KEYCODE_VOLUME_MUTE,
        KeyEvent.KEYCODE_MENU,
        KeyEvent.KEYCODE_CALL,
        KeyEvent.KEYCODE_ENDCALL
    )
    return if (playerState in validStates && isKeyValid) {
        // Any other accepted key in a valid state yields SHOW.
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> KeyEventAction.REWIND
            KeyEvent.KEYCODE_DPAD_RIGHT -> KeyEventAction.FAST_FORWARD
            // Headset hook and play/pause toggle between PLAY and PAUSE based on whether playback
            // is paused.
            KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                if (playerState == State.PAUSED) KeyEventAction.PLAY else KeyEventAction.PAUSE
            }
            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                if (playerState == State.PAUSED) KeyEventAction.PLAY else KeyEventAction.UNKNOWN
            }
            KeyEvent.KEYCODE_MEDIA_STOP, KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                if (playerState != State.PAUSED) KeyEventAction.PAUSE else KeyEventAction.UNKNOWN
            }
            else -> KeyEventAction.SHOW
        }
    } else KeyEventAction.UNKNOWN
}
