/*
 * Holds a URL both as separate parts and as one full string, and provides a mutable Builder that
 * fills those parts through setter calls or by parsing an Android Uri. Builder.build() assembles
 * the string through Builder.toString() and turns the builder into an immutable HttpUrl. The
 * equality, hash and toString of that HttpUrl rest on the string alone. buildUpon() goes the other
 * way: it seeds a new Builder from an instance's parts, so a caller can change one part and
 * rebuild.
 */
package com.naver.prismplayer.api

import android.net.Uri
import com.naver.prismplayer.utils.substring
import java.net.URI
import java.net.URL
import java.net.URLEncoder

class HttpUrl private constructor(
    val scheme: String? = null,
    val host: String? = null,
    val userInfo: String? = null,
    val authority: String? = null,
    val path: String? = null,
    val port: Int? = null,
    val queryParams: List<Pair<String, String>>? = null,
    val fragment: String? = null,
    val url: String
) {

    /**
     * Equality ignores the separate parts and compares only the url string, and hashCode below
     * matches that.
     */
    override fun equals(other: Any?): Boolean =
        (other as? HttpUrl)?.url == this.url

    override fun hashCode(): Int = url.hashCode()

    override fun toString(): String = url

    /**
     * Each part is copied with the setters' default urlEncode false, so stored values are not
     * encoded again. url itself is not copied, so for an instance with no scheme the rebuilt
     * string falls back to an empty url.
     */
    fun buildUpon(): Builder = Builder().apply {
        scheme(scheme)
        userInfo(userInfo)
        authority(authority)
        host(host)
        path(path)
        port(port)
        queryParams(queryParams)
        fragment(fragment)
    }

    fun toURL(): URL {
        return URL(url)
    }

    fun toURI(): URI {
        return URI(url)
    }

    fun toUri(): Uri {
        return Uri.parse(url)
    }

    class Builder {

        private val TAG = "HttpUrl@Builder"

        private var scheme: String? = null
        private var userInfo: String? = null
        private var authority: String? = null
        private var host: String? = null
        private var path: String? = null
        private var port: Int? = null
        private var queryParams: List<Pair<String, String>>? = null
        private var fragment: String? = null
        /**
         * Only parse sets this, and toString returns it whenever scheme is null.
         */
        private var url: String = ""

        private fun defaultPort(scheme: String): Int {
            return when (scheme) {
                "http" -> 80
                "https" -> 443
                else -> -1
            }
        }

        /**
         * An explicit port wins. Otherwise the scheme's default applies, so https gives 443, and
         * with neither a port nor a scheme the result is -1.
         */
        private fun effectivePort(): Int {
            return port ?: scheme?.let(this::defaultPort) ?: -1
        }

        /**
         * Uses URLEncoder form encoding, so a space becomes '+' and '/' becomes %2F, which also
         * applies to a whole path passed with urlEncode true.
         */
        private fun encodeUrl(value: String): String =
            URLEncoder.encode(value, "UTF-8")

        fun scheme(scheme: String?) = also { this.scheme = scheme }

        fun userInfo(userInfo: String?) = also { this.userInfo = userInfo }

        fun authority(authority: String?) = also { this.authority = authority }

        fun host(host: String?) = also { this.host = host }

        /**
         * The path is encoded only when urlEncode is true, and a null path stays null either way.
         */
        fun path(path: String?, urlEncode: Boolean = false) = also {
            this.path = path?.takeIf { urlEncode }?.let(this::encodeUrl) ?: path
        }

        fun port(port: Int?) = also { this.port = port }

        /**
         * With urlEncode true only the values are encoded. Blank values such as "" or " " are kept
         * as given, and keys are left untouched.
         */
        fun queryParams(queryParams: List<Pair<String, String>>?, urlEncode: Boolean = false) = also {
            this.queryParams = queryParams?.takeIf { urlEncode }?.map {
                it.first to (it.second.takeUnless(String::isBlank)?.let(this::encodeUrl) ?: it.second)
            } ?: queryParams
        }

        fun fragment(fragment: String?, urlEncode: Boolean = false) = also {
            this.fragment = fragment?.takeIf { urlEncode }?.let(this::encodeUrl) ?: fragment
        }

        /**
         * Takes path, user info, authority and fragment in their encoded form. Uri.EMPTY throws
         * IllegalArgumentException, which newBuilder turns into null.
         */
        fun parse(uri: Uri, encodeQueries: Boolean = true): Builder = apply {
            require(uri != Uri.EMPTY) { "$TAG  parse: uri is empty" }
            scheme = uri.scheme
            // bracketed (IPv6) hosts are taken from the authority, with the brackets kept
            host = uri.host?.takeIf { it.contains('[') }?.let {
                uri.authority?.let { authority ->
                    authority.substring("[", "]", false, false) ?: uri.host
                } ?: uri.host
            } ?: uri.host
            userInfo = uri.encodedUserInfo
            authority = uri.encodedAuthority
            path = uri.encodedPath
            // Uri reports a missing port as -1, which is stored as null so that toString derives
            // the port from the scheme.
            port = uri.port.takeUnless { it == -1 }
            // Blank names are dropped and only the first value of each name is kept, so ?a=1&a=2
            // yields the single pair a=1. getQueryParameters returns decoded values, and these are
            // encoded again when encodeQueries is true.
            uri.queryParameterNames?.takeIf { it.isNotEmpty() }?.let { names ->
                queryParams = names.asSequence()
                    .filter(String::isNotBlank)
                    .mapNotNull { key ->
                        uri.getQueryParameters(key)?.takeIf { it.isNotEmpty() }?.first()?.let { value ->
                            (if (encodeQueries) URLEncoder.encode(key, "UTF-8") else key) to
                                (if (encodeQueries) URLEncoder.encode(value, "UTF-8") else value)
                        }
                    }
                    .toList()
            }
            fragment = uri.encodedFragment
            url = uri.toString()
        }

        override fun toString(): String {
            val sb = StringBuilder()
            if (scheme != null) {
                sb.append(scheme)
                sb.append("://")
            }
            if (userInfo != null) {
                sb.append(userInfo)
                sb.append('@')
            }
            if (host != null) {
                sb.append(host)
            }
            // With a scheme set, the port is written only when it differs from the scheme's
            // default. For example, https with port null resolves to 443 and writes nothing, while
            // https with 8080 writes :8080.
            if (port == null || scheme != null) {
                val port = effectivePort()
                if (scheme != null) {
                    if (port != defaultPort(scheme!!)) {
                        sb.append(':')
                        sb.append(port)
                    }
                } else {
                    sb.append(':')
                    sb.append(port)
                }
            }
            if (path != null) {
                sb.append(path)
            }
            if (queryParams != null) {
                // Pairs are joined as ?a=1&b, where a pair with an empty value writes just its
                // key. An empty list still yields a lone '?'.
                sb.append(queryParams!!.joinToString(separator = "&", prefix = "?") {
                    it.first + if (it.second.isNotEmpty()) "=${it.second}" else ""
                })
            }
            if (fragment != null) {
                sb.append("#")
                sb.append(fragment)
            }
            if (sb.isEmpty() || scheme == null) {
                sb.clear()
                sb.append(url)
            }
            return sb.toString()
        }

        /**
         * The url is computed once here, so later setter calls on this builder do not change an
         * instance that is already built.
         */
        fun build(): HttpUrl = HttpUrl(
            scheme = scheme,
            userInfo = userInfo,
            authority = authority,
            host = host,
            path = path,
            port = port,
            queryParams = queryParams,
            fragment = fragment,
            url = this.toString()
        )
    }

    companion object {

        /**
         * Every part is null and url is empty, so this equals any HttpUrl whose url is "".
         */
        @JvmStatic
        val EMPTY = HttpUrl(url = "")

        /**
         * Returns null instead of throwing when parsing fails, including for Uri.EMPTY.
         */
        @JvmStatic
        fun newBuilder(uri: Uri, encodeQueries: Boolean = true): Builder? =
            try {
                Builder().parse(uri, encodeQueries)
            } catch (e: Exception) {
                null
            }
    }
}
