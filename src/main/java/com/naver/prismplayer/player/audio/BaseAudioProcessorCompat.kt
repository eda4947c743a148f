/*
 * Base processor that keeps one reusable direct output buffer. Subclasses fill it through
 * replaceOutputBuffer, and getOutput hands it out once before resetting it to the empty buffer.
 */
package com.naver.prismplayer.player.audio

import androidx.media3.common.audio.AudioProcessor
import java.nio.ByteBuffer
import java.nio.ByteOrder

abstract class BaseAudioProcessorCompat: AudioProcessorCompat {
    @Volatile
    protected var bypassQueueInput: Boolean = false

    protected var buffer: ByteBuffer = AudioProcessor.EMPTY_BUFFER
    protected var outputBuffer: ByteBuffer = AudioProcessor.EMPTY_BUFFER

    override fun getOutput(): ByteBuffer {
        return outputBuffer.also {
            outputBuffer = AudioProcessor.EMPTY_BUFFER
        }
    }

    override fun applyBypassAudioBuffer(bypass: Boolean) {
        bypassQueueInput = bypass
    }

    /**
     * Copies all remaining input into the output unchanged, which consumes the input; empty input
     * leaves the output as it is.
     */
    protected fun processBypassQueueInput(buffer: ByteBuffer) {
        buffer.remaining().takeIf { it != 0 }?.let { size ->
            replaceOutputBuffer(size)
                .put(buffer)
                .flip()

        }
    }

    /**
     * Reuses the buffer when it is large enough; for example, capacity 4096 for 1024 bytes is just
     * cleared. Otherwise it allocates exactly count bytes in native byte order.
     */
    protected fun replaceOutputBuffer(count: Int): ByteBuffer {
        if (buffer.capacity() < count) {
            buffer = ByteBuffer.allocateDirect(count)
                .order(ByteOrder.nativeOrder())
        } else {
            buffer.clear()
        }
        outputBuffer = buffer
        return outputBuffer
    }
}
