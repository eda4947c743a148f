// Stand-in for the com.brilalio.core library (not served by any registry): the URL helper that the
// app's code calls.
package com.brilalio.core.util

import android.net.Uri

object Utils {
    /** The uri with each given query parameter set to its value; its other parameters stay as they were. */
    fun updateQueryParams(uri: Uri, vararg params: Pair<String, String>): Uri {
        val keys = params.map { it.first }.toSet()
        val builder = uri.buildUpon().clearQuery()
        uri.queryParameterNames.filter { it !in keys }.forEach { name ->
            uri.getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) }
        }
        params.forEach { (name, value) -> builder.appendQueryParameter(name, value) }
        return builder.build()
    }
}
