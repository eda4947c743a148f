/*
 * Writes cookies into the platform WebView cookie store and reads a few back through the SDK
 * configs manager. The public setters check whether a cookie applies: the viewer must be external,
 * the account type must fit, and the values must be present. They then turn an absolute expiry
 * into a duration from now and hand everything to setCookie, which builds the attribute string and
 * syncs the store. mergeCookies only joins cookie strings and touches no store.
 * isNtCpsCookieExpired both checks the NT_CPS cookie and writes it when it is missing, so calling
 * it has a side effect.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

import android.text.TextUtils
import android.util.Pair
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingLiveViewerExternalTokenManager
import com.navercorp.android.selective.livecommerceviewer.tools.extension.daysToMillis
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.preference.ShoppingLiveViewerPreferenceManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal class ShoppingLiveViewerCookieManager {

    companion object {
        private const val TAG = "ShoppingLiveViewerCookieManager"

        private const val CPA_PREFIX = "cpa_"

        const val NO_FLAGS = 0
    }

    /**
     * Splits the old string on ";" and appends the new entries without trimming or removing
     * duplicates, so old "a=1;b=2" with added ["b=3"] gives "a=1;b=2;b=3". A null old cookie
     * yields only the added entries. An empty old string splits into [""], so added ["x=1"] gives
     * ";x=1".
     */
    fun mergeCookies(
        oldCookie: String?,
        addedCookieList: List<String>,
    ): String {
        val finalCookieList = mutableListOf<String>()

        oldCookie?.split(";")?.let { cookies ->
            finalCookieList.addAll(cookies)
        }

        finalCookieList.addAll(addedCookieList)

        val finalCookieString = finalCookieList.joinToString(";")

        ShoppingLiveViewerLogger.debug(
            TAG,
            "$TAG > addCookie() : " +
                "\noldCookie=$oldCookie, " +
                "\naddedCookieList=${addedCookieList}, " +
                "\nfinal cookie=$finalCookieString"
        )

        return finalCookieString
    }

    /**
     * Only external viewers that do not use the Naver auth account type get the token cookie. The
     * key is the external service id followed by "_external_user_access_token".
     */
    fun setExternalTokenCookie(url: String) {
        val sdkConfigsManager = ShoppingLiveViewerSdkConfigsManager

        if (!sdkConfigsManager.isExternalViewer() || sdkConfigsManager.isNaverAuthAccountType()) {
            return
        }

        val key = sdkConfigsManager.externalServiceId.plus("_external_user_access_token")
        val value = ShoppingLiveViewerExternalTokenManager.accessToken
        val tokenExpireMillis = ShoppingLiveViewerExternalTokenManager.externalTokenInfo?.accessTokenExpireTimeMillis

        // The token itself is never logged: the value prints as *** when a token exists and as
        // null when it does not.
        ShoppingLiveViewerLogger.debug(
            TAG,
            "$TAG > setExternalTokenCookie > \n" +
                "url:$url\n" +
                "key:$key\n" +
                "value:${value?.let { "***" }}\n" +
                "tokenExpireMillis:$tokenExpireMillis\n"
        )

        // Needs both the token and its expiry. If the token has already expired, the duration is
        // zero or negative, and setCookie then omits expires.
        if (value != null && tokenExpireMillis != null) {
            ShoppingLiveViewerCookieManager().setCookie(
                url = url,
                expireDuration = tokenExpireMillis - System.currentTimeMillis(),
                cookie = Pair(key, value),
                path = "/",
                domain = "commerce.portal.example",
                httpOnly = true,
                secure = true
            )
        }
    }

    /**
     * Unlike the token cookie, this one is gated only on the viewer being external, not on the
     * account type. The value and its absolute expiry both come from stored link-tracking
     * preferences.
     */
    fun setSlCtxWebCookie(url: String?) {
        if (!ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) return
        val preferenceManager = ShoppingLiveViewerPreferenceManager
        val slCtx = preferenceManager.getExternalLinkTrackResult()?.slCtx
        val slCtxExpiredTime = preferenceManager.getExternalLinkExpiryTime()
        val expireDuration = slCtxExpiredTime - System.currentTimeMillis() // 현재시간 부터 만료시간까지 구해서 넣어야 함

        ShoppingLiveViewerLogger.debug(
            TAG,
            "$TAG > setSlCtxWebCookie() : " +
                "\nurl=$url " +
                "\nslCtx=$slCtx " +
                "\nslCtxExpiredTime=$slCtxExpiredTime " +
                "\nexpireDuration=$expireDuration"
        )
        // A blank url or slCtx skips the write. A past expiry still writes the cookie, but without
        // expires, because setCookie drops a non-positive duration.
        if (!url.isNullOrBlank() && !slCtx.isNullOrBlank()) {
            ShoppingLiveViewerCookieManager().setCookie(
                url = url,
                expireDuration = expireDuration,
                cookie = Pair("sl_ctx", slCtx),
                path = "/",
                domain = "commerce.portal.example",
                httpOnly = true,
                secure = true
            )
        }
    }

    /**
     * Builds one Set-Cookie style string in a fixed order: name=value, path, domain, expires,
     * httponly, secure. A null or empty path falls back to "/", and an empty domain is left out.
     */
    private fun setCookie(
        url: String?,
        expireDuration: Long,
        cookie: Pair<String, String>,
        path: String?,
        domain: String?,
        httpOnly: Boolean,
        secure: Boolean,
    ) {
        ShoppingLiveViewerLogger.debug(
            TAG,
            "$TAG > setCookie() > url=$url, expireDuration=$expireDuration, cookie=${cookie.first}, path=$path, domain=$domain, httpOnly=$httpOnly, secure=$secure"
        )
        val cookieParts = mutableListOf<String>().apply {
            add("${cookie.first}=${cookie.second}")
            if (TextUtils.isEmpty(path)) {
                add("path=/")
            } else {
                add("path=$path")
            }
            if (!TextUtils.isEmpty(domain)) {
                add("domain=$domain")
            }
            // Only a positive duration adds expires; otherwise the cookie carries no expiry
            // attribute.
            if (expireDuration > 0L) {
                add("expires=${formatExpiresDate(expireDuration)}")
            }
            if (httpOnly) {
                add("httponly=true")
            }
            if (secure) {
                add("secure=true")
            }
        }
        // Parts are joined with ";" and no space, for example
        // "sl_ctx=abc;path=/;domain=commerce.portal.example;httponly=true;secure=true" when there
        // is no expiry.
        val cookieString = TextUtils.join(";", cookieParts)

        // 로그에는 쿠키 값을 가려서 남김
        val maskedCookieString = TextUtils.join(";", listOf("${cookie.first}=***") + cookieParts.drop(1))
        ShoppingLiveViewerLogger.debug(TAG, "cookieString=$maskedCookieString")

        // The cookie is stored for the given url, and sync runs right after each write.
        CookieManager.getInstance().setCookie(url, cookieString)
        CookieSyncManager.getInstance().sync()
    }

    // 현재 시각 + expireDuration 을 쿠키 expires 형식(GMT)으로 변환
    private fun formatExpiresDate(expireDuration: Long): String {
        // Formats the expiry instant with a GMT time zone so that it prints UTC wall-clock time.
        // Locale.US keeps day and month names in English.
        val currentTimeMillis =
            Date().time + expireDuration
        // If now plus the duration equals epoch 0, this returns "Thu, 01-Jan-1970 00:00:00 GMT";
        // the " GMT" suffix is appended after formatting.
        val expiresDate = SimpleDateFormat(
            "EEE, dd-MMM-yyyy HH:mm:ss",
            Locale.US
        ).apply { timeZone = TimeZone.getTimeZone("GMT") }.format(currentTimeMillis) + " GMT"

        return expiresDate
    }

    /**
     * Looks up the cookie named "cpa_" plus the channel id, so channel "123" reads "cpa_123". A
     * null or blank result is returned as null.
     */
    fun getCpaWebCookie(channelId: String): String? {
        val cpaKey = "$CPA_PREFIX$channelId"
        val cookie = ShoppingLiveViewerSdkConfigsManager.getWebBrowserCookie("commerce.portal.example", cpaKey)

        ShoppingLiveViewerLogger.debug(
            TAG,
            "$TAG > getCpaWebCookies() : " +
                "\n.commerce.portal.example 도메인 쿠키 - " +
                "\ngetCookie(ShoppingLiveViewerConstants.SHOPPING_LIVE_DOMAIN)=$cookie, " +
                "\nchannelId=$channelId"
        )

        return if (cookie.isNullOrBlank()) null else cookie
    }

    /**
     * Only a null lookup counts as expired; in that case NT_CPS=1 is written on .portal.example
     * with a seven-day duration and true is returned. A present cookie, even a blank one, returns
     * false and nothing is written.
     */
    fun isNtCpsCookieExpired(): Boolean {
        val sdkConfigsManager = ShoppingLiveViewerSdkConfigsManager
        val cookie = sdkConfigsManager.getWebBrowserCookie("portal.example", "NT_CPS")

        ShoppingLiveViewerLogger.debug(
            TAG,
            "$TAG > isNtCpsCookieExpired() : " +
                "\nportal.example 도메인 쿠키 - " +
                "\ngetCookie(ShoppingLiveViewerConstants.SHOPPING_LIVE_DOMAIN)=$cookie"
        )

        return if (cookie == null) {
            sdkConfigsManager.setWebBrowserCookie(
                url = "portal.example",
                expireDuration = 7L.daysToMillis(),
                cookie = Pair("NT_CPS", "1"),
                path = "",
                domain = ".portal.example"
            )
            true
        } else {
            false
        }
    }
}
