/*
 * Wraps another data source so that each open and close is logged through Logger, and passes
 * everything else straight to upstream. Between the two calls it adds up the bytes that read
 * returns. The close log then reports that running total together with the spec kept from open.
 */
package com.naver.exoplayer.cache

import android.net.Uri
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import com.naver.prismplayer.logger.Logger

internal class DebugDataSource(private val upstream: DataSource) : DataSource {

    companion object {
        private const val TAG = "DebugDataSource"
    }

    /**
     * This is kept only so that close can log its key and uri. Close clears it, so a close without
     * an open logs nulls.
     */
    private var dataSpec: DataSpec? = null
    private var readBytes = 0L

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        val read = upstream.read(buffer, offset, length)
        // Only positive counts are added, so the negative end-of-input result never lowers the
        // total.
        if (read > 0) readBytes += read
        return read
    }

    override fun open(dataSpec: DataSpec): Long {
        this.dataSpec = dataSpec
        // Upstream is opened before the log line so that its reported length can be logged. If
        // this call throws, nothing is logged.
        val readableBytes = upstream.open(dataSpec)
        val flagsValue = dataSpec.flagsBinaryString
        Logger.d(
            TAG, "[open] key: ${dataSpec.key}, " +
                    "position: ${dataSpec.position}, " +
                    "length: ${dataSpec.length}, " +
                    "readableBytes: $readableBytes, " +
                    "flags: $flagsValue, " +
                    "method: ${dataSpec.httpMethodString}, " +
                    "uri: ${dataSpec.uri}"
        )
        return readableBytes
    }

    override fun close() {
        Logger.d(
            TAG,
            "[close] key: ${dataSpec?.key}, readBytes: $readBytes, uri: ${dataSpec?.uri}"
        )
        dataSpec = null
        upstream.close()
    }

    override fun addTransferListener(transferListener: TransferListener) {
        upstream.addTransferListener(transferListener)
    }

    override fun getUri(): Uri? {
        return upstream.uri
    }
}
