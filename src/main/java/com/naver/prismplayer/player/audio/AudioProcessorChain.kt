/*
 * Contract for a group of audio processors that share listeners, effect parameters and buffer
 * bypass, plus the looper they are driven on.
 */
package com.naver.prismplayer.player.audio

import android.os.Looper
import com.naver.prismplayer.player.AnalyticsEvent
import com.naver.prismplayer.player.PlayerEvent

interface AudioProcessorChain {
    var playbackLooper: Looper?
    var eventListener: ((PlayerEvent) -> Unit)?
    var analyticsEventListener: ((AnalyticsEvent) -> Unit)?
    val audioProcessors: Array<AudioProcessorCompat>
    fun applyAudioEffectParams(audioEffectParams: Set<AudioEffectParams>?)
    fun applyBypassAudioBuffer(bypass: Boolean)
}
