/*
 * Value object holding a response's status code, content type, headers and body text.
 */
package com.naver.prismplayer.api

data class HttpResponse(
        val responseCode: Int,
        val contentType: String,
        val headers: Map<String, String>,
        val body: String
)
