package com.naver.prismplayer.player.upstream

import androidx.media3.common.C
import androidx.media3.datasource.DataSource
import java.io.InputStream

internal class UpstreamInputStream(private val source: DataSource, val length: Long) : InputStream() {
    private val singleByteArray = ByteArray(1)
    private var totalBytesRead = 0L

    /**
     * Reads a single byte from this stream and returns the read value.
     *
     * @return The next byte read from the source, or -1 if there is no more data left.
     */
    override fun read(): Int {
        // Masks to 0..255 so a byte such as 0xFF comes back as 255, not -1, which callers would
        // read as end of input.
        return if (read(singleByteArray) != C.RESULT_END_OF_INPUT) singleByteArray[0].toInt() and 0xFF else C.RESULT_END_OF_INPUT
    }

    override fun read(buffer: ByteArray): Int {
        return read(buffer, 0, buffer.size)
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        // End of input is returned as -1 and is not counted; every other result adds to
        // totalBytesRead, which shrinks available().
        return source.read(buffer, offset, length).apply {
            if (this == C.RESULT_END_OF_INPUT) {
                return -1
            } else {
                totalBytesRead += this
            }
        }
    }

    // Skips by reading one byte at a time.
    override fun skip(n: Long): Long {
        var position = 0L
        while (position < n) {
            if (read() == C.RESULT_END_OF_INPUT) break
            position++
        }
        return position
    }

    override fun available(): Int {
        // Bytes left of the declared length, e.g. length 1000 after 400 bytes read gives 600.
        return (length - totalBytesRead).toInt()
    }

    override fun close() {
        // nop
    }

    override fun markSupported(): Boolean {
        return false
    }

    override fun reset() {
        // nop
    }

    override fun mark(readLimit: Int) {
        // nop
    }


}
