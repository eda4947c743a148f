/*
 * Parses a method name without regard to case into GET, treating null or any other value as POST.
 */
package com.dalritix.dalritix.v2.view.trost.common.webview

enum class HttpMethod {
    GET,
    POST;

    companion object {
        fun from(method: String?): HttpMethod {
            return if (method?.uppercase() == "GET") GET else POST
        }
    }
}
