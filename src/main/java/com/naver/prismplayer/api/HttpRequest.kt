/*
 * Performs one blocking HTTP call over HttpURLConnection and returns an HttpResponse or throws an
 * HttpException. execute builds the URL, may add a Cookie header, connects, reads status, headers
 * and body, and disconnects on each exit it handles. A shared AtomicBoolean is checked between
 * these steps so that executeAsSingle can stop a call already in progress. It sets the flag when
 * its subscription is disposed. When logcat logging is on and a logging tag is given, request and
 * response text are collected in one StringBuilder and flushed once at the end.
 */
package com.naver.prismplayer.api

import com.naver.prismplayer.net.cookieOf
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.SystemClockCompat
import com.naver.prismplayer.utils.beautifyJson
import com.naver.prismplayer.utils.beautifyXml
import com.naver.prismplayer.utils.encrypt
import com.naver.prismplayer.utils.observeOnUi
import com.naver.prismplayer.utils.subscribeOnIo

import io.reactivex.Single

import java.net.HttpURLConnection
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds only request settings, and each execute call opens its own connection, so one instance can
 * be run more than once.
 */
class HttpRequest @JvmOverloads constructor(
        val url: String,
        val headers: Map<String, String> = emptyMap(),
        val method: String,
        val body: String?,
        val hmac: String? = null,
        val allowCrossProtocolRedirects: Boolean = false,
        val connectTimeoutMillis: Int = 15_000,
        val readTimeoutMillis: Int = 15_000,
        val logging: String? = null,
        val withCookie: Boolean = true,
        val encodeQueries: Boolean = true) {

    /**
     * No other code holds this flag, so this call cannot be canceled.
     */
    fun execute(): HttpResponse = execute(AtomicBoolean(false))

    internal fun execute(isCanceled: AtomicBoolean): HttpResponse {
        val httpUrl = url.toHttpUrl(encodeQueries)
        require(httpUrl != HttpUrl.EMPTY) { "httpUrl is empty" }

        // A Cookie header from the caller always wins. A looked-up cookie is added only when
        // withCookie is set and cookieOf returns non-null.
        val headers = if (withCookie && !headers.keys.contains("Cookie")) {
            httpUrl.toURI().cookieOf()?.let {
                headers.toMutableMap().apply {
                    put("Cookie", it)
                }.toMap()
            } ?: headers
        } else {
            headers
        }

        // log stays null unless both conditions hold, and each later log step is skipped through
        // the null checks.
        val log = if (PrismPlayer.configuration.logcat && logging != null) {
            StringBuilder()
        } else null
        val tag = logging ?: ""

        val beginAt = SystemClockCompat.elapsedRealtime()
        // url after hmac processing
        val processedUrl = httpUrl.toString().encrypt(hmac)
        log?.apply {
            append("HTTP $method $processedUrl\n")
            appendHeaders(headers)
            append("----\n")
            appendMultilineText(body)
        }

        val connection = try {
            makeConnection(
                    processedUrl,
                    headers,
                    body,
                    method,
                    allowCrossProtocolRedirects,
                    connectTimeoutMillis,
                    readTimeoutMillis)
        } catch (e: Exception) {
            // Failures while opening the connection and while reading the status line both surface
            // as code -111, with the original exception as the cause.
            throw HttpException(-111, message = "Unable to connect to $processedUrl", cause = e)
        }
        checkCanceled(isCanceled, connection)
        val (statusCode, statusMessage) = try {
            connection.responseCode to connection.responseMessage
        } catch (e: Exception) {
            quite { connection.disconnect() }
            throw HttpException(-111, message = "Unable to connect to $processedUrl", cause = e)
        }
        checkCanceled(isCanceled, connection)
        // Reads header keys by index until the first null key. getHeaderField(key) gives one value
        // per key, so repeated header names collapse into a single entry.
        val responseHeaders = mutableMapOf<String, String>().apply {
            var i = 0
            while (true) {
                val key = connection.getHeaderFieldKey(i++) ?: break
                val value = connection.getHeaderField(key) ?: continue
                put(key, value)
            }
        }

        // Any status outside 2xx, such as 304 or 404, takes this path and always ends in an
        // exception that carries the headers and body text.
        if (statusCode !in 200..299) {
            val errorStream = try {
                connection.errorStream ?: connection.inputStream
            } catch (e: Exception) {
                quite { connection.disconnect() }
                throw HttpException(statusCode, responseHeaders, "", message = "HTTP $statusCode $statusMessage", cause = e)
            }
            val body = connection.readBody(errorStream)
            quite { body.second.close() }
            quite { connection.disconnect() }
            val bodyString = body.first
                    ?: ""

            flushLog(log,
                    beginAt,
                    statusCode,
                    statusMessage,
                    responseHeaders,
                    tag,
                    bodyString)

            val errorMessage = buildString {
                appendLine("HTTP $statusCode $statusMessage")
                responseHeaders.forEach {
                    appendLine("${it.key}: ${it.value}")
                }
                appendLine(bodyString)
            }

            // The message puts the status, each header and the body on their own lines, so the
            // whole response shows in the exception text.
            throw HttpException(statusCode, responseHeaders, bodyString, errorMessage)
        }
        val contentType = connection.contentType
                ?: ""
        val bodyStream = connection.inputStream
        val body = connection.readBody(bodyStream)
        quite { body.second.close() }
        // If a cancel arrives during the body read, the fully read response is still discarded.
        checkCanceled(isCanceled, connection)

        val response = HttpResponse(
                responseCode = statusCode,
                contentType = contentType,
                headers = responseHeaders,
                body = body.first ?: ""
        )
        quite { connection.disconnect() }

        flushLog(log,
                beginAt,
                statusCode,
                statusMessage,
                responseHeaders,
                tag,
                body.first ?: "",
                contentType)

        return response
    }

    private fun checkCanceled(ab: AtomicBoolean, connection: HttpURLConnection) {
        if (ab.get()) {
            quite { connection.disconnect() }
            throw HttpException(-112)
        }
    }

    /**
     * Elapsed time is printed in seconds: 1530 ms since beginAt gives elapsed-time=1.53. JSON and
     * XML bodies are pretty-printed based on the content type before the entry is flushed under
     * the logging tag.
     */
    private fun flushLog(builder: StringBuilder?,
                         startTime: Long,
                         statusCode: Int,
                         statusMessage: String,
                         responseHeaders: Map<String, String>,
                         logging: String,
                         body: String,
                         contentType: String = "") {
        builder ?: return
        builder.append("<<< elapsed-time=${(SystemClockCompat.elapsedRealtime() - startTime) / 1000.0} seconds\n")
        builder.append("HTTP $statusCode $statusMessage\n")
        builder.appendHeaders(responseHeaders)
        when {
            contentType.contains("application/json") -> builder.appendMultilineText(beautifyJson(body))
            contentType.contains("application/xml") -> builder.appendMultilineText(beautifyXml(body))
            else -> builder.appendMultilineText(body)
        }
        builder.flush(logging)
    }

    /**
     * The flag is created on each call, so disposing a returned Single cancels only its own
     * request. The work is placed with subscribeOnIo and results are delivered through
     * observeOnUi.
     */
    fun executeAsSingle(): Single<HttpResponse> {
        val isCanceled = AtomicBoolean(false)
        return Single.create<HttpResponse> { emitter ->
            if (emitter.isDisposed) {
                return@create
            }
            // The disposed checks keep a result or error from being emitted after the subscriber
            // has gone.
            try {
                execute(isCanceled).let { response ->
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(response)
                    }
                }
            } catch (e: Exception) {
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        }.subscribeOnIo().observeOnUi()
                .doOnDispose { isCanceled.set(true) }
    }
}
