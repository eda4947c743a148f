/*
 * Creates one processor per factory and passes listener, effect-parameter and bypass changes to
 * all of them. Once playbackLooper is set, changes move onto that looper's thread through a
 * Handler; with no looper they run on the calling thread. Setters skip the work when the value is
 * unchanged.
 */
package com.naver.prismplayer.player.audio

import com.naver.prismplayer.scheduler.runOnHandler
import android.os.Handler
import android.os.Looper
import com.naver.prismplayer.player.AnalyticsEvent
import com.naver.prismplayer.player.PlayerEvent
class DefaultAudioProcessorChain(
    factories: Array<AudioProcessorCompat.Factory>,
    audioEffectParams: Set<AudioEffectParams>?
): AudioProcessorChain {

    /**
     * Built once at construction, in factory order, from the initial effect parameters.
     */
    override val audioProcessors: Array<AudioProcessorCompat> = factories
        .map { it.create(audioEffectParams) }
        .toTypedArray()

    private var playbackHandler: Handler? = null

    override var playbackLooper: Looper? = null
        set(value) {
            if (field != value) {
                field = value
                playbackHandler = value?.let { Handler(it) }
            }
        }

    override var eventListener: ((PlayerEvent) -> Unit)? = null
        set(value) {
            if (field == value) return
            field = value
            // Pushes the new listener to each processor, so each one gets the chain's current
            // listener.
            audioProcessors.forEach {
                it.eventListener = value
            }
        }

    override var analyticsEventListener: ((AnalyticsEvent) -> Unit)? = null
        set(value) {
            if (field == value) return
            field = value
            audioProcessors.forEach {
                it.analyticsEventListener = value
            }
        }

    private var bypassAudioBuffer = false
        set(value) {
            if (field != value) {
                field = value
                // Only a changed value is forwarded, so repeating the same bypass flag schedules
                // nothing.
                playbackHandler?.let {
                    runOnHandler(it) {
                        applyBypassAudioBufferInternal(value)
                    }
                } ?: run {
                    applyBypassAudioBufferInternal(value)
                }
            }
        }

    override fun applyAudioEffectParams(audioEffectParams: Set<AudioEffectParams>?) {
        // On the playback thread the params apply at once; otherwise they are posted. If
        // playbackLooper is null and the calling thread has no looper, the two match and this
        // branch is taken too.
        if (Looper.myLooper() == playbackLooper) {
            applyAudioEffectParamsInternal(audioEffectParams)
        } else {
            playbackHandler?.post {
                applyAudioEffectParamsInternal(audioEffectParams)
            } ?: run {
                applyAudioEffectParamsInternal(audioEffectParams)
            }
        }
    }

    override fun applyBypassAudioBuffer(bypass: Boolean) {
        bypassAudioBuffer = bypass
    }

    private fun applyAudioEffectParamsInternal(audioEffectParams: Set<AudioEffectParams>?) {
        audioProcessors.forEach {
            it.applyAudioEffectParams(audioEffectParams)
        }
    }

    private fun applyBypassAudioBufferInternal(bypass: Boolean) {
        audioProcessors.forEach {
            it.applyBypassAudioBuffer(bypass)
        }
    }
}
