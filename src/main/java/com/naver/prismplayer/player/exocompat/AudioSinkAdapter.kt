/*
 * Passes PCM buffers from a tee audio processor to an AudioSink that can be swapped at any time.
 * It caches the last format seen in flush, so a sink attached later is configured at once. After
 * release, every call is ignored.
 */
package com.naver.prismplayer.player.exocompat

import androidx.media3.exoplayer.audio.TeeAudioProcessor
import com.naver.prismplayer.player.AudioSink
import com.naver.prismplayer.utils.not
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean

class AudioSinkAdapter : TeeAudioProcessor.AudioBufferSink {
    var sink: AudioSink? = null
        set(value) {
            // A sample rate of -1 means flush has not run yet, so there is no format to apply to
            // the new sink.
            if (sampleRateHz != -1 && released.not() && value != null) {
                value.configure(sampleRateHz, channelCount, encoding)
            }
            field = value
        }
    private var sampleRateHz = -1
    private var channelCount = -1
    private var encoding = -1
    private val released = AtomicBoolean(false)

    override fun flush(sampleRateHz: Int, channelCount: Int, encoding: Int) {
        if (released.get()) {
            return
        }
        // The sink is reconfigured only when the format really changes.
        if (this.sampleRateHz != sampleRateHz || this.channelCount != channelCount || this.encoding != encoding) {
            this.sampleRateHz = sampleRateHz
            this.channelCount = channelCount
            this.encoding = encoding
            sink?.configure(sampleRateHz, channelCount, encoding)
        }
    }

    override fun handleBuffer(buffer: ByteBuffer) {
        if (released.not()) {
            sink?.enqueue(buffer)
        }
    }

    fun release() {
        // getAndSet makes the sink release run at most once, even if this is called twice.
        if (released.getAndSet(true).not()) {
            sink?.release()
            sink = null
        }
    }
}
