/*
 * Wraps another DataSink to log each open and close, passing every call straight through to it.
 * Open records the DataSpec for the close log, write adds up the bytes passed on, and close logs
 * the key, count and URI before it closes the wrapped sink.
 */
package com.naver.exoplayer.cache

import androidx.media3.datasource.DataSink
import androidx.media3.datasource.DataSpec
import com.naver.prismplayer.logger.Logger

internal class DebugDataSink(private val upstream: DataSink) : DataSink {
    companion object {
        private const val TAG = "DebugDataSink"
    }

    private var dataSpec: DataSpec? = null
    /**
     * Grows only after the wrapped write returns, so bytes from a failed write are not counted;
     * close does not reset it.
     */
    private var writeBytes = 0L

    override fun open(dataSpec: DataSpec) = run {
        this.dataSpec = dataSpec
        val flags = dataSpec.flagsBinaryString
        Logger.d(TAG, "[open] key: ${dataSpec.key}, position: ${dataSpec.position}, length: ${dataSpec.length}, flags: $flags, method: ${dataSpec.getHttpMethodString()}, uri: ${dataSpec.uri}")
        upstream.open(dataSpec)
    }

    override fun write(buffer: ByteArray, offset: Int, length: Int) = run {
        upstream.write(buffer, offset, length)
        writeBytes += length
    }

    override fun close() = run {
        Logger.d(TAG, "[close] key: ${dataSpec?.key}, writeBytes: $writeBytes, uri: ${dataSpec?.uri}")
        // Cleared before the wrapped close, so the key and URI stay null until the next open.
        dataSpec = null
        this.upstream.close()
    }
}
