/*
 * Fetches a Moneple token on the IO dispatcher using the user's bearer token, then turns the
 * outcome into a view event. On success it builds a redirect-login URL carrying the token and the
 * caller's redirect URL, adds two cookies, and emits them together. On failure it emits
 * GetMonepleTokenFailureEvent.
 */
package com.dalritix.dalritix.v2.view.domino.moneple

import android.net.Uri
import android.os.Build
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.repository.domino.DominoRepository
import com.dalritix.dalritix.v2.data.repository.domino.DominoRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.util.common.UrlUtils
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DominoMonepleViewModel : BaseViewModel() {

    /**
     * Cookie names used by the two cookie builders below.
     */
    companion object {
        const val KEY_NUDGE_COMMUNITY_WEBVIEW = "nudge_community_webview"
        const val KEY_IS_WEB_VIEW = "is_webview"
    }

    private val dominoRepository: DominoRepository by lazy { DominoRepositoryImpl.getInstance() }
    private val userRepository: UserRepository by lazy { UserRepositoryImpl.getInstance() }


    fun loadMonepleTokenUrlWithCooke(redirectUrl: String) {
        launch(start = CoroutineStart.DEFAULT) {
            // The repository call runs off the main thread, and the result is handled back in the
            // launching context.
            val collectionOfDominoMonepleTokenResponseBody = withContext(Dispatchers.IO) {
                dominoRepository.getDominoMonepleToken(
                    UrlUtils.DOMINO_MONEPLE_TOKEN_SERVER_URL,
                    userRepository.bearerToken
                )
            }
            // This only logs a null first component; the result call below still decides between
            // the success and failure callbacks.
            if (collectionOfDominoMonepleTokenResponseBody.first == null) {
                CLog.e("모네플 토큰 값 null 로 캐시워크 서버로 부터 반환")
            }
            collectionOfDominoMonepleTokenResponseBody.result({
                getMonepleTokenSuccessListener(redirectUrl, it)
            },
                {
                    getMonepleTokenFailureListener()
                })
        }
    }

    private fun getMonepleTokenSuccessListener(redirectUrl: String, monepleToken: String) {
        val initialUrl = buildCommunityWebViewInitialUrl(redirectUrl, monepleToken)
        // The community cookie comes first, then the is_webview cookie.
        val cookies = listOf(getCommunityWebViewCookie(), getIsWebViewCookie())
        viewEvent(DominoMonepleEvent.LoadUrlWithMonepleToken(initialUrl, cookies))
    }

    private fun getMonepleTokenFailureListener() {
        viewEvent(DominoMonepleEvent.GetMonepleTokenFailureEvent)
    }

    private fun buildCommunityWebViewInitialUrl(
        redirectUrl: String,
        monepleToken: String
    ): String {
        val endPoint = "redirect-login"
        val monepleTokenKey = "token"
        val redirectUrlKey = "redirectUri"
        return Uri.parse(UrlUtils.DOMINO_MONEPLE_WEBVIEW_URL)
            .buildUpon()
            .appendPath(endPoint)
            .appendQueryParameter(monepleTokenKey, monepleToken)
            .appendQueryParameter(redirectUrlKey, redirectUrl)
            .build().toString()
    }

    private fun getCommunityWebViewCookie(): String {
        // Falls back to an empty JSON object if serialization fails
        val appName = kotlin.runCatching {
            Gson().toJson(
                hashMapOf(
                    "deviceOs" to "android",
                    "osVersion" to Build.VERSION.RELEASE,
                    "appVersion" to com.dalritix.dalritix.util.KotlinUtils.getVersionName(),
                    "serviceName" to "domino",
                    "appName" to "dalritix"
                )
            )
        }.getOrDefault("{}")
        // The JSON is placed in the cookie value unencoded, and HashMap gives no fixed key order
        // within it.
        return "$KEY_NUDGE_COMMUNITY_WEBVIEW=$appName; Path=/"
    }

    /**
     * Cookie string is_webview=1 scoped to the root path.
     */
    private fun getIsWebViewCookie(): String = "$KEY_IS_WEB_VIEW=1; Path=/"
}
