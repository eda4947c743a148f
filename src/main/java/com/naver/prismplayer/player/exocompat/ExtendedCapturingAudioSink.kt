package com.naver.prismplayer.player.exocompat

import androidx.media3.common.Format
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.ForwardingAudioSink
import java.nio.ByteBuffer

/**
 * Passes everything to [sink] and records what went through it (the input format, the buffers
 * and bytes handled), for [dump].
 */
internal class ExtendedCapturingAudioSink(sink: AudioSink) : ForwardingAudioSink(sink) {
    private var inputFormat: Format? = null
    private var handledBuffers = 0L
    private var handledBytes = 0L

    override fun configure(inputFormat: Format, specifiedBufferSize: Int, outputChannels: IntArray?) {
        this.inputFormat = inputFormat
        super.configure(inputFormat, specifiedBufferSize, outputChannels)
    }

    override fun handleBuffer(buffer: ByteBuffer, presentationTimeUs: Long, encodedAccessUnitCount: Int): Boolean {
        val remaining = buffer.remaining()
        val handled = super.handleBuffer(buffer, presentationTimeUs, encodedAccessUnitCount)
        handledBytes += remaining - buffer.remaining()
        if (handled) {
            handledBuffers++
        }
        return handled
    }

    fun dump(dumper: Dumper) {
        dumper.add("format", inputFormat)
            .add("buffers", handledBuffers)
            .add("bytes", handledBytes)
    }
}
