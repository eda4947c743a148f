/*
 * Collects the building blocks for HTTP calls: a form-encoded body, header maps and HttpRequest
 * objects for GET and POST that share 15-second timeout defaults. Callers build a body with
 * formBody and headers with one of the headers overloads, then pass both into get or post. get and
 * post only construct an HttpRequest from their arguments and leave its handling to HttpRequest.
 */
package com.naver.prismplayer.api

import android.net.Uri
import com.naver.prismplayer.player.PrismPlayer

/**
 * @suppress
 */
class Http {
    companion object {
        const val DEFAULT_CONNECT_TIMEOUT_MILLIS = 15_000
        const val DEFAULT_READ_TIMEOUT_MILLIS = 15_000
        const val API_TIMEOUT_MILLIS = 15_000L

        const val CONTENT_TYPE_FORM = "application/x-www-form-urlencoded"
        const val CONTENT_TYPE_JSON = "application/json"

        const val HEAD = "HEAD"
        const val GET = "GET"
        const val POST = "POST"

        @JvmStatic
        fun formBody(vararg pairs: Pair<String, String>): String {
            return pairs
                .fold(Uri.Builder()) { builder, param ->
                    builder.appendQueryParameter(param.first, param.second)
                }
                .build()
                .encodedQuery.orEmpty()
        }

        @JvmStatic
        fun headers(vararg pairs: Pair<String, String>): Map<String, String> = mapOf(*pairs)

        @JvmStatic
        @JvmOverloads
        fun headers(
            userAgent: String? = PrismPlayer.configuration.userAgent,
            contentType: String? = null,
            extras: Map<String, String> = emptyMap()
        ): Map<String, String> = mutableMapOf<String, String>().apply {
            // The default user agent is read from PrismPlayer.configuration on every call. Passing
            // null leaves the header out.
            userAgent?.let { set("User-Agent", it) }
            contentType?.let { set("Content-Type", it) }
            if (extras.isNotEmpty()) {
                // Extras go in last, so an entry keyed exactly "User-Agent" or "Content-Type"
                // replaces the value set above. Keys are case-sensitive, so "user-agent" would be
                // added as a second entry.
                putAll(extras)
            }
        }

        @JvmStatic
        @JvmOverloads
        fun get(
            url: String,
            headers: Map<String, String> = emptyMap(),
            hmac: String? = null,
            allowCrossProtocolRedirects: Boolean = false,
            connectTimeoutMillis: Int = DEFAULT_CONNECT_TIMEOUT_MILLIS,
            readTimeoutMillis: Int = DEFAULT_READ_TIMEOUT_MILLIS,
            logging: String? = null,
            withCookie: Boolean = true,
            encodeQueries: Boolean = true
        ): HttpRequest = HttpRequest(url, headers, GET, body = null, hmac = hmac,
            allowCrossProtocolRedirects = allowCrossProtocolRedirects,
            connectTimeoutMillis = connectTimeoutMillis,
            readTimeoutMillis = readTimeoutMillis,
            logging = logging,
            withCookie = withCookie,
            encodeQueries = encodeQueries
        )

        @JvmStatic
        @JvmOverloads
        fun post(
            url: String,
            headers: Map<String, String> = emptyMap(),
            body: String,
            hmac: String? = null,
            logging: String? = null,
            allowCrossProtocolRedirects: Boolean = false,
            connectTimeoutMillis: Int = DEFAULT_CONNECT_TIMEOUT_MILLIS,
            readTimeoutMillis: Int = DEFAULT_READ_TIMEOUT_MILLIS
        ): HttpRequest = HttpRequest(url, headers, POST, body = body, hmac = hmac, logging = logging,
            allowCrossProtocolRedirects = allowCrossProtocolRedirects,
            connectTimeoutMillis = connectTimeoutMillis,
            readTimeoutMillis = readTimeoutMillis
        )
    }
}
