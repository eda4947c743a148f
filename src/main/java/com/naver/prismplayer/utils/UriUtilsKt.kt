/*
 * Builds query strings through UriQueryStringBuilder and splits them back into key/value pairs
 * without URL-decoding.
 */
@file:JvmName("UriUtilsKt")

package com.naver.prismplayer.utils

/**
 * uri query를 생성한다.
 */
fun buildUriQueryString(builderAction: UriQueryStringBuilder.() -> Unit): String =
    UriQueryStringBuilder().apply(builderAction).toString()

/**
 * uri query 문자열을 파싱한다.
 */
fun parseUriQuery(query: String): List<Pair<String, String>> {
    val str = query.trimStart { it.isWhitespace() || it == '?' }
    val list = mutableListOf<Pair<String, String>>()
    var key = ""
    var valueStart = 0
    var start = 0
    // Example: "?a=1&b=2" yields (a,1),(b,2); a segment without '=' merges into the next key, so
    // "a&b=2" yields ("a&b","2"), and an empty query yields an empty list.
    while (true) {
        start = str.indexOf('=', start).takeIf { it >= 0 } ?: return list
        key = str.substring(valueStart, start)
        val index = str.indexOf('&', start + 1).takeIf { it >= 0 } ?: break
        list += key to str.substring(start + 1, index)
        start = index + 1
        valueStart = start
    }
    list += key to str.substring(start + 1)
    return list
}
