/*
 * Maps each query parameter name in a URI string to all its values; a repeated name keeps every
 * value in order.
 */
package com.dalritix.dalritix.v2.extension

import android.net.Uri

fun String.arguments(): Map<String, List<String?>> {

    var argMap = mapOf<String, List<String?>>()

    val uri: Uri = Uri.parse(this)
    val set = uri.queryParameterNames

    for (item in set) {
        val argList = uri.getQueryParameters(item)
        argMap = argMap.plus(listOf(item to argList))
    }

    return argMap
}
