/*
 * Turns one numeric key code into a phone-side action: code 0 broadcasts a camera intent to this
 * app only, codes 1 to 3 send play/pause, previous or next media key presses through AudioManager,
 * and codes 4 and 5 step the music stream volume. Media keys go through controlMusic, which sends
 * each press as a down event followed by an up event.
 */
package com.dalritix.dalritix.cashwear.cashwatch2.util

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.view.KeyEvent

class CashWatch2CameraAudioUtil(private val context: Context) {

    /**
     * keyCode is compared against the companion constants 0x00 to 0x05; any other value matches no
     * branch and nothing happens.
     */
    fun sendCameraOrAudioPlay(keyCode: Int){
        when(keyCode){
            KEY_CAMERA -> {
                Intent("ACTION_BLE_CAMERA").apply {
                    // Setting the package limits delivery of the broadcast to receivers inside
                    // this app.
                    setPackage(context.packageName)
                    context.sendBroadcast(this)
                }
            }
            KEY_AUDIO_PLAY -> {
                // For example, keyCode 1 sends KEYCODE_MEDIA_PLAY_PAUSE, which toggles playback in
                // the active media player.
                controlMusic(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE),KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
            }
            KEY_AUDIO_PREVIOUS -> {
                controlMusic(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS),KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS))
            }
            KEY_AUDIO_NEXT -> {
                controlMusic(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT),KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT))
            }
            KEY_AUDIO_VOLUME_UP -> {
                val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                // Each call moves STREAM_MUSIC by one step, and FLAG_SHOW_UI asks the system to
                // show its volume panel.
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI)
            }
            KEY_AUDIO_VOLUME_DOWN -> {
                val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,  AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI)
            }
        }
    }

    private fun controlMusic(keyDownEvent: KeyEvent, keyUpEvent: KeyEvent) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The down event goes first and the up event second, so receivers see one complete key
        // press.
        audioManager.dispatchMediaKeyEvent(keyDownEvent)
        audioManager.dispatchMediaKeyEvent(keyUpEvent)
    }

    companion object {
        private const val KEY_CAMERA = 0x00
        private const val KEY_AUDIO_PLAY = 0x01
        private const val KEY_AUDIO_PREVIOUS = 0x02
        private const val KEY_AUDIO_NEXT = 0x03
        private const val KEY_AUDIO_VOLUME_UP = 0x04
        private const val KEY_AUDIO_VOLUME_DOWN = 0x05
    }
}
