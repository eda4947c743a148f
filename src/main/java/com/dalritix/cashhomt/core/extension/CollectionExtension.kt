package com.dalritix.cashhomt.core.extension

import java.net.URLEncoder

fun <T> List<T>.toArrayList(): ArrayList<T> = ArrayList(this)

fun dataOf(vararg pairs: Pair<String, String>): List<Pair<String, String>> = pairs.toList()

/** Form-encodes the pairs as a web view's POST body: key=value&key=value. */
fun postDataEncodeOf(vararg pairs: Pair<String, String>): ByteArray =
    pairs.joinToString("&") { (key, value) -> "${URLEncoder.encode(key, "UTF-8")}=${URLEncoder.encode(value, "UTF-8")}" }
        .toByteArray()
