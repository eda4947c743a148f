/*
 * Backs a community web view by fetching a token from the repository with the user's bearer token.
 * It builds a redirect-login URL that carries the token and posts it, with two cookies, as a side
 * effect for the screen to consume. API errors reach the screen as GetMonepleTokenFail, and thrown
 * exceptions as CoroutineException. requestAppInfo separately builds a JSON payload of invite code
 * and app info and posts it as a callback effect.
 */
package com.dalritix.dalritix.v2.view.gwaminboss

import android.net.Uri
import android.os.Build
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.base.viewmodel.effect.Effect
import com.dalritix.dalritix.v2.base.viewmodel.effect.SideEffectHandler
import com.dalritix.dalritix.v2.base.viewmodel.effect.SideEffectHandlerImpl
import com.dalritix.dalritix.v2.data.api.common.suspendResult
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.data.repository.moneple.MonepleRepository
import com.dalritix.dalritix.v2.data.repository.moneple.MonepleRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.view.zum.appinfo.AppInfoProvider
import com.dalritix.dalritix.view.zum.appinfo.AppInfoProviderImpl
import com.dalritix.util.common.UrlUtils
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class GwaminbossViewModel : BaseViewModel(), SideEffectHandler<GwaminbossEffect> by SideEffectHandlerImpl() {
    override val exceptionHandler = getExceptionHandler(javaClass.simpleName)

    internal val userRepository: UserRepository by lazy { UserRepositoryImpl.getInstance() }
    internal val monepleRepository: MonepleRepository by lazy { MonepleRepositoryImpl.getInstance() }
    internal val appInfoProvider: AppInfoProvider by lazy { AppInfoProviderImpl() }

    /**
     * Every default exception effect from the base class collapses into the single
     * CoroutineException effect for this screen.
     */
    override fun mapDefaultExceptionToEffect(effect: Effect.DefaultException): GwaminbossEffect =
        GwaminbossEffect.CoroutineException

    // 커뮤니티 webview bridge
    fun getMonepleToken() {
        // A handler scoped to this request only: it logs the throwable, then posts
        // CoroutineException from a new Main-dispatched launch rather than from wherever the
        // handler was invoked.
        val monepleTokenExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            // Report the failure on the main thread
            launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
                CLog.e(throwable.message, throwable)
                postSideEffect(GwaminbossEffect.CoroutineException)
            }
        }
        launch(exceptionHandler = monepleTokenExceptionHandler) {
            withContext(Dispatchers.IO) {
                // The network call runs on IO; its result is then split by suspendResult back in
                // the launch's context, so both effects are posted from there.
                monepleRepository.getGwaminbossMonepleToken(
                    serverUrl = UrlUtils.GWAMINBOSS_MONEPLE_TOKEN_BASE_URL,
                    bearerToken = userRepository.bearerToken
                )
            }.suspendResult(
                onSuccess = { monepleToken ->
                    postSideEffect(
                        GwaminbossEffect.PostUrlWithCookies(
                            url = getCompleteWebViewUrl(monepleToken),
                            cookies = listOf(getCommunityWebViewCookie(), getIsWebViewCookie())
                        )
                    )
                },
                onError = { apiError ->
                    CLog.e(apiError.toLog())
                    postSideEffect(GwaminbossEffect.GetMonepleTokenFail)
                }
            )
        }
    }

    /**
     * Appends the path segment redirect-login and an encoded token query parameter, so token abc
     * yields the community URL followed by /redirect-login?token=abc.
     */
    internal fun getCompleteWebViewUrl(monepleToken: String) = Uri.parse(UrlUtils.GWAMINBOSS_COMMUNITY_URL)
        .buildUpon()
        .appendPath("redirect-login")
        .appendQueryParameter("token", monepleToken)
        .build()
        .toString()

    internal fun getCommunityWebViewCookie(): String {
        // The cookie value is a JSON object of device and app fields; if building it throws, the
        // value falls back to "{}" so the cookie is still produced.
        return "$KEY_NUDGE_COMMUNITY_WEBVIEW=${runCatching {
            val params = hashMapOf(
                "deviceOs" to "android",
                "osVersion" to Build.VERSION.RELEASE,
                "appVersion" to KotlinUtils.getVersionName(),
                "serviceName" to "gwaminboss",
                "appName" to "dalritix"
            )
            Gson().toJson(params)
        }.getOrElse { "{}" }}; Path=/"
    }

    /**
     * Path=/ makes the flag cookie apply to every path of the site.
     */
    internal fun getIsWebViewCookie() = "$KEY_IS_WEB_VIEW=1; Path=/"

    fun requestAppInfo() {
        // The JSON is assembled on IO, and the resulting effect is posted from Main.
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            withContext(Dispatchers.IO) {
                GwaminbossEffect.GetAppInfoCallback(
                    data = JSONObject().apply {
                        // The user_id key carries the invite code, not a separate user identifier.
                        put("user_id", appInfoProvider.inviteCode)
                        put("app_info", appInfoProvider.appInfoData)
                    }
                )
            }.let { postSideEffect(it) }
        }
    }

    /**
     * Cookie names used in the two cookie strings above.
     */
    companion object {
        private const val KEY_IS_WEB_VIEW = "is_webview"
        private const val KEY_NUDGE_COMMUNITY_WEBVIEW = "nudge_community_webview"
    }
}
