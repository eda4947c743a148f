/*
 * Audio processor used only as a format-change hook. Each configure emits an
 * InputAudioFormatChanged event, and the format passes through unchanged.
 */
package com.naver.prismplayer.player.exocompat

import androidx.media3.common.audio.AudioProcessor
import androidx.media3.common.audio.BaseAudioProcessor
import com.naver.prismplayer.player.AnalyticsEvent
import java.nio.ByteBuffer

internal class ConfigureListener(
    private val analyticsEventListener: (AnalyticsEvent) -> Unit
) : BaseAudioProcessor() {
    override fun onConfigure(inputAudioFormat: AudioProcessor.AudioFormat): AudioProcessor.AudioFormat {
        analyticsEventListener(
            AnalyticsEvent.InputAudioFormatChanged(
                this.inputAudioFormat,
                inputAudioFormat
            )
        )
        return inputAudioFormat
    }

    /**
     * Inactive, so the audio pipeline bypasses it and never routes sample data through it.
     */
    override fun isActive(): Boolean = false
    override fun queueInput(inputBuffer: ByteBuffer) {
        // nop
    }
}
