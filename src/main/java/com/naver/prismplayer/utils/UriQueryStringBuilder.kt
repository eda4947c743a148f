/*
 * Accumulates a URL-encoded query as key=value pairs, each followed by '&', and drops the final
 * '&' when converted to a string. As a CharSequence it exposes the raw buffer, trailing '&'
 * included.
 */
package com.naver.prismplayer.utils

import java.net.URLEncoder

class UriQueryStringBuilder : CharSequence {
    override val length: Int
        get() = builder.length

    private val builder = StringBuilder()

    override fun get(index: Int): Char = builder[index]
    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
        builder.subSequence(startIndex, endIndex)

    /**
     * Both parts are URL-encoded as UTF-8, so append("q", "a b") writes q=a+b&; an empty key
     * throws IllegalArgumentException.
     */
    fun append(key: String, value: Any) {
        URLEncoder.encode(key.getNotEmptyOrThrow(), "UTF-8").let {
            appendEncoded(it, URLEncoder.encode(value.toString(), "UTF-8"))
        }
    }

    fun appendEncoded(key: String, value: Any) {
        builder.append(key.getNotEmptyOrThrow())
            .append('=')
            .append(value)
            .append('&')
    }

    /**
     * Unlike append, an empty key here yields false instead of throwing.
     */
    fun appendNotEmpty(key: String, value: CharSequence?): Boolean =
        if (key.isEmpty() || value.isNullOrEmpty()) {
            false
        } else {
            append(key, value)
            true
        }

    fun appendNotNull(key: String, value: Any?): Boolean =
        if (value == null) {
            false
        } else {
            append(key, value)
            true
        }

    fun <T> appendIf(
        key: String,
        value: T,
        predicate: (T) -> Boolean
    ): Boolean =
        if (predicate(value)) {
            append(key, value as Any)
            true
        } else {
            false
        }

    fun clear() {
        builder.clear()
    }

    /**
     * Example: a buffer of q=a+b&n=1& returns q=a+b&n=1, and an empty buffer returns an empty
     * string.
     */
    override fun toString(): String = builder.lastOrNull()?.let {
        if (it != '&') {
            builder.toString()
        } else {
            subSequence(0, length - 1)
        }
    }?.toString() ?: ""

    private fun String.getNotEmptyOrThrow(name: String = "key"): String = if (length > 0) {
        this
    } else {
        throw IllegalArgumentException("'$name' must not be empty.")
    }
}
