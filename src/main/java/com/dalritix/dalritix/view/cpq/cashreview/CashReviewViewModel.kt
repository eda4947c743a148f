/*
 * Builds a single cookie string that carries the user's service code, referral code, gender, birth
 * date and app version as JSON, and attaches it to a page URL. loadUrlWithCookie enables cookies
 * and writes that cookie for the URL. It then emits a LoadWebView event in the same
 * Main-dispatcher coroutine, so the view is told to load only after the cookie has been set.
 */
package com.dalritix.dalritix.view.cpq.cashreview

import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.cookie.WebViewCookie
import com.dalritix.dalritix.v2.util.cookie.WebViewCookieImpl
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers

class CashReviewViewModel : BaseViewModel() {

    companion object {
        const val SERVICE_CODE = "dalritix"
        const val KEY_CASH_REVIEW_WEBVIEW = "csrv-app-info"
        const val COOKIE_ERROR_TAG = "cash review"
    }

    private val userRepository: UserRepository by lazy { UserRepositoryImpl.getInstance() }
    private val webViewCookie: WebViewCookie by lazy { WebViewCookieImpl() }

    sealed interface Event {
        data class LoadWebView(val url: String): Event
    }

    private fun getReferralCode(): String = userRepository.inviteCode

    private fun getGender(): String = userRepository.gender

    private fun getBirth(): String = userRepository.birthday

    private fun getAppVersion(): String = KotlinUtils.getVersionName()

   /**
    * Cookie acceptance is switched on before setCookie, and the event is sent last, so the request
    * for the URL can carry the cookie.
    */
   fun loadUrlWithCookie(url: String) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            webViewCookie.setAcceptCookie(true)
            webViewCookie.setCookie(
                url = url,
                cookie = getCashReviewWebViewCookie(),
                tag = COOKIE_ERROR_TAG
            )
            viewEvent(Event.LoadWebView(url))
        }
    }

    private fun getCashReviewWebViewCookie(): String {
        // Any exception from the repository, the version lookup or Gson is swallowed here, and the
        // value falls back to "{}". The cookie is then still sent as "csrv-app-info={}".
        val json = runCatching {
            val userMap =
                hashMapOf(
                    "serviceCode" to SERVICE_CODE,
                    "referralCode" to getReferralCode(),
                    "gender" to getGender(),
                    "birth" to getBirth(),
                    "appVersion" to getAppVersion()
                )
            Gson().toJson(userMap)
        }.getOrDefault("{}")
        // Produces name=value, for example csrv-app-info={"serviceCode":"dalritix",...}. The key
        // order inside the JSON follows HashMap iteration, not insertion order.
        return "$KEY_CASH_REVIEW_WEBVIEW=$json"
    }


}
