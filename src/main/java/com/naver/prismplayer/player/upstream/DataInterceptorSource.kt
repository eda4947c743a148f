/*
 * Wraps a media3 DataSource so that each open first goes through a DataInterceptor. The
 * interceptor can answer with its own stream, headers and length, or it can call the supplied
 * lambda to open the upstream source and wrap it. When the interceptor returns null, the upstream
 * source opens directly. Reads, Uri and headers come from the intercepted response while one is
 * held. close() resets this state, so the source can be opened again.
 */
package com.naver.prismplayer.player.upstream

import android.net.Uri
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import com.naver.prismplayer.player.DataInterceptor
import java.io.InputStream

@OptIn(UnstableApi::class)
class DataInterceptorSource constructor(
    private val upstream: DataSource,
    private val interceptor: DataInterceptor,
    private val userData: Map<String, Any?>
) : DataSource {
    /**
     * The response from the last intercepted open, with its Content-Length fixed up. It stays null
     * when the upstream source was opened directly.
     */
    private var response: DataInterceptor.Response? = null

    private var dataStream: InputStream? = null

    /**
     * Records that upstream.open was attempted, so close() closes upstream only in that case.
     */
    private var upstreamOpened = false

    override fun addTransferListener(transferListener: TransferListener) {
        upstream.addTransferListener(transferListener)
    }

    override fun open(dataSpec: DataSpec): Long {
        val request = dataInterceptorRequestOf(dataSpec, userData)
        val response = interceptor.intercept(request) { newRequest ->
            upstreamOpened = true
            val length = upstream.open(dataSpecOf(newRequest))
            val stream = UpstreamInputStream(upstream, length)
            val headers = updateContentLength(upstream.responseHeaders, length)
            DataInterceptor.Response(
                request = newRequest,
                data = stream,
                length = length,
                headers = headers
            )
        }

        when {
            // A null response means the interceptor declined, so the original dataSpec opens
            // upstream unchanged.
            response == null -> {
                upstreamOpened = true
                return upstream.open(dataSpec)
            }
            response.error != null -> {
                throw response.error
            }
            else -> {
                this.response =
                    response.copy(headers = updateContentLength(response.headers, response.length))
                this.dataStream = response.data
                return response.length
            }
        }
    }

    /**
     * With an intercepted stream, its -1 at end of stream matches media3's end-of-input result.
     */
    override fun read(target: ByteArray, offset: Int, length: Int): Int {
        val dataStream = this.dataStream
        return if (dataStream != null) {
            dataStream.read(target, offset, length)
        } else {
            upstream.read(target, offset, length)
        }
    }

    override fun getUri(): Uri? {
        return response?.request?.uri ?: upstream.uri
    }

    override fun getResponseHeaders(): Map<String, List<String>> {
        val headers = response?.headers
        return if (headers != null) {
            // Mutable copies are returned, so callers cannot change the stored headers.
            headers.mapValues { it.value.toMutableList() }.toMutableMap()
        } else {
            upstream.responseHeaders
        }
    }

    /**
     * The stream close error is held, not thrown at once, so upstream is still closed and the
     * state cleared before it is rethrown.
     */
    override fun close() {
        var err: Throwable? = null
        try {
            dataStream?.close()
        } catch (e: Throwable) {
            err = e
        }
        dataStream = null

        if (upstreamOpened) {
            upstreamOpened = false
            upstream.close()
        }
        response = null

        if (err != null) {
            throw err
        }
    }

    /**
     * The header is replaced only when it is missing or differs and the length is positive. For
     * example, a header of "1000" with length 500 becomes "500". A length of -1 or 0 leaves the
     * headers unchanged.
     */
    private fun updateContentLength(
        headers: Map<String, List<String>>,
        length: Long
    ): Map<String, List<String>> {
        val originalContentLength = headers["Content-Length"]?.getOrNull(0)?.toLongOrNull()
        if (originalContentLength == null || originalContentLength != length) {
            if (length > 0) {
                return headers.toMutableMap().apply { put("Content-Length", arrayListOf("$length")) }
            }
        }
        return headers
    }

    class Factory(
        private val upstreamFactory: DataSource.Factory,
        private val interceptor: DataInterceptor,
        private val userData: Map<String, Any?>
    ) : DataSource.Factory {
        override fun createDataSource(): DataSource =
            DataInterceptorSource(
                upstreamFactory.createDataSource(),
                interceptor,
                userData
            )
    }
}
