/*
 * Implements these operations on the process-wide WebView CookieManager. setCookie suspends the
 * caller until the manager reports the cookie as handled, then flushes so the cookie persists.
 */
package com.dalritix.dalritix.v2.util.cookie

import android.webkit.CookieManager
import com.dalritix.dalritix.v2.util.CLog
import kotlinx.coroutines.suspendCancellableCoroutine

class WebViewCookieImpl(
) : WebViewCookie {

    private val cookieManager: CookieManager = CookieManager.getInstance()

    override suspend fun setCookie(url: String, cookie: String, tag: String) {
        // Resumes only from the manager's completion callback. If the coroutine was already
        // cancelled, the tag is logged instead.
        suspendCancellableCoroutine { continuation ->
            cookieManager.setCookie(url, cookie) {
                cookieManager.flush()
                continuation.resume(Unit) { CLog.e("cancel $tag cookie setting: ${it.message}") }
            }
        }
    }

    override fun setAcceptCookie(isAcceptCookie: Boolean) {
        cookieManager.setAcceptCookie(isAcceptCookie)
    }

    override fun removeAllCookies() {
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
    }
}
