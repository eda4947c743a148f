/*
 * Lets a component tune audio focus handling through overridable defaults, which request
 * AUDIOFOCUS_GAIN with every flag false. It also receives each focus state change along with the
 * owner and the previous state.
 */
package com.naver.prismplayer.player

import android.media.AudioManager

interface AudioFocusHandler {
    val focusGain
        get() = AudioManager.AUDIOFOCUS_GAIN
    val reactToVolumeChanges
        get() = false
    val delayedFocus
        get() = false
    val abandonAtLossTransient
        get() = false
    val requestAtLossTransient
        get() = false
    val willPauseWhenDucked
        get() = false
    val allowPlaybackWithoutFocus
        get() = false

    fun onAudioFocusStateChange(audioFocusOwner: AudioFocusOwner, state: Int, previousState: Int)
}
