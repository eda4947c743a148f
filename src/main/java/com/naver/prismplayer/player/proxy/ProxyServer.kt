/*
 * Runs a local HTTP server that forwards GET requests to a real server through a media3 DataSource
 * and streams the answers back. start picks a free port and starts a NanoHTTPD daemon on an IO
 * thread. On the scheduler it then stores the daemon, real URL, proxy URL and factory, and
 * installs handleHttpGet as the GET handler. Each GET is rewritten to the real scheme and
 * authority, opened through a fresh DataSource, and sent by HttpResponse with the upstream
 * headers, chunked when upstream was. stop cancels a pending start and stops the daemon on an IO
 * thread.
 */
package com.naver.prismplayer.player.proxy

import com.naver.prismplayer.scheduler.runOnIoThread
import com.naver.prismplayer.scheduler.myScheduler
import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.build
import com.naver.prismplayer.utils.plusAssign
import com.naver.prismplayer.utils.subscribeOnIo
import fi.iki.elonen.NanoHTTPD
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import java.io.BufferedWriter
import java.io.InputStream
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.net.ServerSocket
import java.util.logging.Level

private const val TAG = "ProxyPlayer"

/**
 * domain is both the host the daemon binds to and the host written into the proxy URL given to
 * callers.
 */
internal class ProxyServer(private val domain: String = "127.0.0.1") {
    private var deamon: Deamon? = null
    private var realUrl: Uri = Uri.EMPTY
    private val disposables = CompositeDisposable()
    private var proxyUrl: Uri = Uri.EMPTY
    private var dataSourceFactory: DataSource.Factory? = null

    /**
     * Synchronized with getRealUrl because start writes the URL while handleHttpGet reads it on
     * NanoHTTPD request threads; both sides work on copies made by buildUpon.
     */
    @Synchronized
    private fun setRealUrl(uri: Uri) {
        realUrl = uri.buildUpon().build()
    }

    @Synchronized
    fun getRealUrl(): Uri = realUrl.buildUpon().build()

    fun start(
        realServerUrl: Uri,
        dataSourceFactory: DataSource.Factory,
        callback: (Uri, Throwable?) -> Unit
    ) {
        // When a daemon already runs, it keeps its port: only the target URL and factory change,
        // and the callback gets the existing proxyUrl synchronously.
        if (deamon != null) {
            setRealUrl(realServerUrl)
            this.dataSourceFactory = dataSourceFactory
            callback(proxyUrl, null)
        } else {
            myScheduler
                .also { scheduler ->
                    disposables += Single.just("").map {
                        // Pick a free local port, then start the HTTP daemon on it
                        val ss = ServerSocket(0)
                        // Port 0 lets the OS choose a port; the probe socket is closed so the
                        // daemon can bind that port itself.
                        val port = ss.localPort
                        ss.close()
                        // Running inside map puts the bind on the IO thread, and a bind failure
                        // becomes the error branch below.
                        Deamon(domain, port).apply { start() }
                    }.subscribeOnIo()
                        .observeOn(scheduler)
                        .subscribe({
                            // Kept only once the start is delivered, so a start that stop cancelled
                            // leaves no daemon for the next start to reuse.
                            deamon = it
                            setRealUrl(realServerUrl)
                            proxyUrl = Uri.parse("http://$domain:${it.listeningPort}")
                            this.dataSourceFactory = dataSourceFactory
                            Logger.d(TAG, "HTTPD started: $proxyUrl, real: $realServerUrl")
                            // The handler is installed after the fields above are set; until then
                            // serve falls back to NanoHTTPD's default response.
                            deamon?.onHttpGet = Function { handleHttpGet(it) }
                            callback(proxyUrl, null)
                        }, {
                            Logger.w(TAG, "HTTPD error: $it")
                            // deamon stays null on failure, so the next start tries a new port.
                            callback(Uri.EMPTY, it)
                        })
                }
        }
    }

    fun stop() {
        // Disposing a pending start means its success branch never runs.
        disposables.clear()
        deamon?.also {
            // The field is cleared before the asynchronous stop, so a start right after this
            // creates a new daemon rather than reusing the stopping one.
            deamon = null
            runOnIoThread {
                Logger.d(TAG, "HTTPD stop...")
                it.stop()
                Logger.d(TAG, "HTTPD stop...done")
            }
        }
    }

    private class Deamon constructor(hostname: String, port: Int) : NanoHTTPD(hostname, port) {
        init {
            // The logger is looked up by class name, so this turns off NanoHTTPD logging for every
            // instance.
            java.util.logging.Logger.getLogger(NanoHTTPD::class.java.name).level = Level.OFF
        }

        /**
         * Synchronized because start sets the handler on the scheduler thread while serve reads it
         * on request threads.
         */
        @set:Synchronized
        @get:Synchronized
        var onHttpGet: Function<IHTTPSession, Response>? = null

        override fun serve(session: IHTTPSession): Response {
            // A local copy makes the null check and the call use the same handler.
            val onHttpGet = onHttpGet
            if (session.method == Method.GET && onHttpGet != null) {
                return try {
                    onHttpGet.apply(session)
                } catch (ignored: Exception) {
                    newFixedLengthResponse(
                        Response.Status.INTERNAL_ERROR, "text/plain",
                        "Internal Server Error"
                    )
                }
            }
            return super.serve(session)
        }
    }

    private fun handleHttpGet(request: NanoHTTPD.IHTTPSession): NanoHTTPD.Response {
        Logger.d(TAG, "HTTP GET: ${request.uri}, ${request.queryParameterString}")
        val uri = proxyUrl.build {
            path(request.uri)
            request.queryParameterString
                ?.takeIf { it.isNotEmpty() }
                ?.also { encodedQuery(it) }
            scheme(getRealUrl().scheme)
            encodedAuthority(getRealUrl().authority)
        }
        val dataSpec = DataSpec.Builder()
            .setUri(uri)
            .setPosition(0)
            .setLength(C.LENGTH_UNSET.toLong())
            .setKey(null)
            .apply {
                setFlags(DataSpec.FLAG_ALLOW_GZIP)
            }
            .build()
        dataSourceFactory?.createDataSource()?.also { dataSource ->
            val opened = dataSource.open(dataSpec)
            // This checks for an exact "chunked" element in the header list, unlike
            // isChunkedTransfer, which ignores case.
            val acceptChunked =
                dataSource.responseHeaders["Transfer-Encoding"]?.contains("chunked") ?: false
            val length = if (!acceptChunked) {
                // Uses the first Content-Length value, or else the length returned by open, which
                // can be C.LENGTH_UNSET.
                dataSource.responseHeaders["Content-Length"]?.let { it[0]?.toLong() } ?: opened
            } else {
                C.LENGTH_UNSET.toLong()
            }
            val response = HttpResponse(
                status = NanoHTTPD.Response.Status.OK,
                dataSource = dataSource,
                totalBytes = length
            )
            // Only the first value of each named header is copied here; send writes every value
            // directly from the DataSource.
            dataSource.responseHeaders.forEach { (name, values) ->
                if (name != null && values.size >= 1) {
                    response.addHeader(name, values[0])
                }
            }
            return response
        }
        // Reached only when no factory has been set.
        throw IllegalStateException()
    }

    class HttpResponse(
        status: NanoHTTPD.Response.IStatus,
        private val dataSource: DataSource,
        totalBytes: Long = -1
    ) : NanoHTTPD.Response(status, null, DataSourceInputStream(dataSource), totalBytes) {

        /**
         * Writes the status line, all upstream headers, a blank line, then the body, so
         * NanoHTTPD's own header writing is bypassed. The status line always uses the OK
         * description.
         */
        override fun send(outputStream: OutputStream) {
            if (status == null) throw Error("sendResponse(): Status can't be null.")
            val pw = PrintWriter(BufferedWriter(OutputStreamWriter(outputStream)), false)
            pw.append("HTTP/1.1 ").append(NanoHTTPD.Response.Status.OK.description).append(" \r\n")
            for ((key, values) in dataSource.responseHeaders ?: emptyMap<String, List<String?>>()) {
                if (key != null) {
                    pw.append(key).append(": ")
                    var index = 0
                    for (value in values) {
                        // Values [a, b] are written as "Name: a, b".
                        if (index > 0) pw.append(", ")
                        pw.append(value)
                        index++
                    }
                    pw.append("\r\n")
                }
            }
            pw.append("\r\n")
            pw.flush()
            // The body is framed in chunks only when upstream declared chunked, matching the
            // Transfer-Encoding header forwarded above.
            if (isChunkedTransfer) {
                val chunkedOutputStream = ChunkedOutputStream(outputStream)
                sendBody(chunkedOutputStream)
                chunkedOutputStream.finish()
            } else {
                sendBody(outputStream)
            }
            outputStream.flush()
            // Closing data closes the DataSource through DataSourceInputStream.
            data.close()
        }

        private val isChunkedTransfer: Boolean
            get() {
                val headers = dataSource.responseHeaders["Transfer-Encoding"]
                if (headers != null) {
                    for (header in headers) {
                        if ("chunked".equals(header, ignoreCase = true)) return true
                    }
                }
                return false
            }

        private fun sendBody(outputStream: OutputStream) {
            // The loop stops at the first negative read, which is end of input. A read of 0 writes
            // nothing and loops again.
            val chunk = ByteArray(16384)
            while (true) {
                val read = data.read(chunk)
                if (read >= 0) {
                    outputStream.write(chunk, 0, read)
                } else {
                    break
                }
            }
        }
    }

    /** Writes each write as one HTTP chunk; [finish] writes the terminating zero-length chunk. */
    private class ChunkedOutputStream(out: OutputStream) : java.io.FilterOutputStream(out) {
        /**
         * A single byte goes out as its own one-byte chunk.
         */
        override fun write(b: Int) = write(byteArrayOf(b.toByte()), 0, 1)

        override fun write(b: ByteArray, off: Int, len: Int) {
            if (len == 0) return
            // The size line is written in hex, so a 16384-byte write starts with "4000\r\n".
            out.write("%x\r\n".format(len).toByteArray())
            out.write(b, off, len)
            out.write("\r\n".toByteArray())
        }

        fun finish() = out.write("0\r\n\r\n".toByteArray())
    }

    /**
     * Adapts DataSource reads to InputStream. C.RESULT_END_OF_INPUT is -1, the same end marker
     * InputStream uses.
     */
    private class DataSourceInputStream(private val dataSource: DataSource) : InputStream() {
        private val singleByteArray = ByteArray(1)
        private var totalBytesRead = 0L
        private var closed = false
        override fun read(): Int {
            return if (read(singleByteArray) != C.RESULT_END_OF_INPUT) {
                // Masking keeps the result in 0..255, so a 0xFF byte is not mistaken for end of
                // input.
                singleByteArray[0].toInt() and 0xFF
            } else {
                C.RESULT_END_OF_INPUT
            }
        }

        override fun read(buffer: ByteArray): Int = read(buffer, 0, buffer.size)
        override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
            var bytesRead = dataSource.read(buffer, offset, readLength)
            bytesRead = if (bytesRead == C.RESULT_END_OF_INPUT) C.RESULT_END_OF_INPUT else bytesRead
            // Counts the bytes delivered, leaving out the end marker.
            if (bytesRead != C.RESULT_END_OF_INPUT) totalBytesRead += bytesRead
            return bytesRead
        }

        override fun close() {
            // The flag makes close idempotent, so the DataSource is closed only once even if send
            // and NanoHTTPD both close the stream.
            if (!closed) {
                dataSource.close()
                closed = true
            }
        }
    }
}
