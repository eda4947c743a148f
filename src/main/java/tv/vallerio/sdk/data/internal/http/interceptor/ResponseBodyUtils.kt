/*
 * Reads an error body as text without consuming it, returning null unless the content type is
 * application/json.
 */
package tv.vallerio.sdk.data.internal.http.interceptor

import java.nio.charset.Charset

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody

import okio.Buffer

internal object ResponseBodyUtils {

    private val APPLICATION_JSON = "application/json".toMediaTypeOrNull()

    fun extractRawBody(value: ResponseBody): String? {
        return try {
            val contentType = value.contentType() ?: return null

            // Only type and subtype are compared, ignoring case and parameters, so
            // "application/json; charset=utf-8" matches.
            if (!(APPLICATION_JSON?.type ?: "").equals(contentType.type, ignoreCase = true)
                || !(APPLICATION_JSON?.subtype ?: "").equals(contentType.subtype, ignoreCase = true)
            ) {
                return null
            }

            // The whole source is buffered and a clone is read, leaving the original buffer
            // intact. The charset falls back to the platform default.
            cloneBuffer(value).use {
                it.readString(contentType.charset() ?: Charset.defaultCharset())
            }
        } catch (th: Throwable) {
            null
        }
    }

    private fun cloneBuffer(body: ResponseBody): Buffer {
        val source = body.source()
        source.request(Long.MAX_VALUE)
        return source.buffer().clone()
    }
}
