/*
 * Wraps an AudioSink so that the first exception from any call is swallowed. After that, every
 * later configure, enqueue and release is skipped. A lock serializes all calls to the wrapped
 * sink.
 */
package com.naver.prismplayer.player.exocompat

import com.naver.prismplayer.player.AudioSink
import java.nio.ByteBuffer

class UndeadAudioSink(val sink: AudioSink) : AudioSink {

    private var error = false
    private val lock = Any()

    private fun undead(block: () -> Unit) {
        synchronized(lock) {
            // Once a failure has been recorded, even release() no longer reaches the wrapped sink.
            if (error) return
            runCatching {
                block()
            }.onFailure {
                error = true
            }
        }
    }

    override fun configure(sampleRateHz: Int, channelCount: Int, encoding: Int) {
        undead {
            sink.configure(sampleRateHz, channelCount, encoding)
        }
    }

    override fun enqueue(buffer: ByteBuffer) {
        undead {
            sink.enqueue(buffer)
        }
    }

    override fun release() {
        undead {
            sink.release()
        }
    }
}
