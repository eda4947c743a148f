/*
 * Raw audio output that is configured with sample rate, channels and encoding, fed through
 * enqueue, and released.
 */
package com.naver.prismplayer.player

import java.nio.ByteBuffer

interface AudioSink {
    fun configure(sampleRateHz: Int, channelCount: Int, encoding: Int)
    fun enqueue(buffer: ByteBuffer)
    fun release()
}
