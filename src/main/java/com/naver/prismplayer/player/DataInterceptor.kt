/*
 * Lets a hook answer data requests: intercept receives the request and a function that performs
 * it, and returns a Response, or null by default.
 */
package com.naver.prismplayer.player

import android.net.Uri
import com.naver.prismplayer.utils.readAsByteArray
import java.io.InputStream

interface DataInterceptor {
    fun intercept(
        request: Request, executeRequest: (Request) -> Response
    ): Response? {
        return null
    }

    data class Request(
        val uri: Uri,
        val httpMethod: String? = null,
        val body: ByteArray? = null,
        val headers: Map<String, String> = emptyMap(),
        val position: Long = 0,
        val length: Long = -1,
        val extras: Map<String, Any?> = emptyMap()
    )

    data class Response(
        val request: Request,
        val data: InputStream,
        val length: Long = 0,
        val headers: Map<String, List<String>> = emptyMap(),
        val error: Throwable? = null
    ) {

        /**
         * Reads the stream once, on first access; later calls reuse those bytes.
         */
        val body by lazy { data.readAsByteArray() }

        /**
         * Decodes body using the platform default charset.
         */
        val text: String get() = String(body)
    }
}
