/*
 * Declares the cookie operations a WebView needs: set, toggle acceptance, clear all.
 */
package com.dalritix.dalritix.v2.util.cookie

interface WebViewCookie {

    suspend fun setCookie(
        url: String,
        cookie: String,
        tag: String
    )

    fun setAcceptCookie(isAcceptCookie: Boolean)

    fun removeAllCookies()
}
