/*
 * Runs a local HTTP server that forwards GET requests to the host of contentUrl, joining each
 * request's path and query onto that URL. A subclass can redirect a request or answer it directly
 * through interceptHttpGet. Otherwise the upstream body is streamed back with status OK, together
 * with the first value of each upstream header. proxyUrl is contentUrl rewritten to http with this
 * server's authority, so a player given it reaches serve. Requests with other methods fall through
 * to NanoHTTPD's own handling.
 */
package com.naver.prismplayer.player.proxy

import android.net.Uri

import androidx.media3.common.C
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultHttpDataSource

import com.naver.prismplayer.utils.build
import fi.iki.elonen.NanoHTTPD

open class MockProxyServer(
    val contentUrl: Uri,
    domain: String = "127.0.0.1",
    port: Int = randomPort()
) : NanoHTTPD(domain, port) {

    /**
     * Every upstream fetch made by serve sends this fixed user agent.
     */
    private val httpFactory = DefaultHttpDataSource.Factory().setUserAgent("Secure-Live")

    val proxyUrl = contentUrl.buildUpon().scheme("http").encodedAuthority("$domain:$port").build()

    /**
     * start and end are the parsed Range bounds. By default they are dropped and the call goes to
     * the one-argument overload, so a subclass may override either one.
     */
    protected open fun interceptHttpGet(url: Uri, start: Long, end: Long): Pair<Uri, Response?>? {
        return interceptHttpGet(url)
    }

    override fun serve(session: IHTTPSession): Response {
        val path = session.uri
        val query = session.queryParameterString
        if (session.method != Method.GET) {
            return super.serve(session)
        }
        // Scheme and authority stay those of contentUrl, and only the path and query come from the
        // request.
        val url = contentUrl.build {
            encodedPath(path)
            if (query.isNullOrEmpty().not()) {
                query?.let { encodedQuery(it) }
            }
        }

        // Range 헤더 (bytes=start-end) 파싱
        val range = session.headers["Range"]?.trim()?.let { range ->
            if (range.startsWith("bytes=")) {
                // For example, "bytes=100-199" gives 100 to 199, "bytes=100-" gives 100 to null,
                // and "bytes=-500" gives null to 500.
                range.substring(6).split('-').let {
                    it[0].toLongOrNull() to it.getOrNull(1)?.toLongOrNull()
                }
            } else {
                null
            }
        }
        // Missing bounds become 0 and Long.MAX_VALUE. They are only handed to interceptHttpGet,
        // because the DataSpec below carries no position or length.
        val requestStart = range?.first ?: 0L
        val requestEnd = range?.second ?: Long.MAX_VALUE

        var service: Response? = null
        // A null result keeps the request URL, and a non-null response returns at once without any
        // upstream fetch.
        val redirectUrl = interceptHttpGet(url, requestStart, requestEnd)?.let { (replaceUrl, newService) ->
            service = newService
            replaceUrl
        } ?: url
        service?.let {
            return it
        }
        val src = httpFactory.createDataSource()
        val spec = DataSpec.Builder().setUri(redirectUrl).setFlags(DataSpec.FLAG_ALLOW_GZIP).build()
        var contentLength = src.open(spec)
        val transferEncoding = src.responseHeaders["Transfer-Encoding"]
        // A chunked transfer makes the length unknown; otherwise a Content-Length header, when
        // present, replaces the length returned by open.
        if (transferEncoding != null && transferEncoding.contains("chunked")) {
            contentLength = C.LENGTH_UNSET.toLong()
        } else {
            src.responseHeaders["Content-Length"]?.get(0)?.run {
                contentLength = toLong()
            }
        }

        service = ProxyServer.HttpResponse(Response.Status.OK, src, contentLength).also {
            // Entries with a null key are skipped.
            src.responseHeaders.forEach { (key, value) ->
                if (key != null && value.size >= 1) {
                    it.addHeader(key, value[0])
                }
            }
        }

        return service
    }

    protected fun error(code: Int): Response {
        // A code that matches no NanoHTTPD status, such as 599, falls back to NOT_FOUND.
        val status = Response.Status.values().firstOrNull { it.requestStatus == code }
            ?: Response.Status.NOT_FOUND
        return newFixedLengthResponse(status, "text/plain", status.description)
    }

    /**
     * Returning null sends the request upstream unchanged.
     */
    protected open fun interceptHttpGet(url: Uri): Pair<Uri, Response?>? {
        return null
    }

}
