/*
 * Writes an OkHttp request body into an Okio buffer and reads it back as UTF-8, yielding an empty
 * string on IOException.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.extension

import java.io.IOException
import okhttp3.RequestBody
import okio.Buffer

fun RequestBody.toBodyString(): String =
    Buffer().let {
        try {
            writeTo(it)
            it.readUtf8()
        } catch (e: IOException) {
            ""
        }
    }
