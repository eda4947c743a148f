/*
 * Builds cookie strings for the Trost domain. The strings carry the user repository's access
 * token, the app type, the app version and a fixed store provider.
 */
package com.dalritix.dalritix.v2.view.trost.common.webview

import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl

object TrostWebViewUtil {

    private const val TROST_COOKIE_DOMAIN = ".trost.co.kr"
    /**
     * The lifetime is in seconds: 60 * 60 * 24 * 30 = 2,592,000, which is thirty days.
     */
    private const val TROST_COOKIE_MAX_AGE = 60 * 60 * 24 * 30
    private const val APP_TYPE = "dalritix"

    private fun getCookieToken(): String {
        return UserRepositoryImpl.getInstance().accessToken
    }

    private fun getAppVersion(): String {
        return KotlinUtils.getVersionName()
    }

    private fun getStoreType(): String {
        return "OneStore"
    }

    fun getTrostCookieData(): List<String> {
        val token = getCookieToken()
        val version = getAppVersion()
        val storeType = getStoreType()
        return listOf(
            getTrostCookieString("cw_trost_access_token", token),
            getTrostCookieString("app_type", APP_TYPE),
            getTrostCookieString("app_version", version),
            getTrostCookieString("store_provider", storeType)
        )
    }

    fun getTrostCookieDomain(): String {
        return TROST_COOKIE_DOMAIN
    }

    /**
     * Every cookie shares the same attributes. For example, the app_type cookie becomes
     * "app_type=dalritix; Domain=.trost.co.kr; Path=/; max-age=2592000; HttpOnly; SameSite=Lax".
     */
    private fun getTrostCookieString(key: String, value: String): String {
        return "$key=$value; Domain=${TROST_COOKIE_DOMAIN}; Path=/; max-age=${TROST_COOKIE_MAX_AGE}; HttpOnly; SameSite=Lax"
    }

}
