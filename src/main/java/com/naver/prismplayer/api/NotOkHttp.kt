/*
 * Wraps HttpURLConnection for GET and POST requests. The String, Uri and HttpUrl extensions pass
 * their arguments on to Http.get or Http.post, and makeConnection opens the connection itself. The
 * public makeConnection either lets HttpURLConnection follow redirects or, when cross-protocol
 * redirects are allowed, follows each hop itself through the private overload with redirects
 * turned off. readBody then checks the response headers to decide whether to read the body as
 * text, and unwraps gzip when the server marks it so. Smaller helpers build multiline log text for
 * Logger and convert strings or Uris to HttpUrl.
 */
@file:JvmName("NotOkHttp")

package com.naver.prismplayer.api

import android.net.Uri
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.readAsString
import java.io.IOException
import java.io.InputStream
import java.io.StringReader
import java.net.HttpURLConnection
import java.net.HttpURLConnection.HTTP_MOVED_PERM
import java.net.HttpURLConnection.HTTP_MOVED_TEMP
import java.net.HttpURLConnection.HTTP_MULT_CHOICE
import java.net.HttpURLConnection.HTTP_SEE_OTHER
import java.net.NoRouteToHostException
import java.net.ProtocolException
import java.net.SocketTimeoutException
import java.net.URL
import java.nio.charset.Charset
import java.util.Locale
import java.util.zip.GZIPInputStream

/**
 * Limit for the manual redirect loop. The check post-increments, so 21 connections are opened
 * before the 22nd pass throws with a count of 22.
 */
private const val MAX_REDIRECTS = 20
/**
 * HttpURLConnection has no named constants for 307 and 308, so they are defined here.
 */
private const val HTTP_307_TEMP_REDIRECT = 307
private const val HTTP_308_PERM_REDIRECT = 308

/**
 * Unlike the Uri and HttpUrl versions, whose default headers are an empty map, this one defaults
 * to Http.headers().
 */
@JvmOverloads
fun String.httpGet(
        headers: Map<String, String> = Http.headers(),
        hmac: String? = null,
        allowCrossProtocolRedirects: Boolean = false,
        connectTimeoutMillis: Int = 15 * 1000,
        readTimeoutMillis: Int = 15 * 1000,
        logging: String? = null,
        withCookie: Boolean = true,
        encodeQueries: Boolean = true
): HttpRequest {
    return Http.get(this, headers, hmac, allowCrossProtocolRedirects, connectTimeoutMillis, readTimeoutMillis, logging, withCookie, encodeQueries)
}

@JvmOverloads
fun Uri.httpGet(
        headers: Map<String, String> = mapOf(),
        hmac: String? = null,
        allowCrossProtocolRedirects: Boolean = false,
        connectTimeoutMillis: Int = 15 * 1000,
        readTimeoutMillis: Int = 15 * 1000,
        logging: String? = null,
        withCookie: Boolean = true,
        encodeQueries: Boolean = true
): HttpRequest {
    return Http.get(this.toString(), headers, hmac, allowCrossProtocolRedirects, connectTimeoutMillis, readTimeoutMillis, logging, withCookie, encodeQueries)
}

@JvmOverloads
fun HttpUrl.httpGet(
        headers: Map<String, String> = mapOf(),
        hmac: String? = null,
        allowCrossProtocolRedirects: Boolean = false,
        connectTimeoutMillis: Int = 15 * 1000,
        readTimeoutMillis: Int = 15 * 1000,
        logging: String? = null,
        withCookie: Boolean = true,
        encodeQueries: Boolean = true
): HttpRequest {
    return Http.get(this.toString(), headers, hmac, allowCrossProtocolRedirects, connectTimeoutMillis, readTimeoutMillis, logging, withCookie, encodeQueries)
}

@JvmOverloads
fun String.httpPost(
        headers: Map<String, String> = mapOf(),
        body: String,
        hmac: String? = null,
        allowCrossProtocolRedirects: Boolean = false,
        connectTimeoutMillis: Int = 15 * 1000,
        readTimeoutMillis: Int = 15 * 1000,
        logging: String? = null
): HttpRequest {
    // Http.post takes logging ahead of the redirect and timeout arguments, so the order here
    // differs from this function's parameter list.
    return Http.post(this, headers, body, hmac, logging, allowCrossProtocolRedirects, connectTimeoutMillis, readTimeoutMillis)
}

@JvmOverloads
fun Uri.httpPost(
        headers: Map<String, String> = mapOf(),
        body: String,
        hmac: String? = null,
        allowCrossProtocolRedirects: Boolean = false,
        connectTimeoutMillis: Int = 15 * 1000,
        readTimeoutMillis: Int = 15 * 1000,
        logging: String? = null
): HttpRequest {
    return Http.post(this.toString(), headers, body, hmac, logging, allowCrossProtocolRedirects, connectTimeoutMillis, readTimeoutMillis)
}

@JvmOverloads
fun HttpUrl.httpPost(
        headers: Map<String, String> = mapOf(),
        body: String,
        hmac: String? = null,
        allowCrossProtocolRedirects: Boolean = false,
        connectTimeoutMillis: Int = 15 * 1000,
        readTimeoutMillis: Int = 15 * 1000,
        logging: String? = null
): HttpRequest {
    return Http.post(this.toString(), headers, body, hmac, logging, allowCrossProtocolRedirects, connectTimeoutMillis, readTimeoutMillis)
}

/**
 * Adds only the quote that is missing: abc becomes "abc", "abc and abc" both become "abc". A lone
 * quote character starts and ends with a quote, so it comes back unchanged, and an empty string
 * becomes two quotes.
 */
fun String.quote() = when {
    this.startsWith("\"") || this.endsWith("\"") -> when {
        !this.startsWith("\"") -> "\"$this"
        !this.endsWith("\"") -> "$this\""
        else -> this
    }
    else -> "\"$this\""
}

fun String.prefix(prefix: String) = "$prefix$this"

internal fun StringBuilder.appendHeaders(
        headers: Map<String, String>
): StringBuilder {
    // Writes one "key: value" line per entry, in the map's iteration order.
    headers.forEach { (k, v) -> append(k).append(": ").append(v).append("\n") }
    return this
}

internal fun StringBuilder.appendMultilineText(
        text: String?,
        ellipsis: Boolean = false
): StringBuilder {
    if (text != null) {
        var prev: String? = null
        StringReader(text).readLines().forEach {
            // With ellipsis, only adjacent repeats are dropped, so the lines a, a, b, a come out
            // as a, b, a.
            if (ellipsis) {
                if (it == prev) return@forEach
                prev = it
            }
            append(it).append("\n")
        }
    }
    return this
}

internal fun StringBuilder.flush(tag: String) {
    // Splits the buffer into lines so each becomes its own verbose log entry under the tag.
    StringReader(toString()).readLines().forEach { Logger.v(tag, it) }
}

internal inline fun quite(block: () -> Unit) {
    // runCatching catches every Throwable, so any failure inside the block is silently discarded.
    runCatching { block() }
}

@Throws(
        NoRouteToHostException::class,
        SocketTimeoutException::class,
        IOException::class
)
internal fun makeConnection(
        url: String,
        headers: Map<String, String> = mapOf(),
        body: String? = null,
        method: String = "GET",
        allowCrossProtocolRedirects: Boolean = false,
        connectTimeoutMillis: Int = 15 * 1000,
        readTimeoutMillis: Int = 15 * 1000
): HttpURLConnection {
    fun handleRedirect(url: URL, location: String?): URL {
        val realLocation = location ?: throw ProtocolException("Null location redirect")
        val newUrl = URL(url, realLocation)
        val protocol = newUrl.protocol
        if ("https" != protocol && "http" != protocol) {
            throw ProtocolException("Unsupported protocol redirect: $protocol")
        }
        return newUrl
    }

    // In this case, redirects are left to HttpURLConnection's own handling through followRedirects
    // = true.
    if (!allowCrossProtocolRedirects) {
        return makeConnection(
                URL(url),
                headers,
                body,
                method,
                followRedirects = true,
                connectTimeoutMillis = connectTimeoutMillis,
                readTimeoutMillis = readTimeoutMillis
        )
    }

    var currentUrl = URL(url)
    var redirectCount = 0
    var currentMethod = method
    var currentBody = body
    while (true) {
        if (redirectCount++ > MAX_REDIRECTS) {
            throw NoRouteToHostException("Too many redirects: $redirectCount")
        }

        // Each hop opens a fresh connection with automatic redirects off, so this loop sees every
        // 3xx response.
        val conn = makeConnection(
                currentUrl,
                headers,
                currentBody,
                currentMethod,
                followRedirects = false,
                connectTimeoutMillis = connectTimeoutMillis,
                readTimeoutMillis = readTimeoutMillis
        )
        // Reading responseCode makes the connection fetch the status line and headers, so Location
        // can be read next.
        val code = conn.responseCode
        val location = conn.getHeaderField("Location")
        // GET and HEAD keep their method on all six codes. POST is turned into a bodiless GET for
        // 300 to 303 only. A POST receiving 307 or 308, or any other code, ends the loop and hands
        // the still-open connection to the caller.
        when {
            (currentMethod == "GET" || currentMethod == "HEAD") && (code == HTTP_MULT_CHOICE
                    || code == HTTP_MOVED_PERM
                    || code == HTTP_MOVED_TEMP
                    || code == HTTP_SEE_OTHER
                    || code == HTTP_307_TEMP_REDIRECT
                    || code == HTTP_308_PERM_REDIRECT) -> {
                // Disconnects the redirect response before opening the next hop, so each discarded
                // connection is released.
                conn.disconnect()
                currentUrl = handleRedirect(currentUrl, location)
            }
            currentMethod == "POST" && (code == HTTP_MULT_CHOICE
                    || code == HTTP_MOVED_PERM
                    || code == HTTP_MOVED_TEMP
                    || code == HTTP_SEE_OTHER) -> {
                conn.disconnect()
                currentUrl = handleRedirect(currentUrl, location)
                currentMethod = "GET"
                currentBody = null
            }
            else -> {
                return conn
            }
        }
    }
}

@Throws(
        NoRouteToHostException::class,
        SocketTimeoutException::class,
        IOException::class
)
private fun makeConnection(
        url: URL,
        headers: Map<String, String> = mapOf(),
        httpBody: String? = null,
        httpMethod: String = "GET",
        allowGzip: Boolean = true,
        followRedirects: Boolean = false,
        connectTimeoutMillis: Int = 15 * 1000,
        readTimeoutMillis: Int = 15 * 1000
): HttpURLConnection {
    // Wrapping for Firebase Performance Monitoring happens before the cast, and the cast needs an
    // http or https URL.
    val instrument = FirebasePerfUrlConnection.instrument(url.openConnection())
    val conn = instrument as HttpURLConnection
    conn.let { hc ->
        hc.connectTimeout = connectTimeoutMillis
        hc.readTimeout = readTimeoutMillis
        hc.requestMethod = httpMethod
        headers.forEach { (k, v) -> hc.setRequestProperty(k, v) }
        // This is set after the caller's headers and replaces any Accept-Encoding they supplied.
        if (allowGzip) {
            hc.setRequestProperty("Accept-Encoding", "gzip")
        } else {
            hc.setRequestProperty("Accept-Encoding", "identity")
        }

        // Encoding to UTF-8 first makes the fixed length count bytes rather than characters, so
        // "é" counts as 2.
        val bodyBytes = httpBody?.toByteArray(Charset.forName("UTF-8"))

        // Redirect behaviour and the streaming mode below must be set before connect() is called.
        hc.instanceFollowRedirects = followRedirects
        if (bodyBytes != null) {
            hc.doOutput = true
            // Sends an exact Content-Length and streams the body without buffering it in memory.
            hc.setFixedLengthStreamingMode(bodyBytes.size)

            // write body and connect to server
            hc.connect()
            // use closes the output stream once the whole body is written.
            hc.outputStream.use {
                it.write(bodyBytes)
            }
        } else {
            // connect to server
            hc.connect()
        }

        return conn
    }
}

private fun HttpURLConnection.hasTextBody(): Boolean {
    // The body counts as text only if its length is positive or it is chunked. A missing
    // Content-Type, or a length of zero or -1 without chunking, yields false. For example,
    // "Application/JSON; charset=UTF-8" lowercases to a match.
    if (contentLength > 0 || getHeaderField("Transfer-Encoding") == "chunked") {
        val contentType = contentType?.lowercase(Locale.US) ?: return false
        return contentType.contains("application/xml")
                || contentType.contains("application/json")
                || contentType.contains("application/x-mpegurl")
                || contentType.startsWith("text/")
    }
    return false
}

/**
 * Returns the text together with the stream it was read from, or null with the untouched raw
 * stream for non-text bodies so binary data can still be read. The default inputStream throws
 * IOException on 4xx and 5xx responses, so callers can pass errorStream instead.
 */
internal fun HttpURLConnection.readBody(stream: InputStream = inputStream): Pair<String?, InputStream> {
    if (!hasTextBody()) {
        return null to stream
    }
    // Only an exact gzip Content-Encoding, ignoring case, gets decompressed. Anything else is read
    // as is.
    val bodyStream = if ("gzip".equals(contentEncoding, ignoreCase = true)) {
        GZIPInputStream(stream)
    } else {
        stream
    }
    return bodyStream.readAsString() to bodyStream
}

/**
 * When HttpUrl.newBuilder returns null, the result falls back to HttpUrl.EMPTY instead of
 * throwing.
 */
fun String.toHttpUrl(encodeQueries: Boolean = true): HttpUrl {
    return HttpUrl.newBuilder(
            Uri.parse(this),
            encodeQueries
    )?.build() ?: HttpUrl.EMPTY
}

/**
 * Same fallback to HttpUrl.EMPTY, but it skips parsing because the Uri is already built.
 */
fun Uri.toHttpUrl(encodeQueries: Boolean = true): HttpUrl {
    return HttpUrl.newBuilder(
            this,
            encodeQueries
    )?.build() ?: HttpUrl.EMPTY
}
