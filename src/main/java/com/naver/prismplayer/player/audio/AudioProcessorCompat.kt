/*
 * Extends the media3 AudioProcessor with listener slots and setters for effect parameters, bypass
 * and playback speed and pitch. Its Factory builds a processor from initial effect parameters.
 */
package com.naver.prismplayer.player.audio

import androidx.media3.common.audio.AudioProcessor
import com.naver.prismplayer.player.AnalyticsEvent
import com.naver.prismplayer.player.PlayerEvent

interface AudioProcessorCompat : AudioProcessor {
    var eventListener: ((PlayerEvent) -> Unit)?
    var analyticsEventListener: ((AnalyticsEvent) -> Unit)?
    fun applyAudioEffectParams(audioEffectParams: Set<AudioEffectParams>?)
    fun applyBypassAudioBuffer(bypass: Boolean) {}
    fun applyPlaybackParameters(speed: Float, pitch: Float) {}

    interface Factory {
        fun create(audioEffectParams: Set<AudioEffectParams>?): AudioProcessorCompat
    }
}
