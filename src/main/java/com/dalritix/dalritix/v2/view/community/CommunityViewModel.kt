/*
 * Drives the community tab with two independent asynchronous flows that reach the screen only
 * through view events. The ad flow reads a settings bucket, selects a community ad version,
 * fetches the ad order file named after that version and posts the order with a refresh value. The
 * login flow fetches a token on the IO dispatcher, builds a redirect-login URL and two cookies,
 * and emits either a load-URL event or a failure event. Both repositories are created lazily on
 * first access and reused afterwards.
 */
package com.dalritix.dalritix.v2.view.community

import android.net.Uri
import android.os.Build
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.selectLimit
import com.dalritix.dalritix.util.selectVersion
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.repository.moneple.MonepleRepository
import com.dalritix.dalritix.v2.data.repository.moneple.MonepleRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.dalritix.v2.data.model.community.CommunityAdOrder
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.util.common.UrlUtils
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.s3Bucket.S3BucketRepo
import com.dalritix.util.network.model.SettingBucket
import com.dalritix.util.network.model.WalkStatistics
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CommunityViewModel : BaseViewModel() {
    // 모네플 레포지토리
    private val monepleRepository: MonepleRepository by lazy {
        MonepleRepositoryImpl.getInstance()
    }

    // 유저 레포지토리
    private val userRepository: UserRepository by lazy {
        UserRepositoryImpl.getInstance()
    }

    // [API 호출] 세팅 메타 조회
    fun getCommunityBottomAdOrder() {
        // Only onSuccess is overridden at both levels, so a failed settings or order request emits
        // no event. If adTypes, communityAd or the selected version is null, no order file is
        // requested.
        S3BucketRepo.getInstance().getSettings(
            true,
            object : CallbackListener<SettingBucket>() {
                override fun onSuccess(data: SettingBucket) {

                    // 커뮤니티 탭 하단 광고 타입
                    data.adTypes?.communityAd?.let { selectVersion(it) }?.let { version ->

                        // ads_communityAd_ver_limit 조회를 위한 스트링 형식.
                        val fileName = "ads_communityAd_${version.version}_${selectLimit(version)}.json"

                        // 커뮤니티 광고 순서 설정 조회
                        S3BucketRepo.getInstance().getAdSettingOrder(
                            fileName,
                            object : CallbackListener<WalkStatistics>() {
                                // The file name combines the selected version and its limit, so
                                // each version and limit pair maps to its own order file.
                                override fun onSuccess(data: WalkStatistics?) {
                                    // A null response or null result returns early, and no banner
                                    // event is posted. Otherwise the result string is parsed into
                                    // an ad type array.
                                    val adTypes = MediationBannerView.stringToAdTypeArray(data?.result ?: return)

                                    // The refresh value comes from the same version object that
                                    // was used to build the file name.
                                    postViewEvent(
                                        "VIEW_EVENT_SET_AD_BANNER" to CommunityAdOrder(
                                            adOrder = adTypes,
                                            refreshSeconds = version.refresh
                                        )
                                    )
                                }
                            }
                        )
                    }
                }
            }
        )
    }

    /**
     * 모네플 토큰을 발급받아 쿠키와 함께 커뮤니티 WebView 초기 URL 로드 이벤트를 보냄.
     */
    fun loadMonepleTokenUrlWithCookie(redirectUrl: String) {

        launch(start = CoroutineStart.DEFAULT) {
            // The token request runs on the IO dispatcher. The Pair holds the token first and the
            // error second.
            val tokenResult: Pair<String?, ErrorResponse?> = withContext(Dispatchers.IO) {
                monepleRepository.getCommunityMonepleToken(
                    serverUrl = UrlUtils.COMMUNITY_MONEPLE_TOKEN_SERVER_URL,
                    bearerToken = userRepository.bearerToken,
                )
            }

            // A null token is only logged here and does not stop the flow. The result call below
            // decides which callback runs.
            tokenResult.first ?: run {
                CLog.e("모네플 토큰 값 null 로 스테퍼 서버로 부터 반환")
            }

            // The success lambda receives a non-null token string. The error lambda ignores the
            // error value and just emits the failure event.
            tokenResult.result(
                onSuccess = { monepleToken: String -> getMonepleTokenSuccessListener(redirectUrl, monepleToken) },
                onError = { getMonepleTokenFailureListener() },
            )
        }
    }

    /**
     * Builds the URL first, then both cookies, and sends them together in one event, so the screen
     * gets the URL and its cookies at once.
     */
    private fun getMonepleTokenSuccessListener(
        redirectUrl: String,
        monepleToken: String,
    ) {
        // build initial WebView URL
        val initialUrl = buildCommunityWebViewInitialUrl(redirectUrl = redirectUrl, monepleToken = monepleToken)

        // 특정 동작 수행시 필요한 쿠키 추가
        val listCookies = listOf(getCommunityWebViewCookie(), getIsWebViewCookie())

        viewEvent(CommunityEvent.LoadUrlWithMonepleToken(initialUrl, listCookies))

    }

    private fun getMonepleTokenFailureListener() {
        viewEvent(CommunityEvent.GetMonepleTokenFailureEvent)
    }

    private fun buildCommunityWebViewInitialUrl(
        redirectUrl: String,
        monepleToken: String,
    ): String {
        // Appends the path segment to the base URL, then adds token and redirectUri as encoded
        // query parameters. For example, a redirect value a/b is sent as a%2Fb.
        return Uri
            .parse(UrlUtils.COMMUNITY_WEBVIEW_URL)
            .buildUpon()
            .appendPath("redirect-login")
            .appendQueryParameter("token", monepleToken)
            .appendQueryParameter("redirectUri", redirectUrl)
            .build()
            .toString()
    }

    private fun getCommunityWebViewCookie(): String =
        buildString {
            // If Gson throws, the cookie value falls back to "{}". Because the map is a HashMap,
            // the key order in the JSON is not fixed.
            val json = runCatching {
                Gson().toJson(
                    hashMapOf(
                        "deviceOs" to "android",
                        "osVersion" to Build.VERSION.RELEASE,
                        "appVersion" to KotlinUtils.getVersionName(),
                        "serviceName" to "stepper",
                        "appName" to "stepper",
                    ),
                )
            }.getOrNull() ?: "{}"

            append("$KEY_NUDGE_COMMUNITY_WEBVIEW=")
            append(json)
            append("; Path=/")
        }

    /**
     * Always yields the fixed string is_webview=1; Path=/.
     */
    private fun getIsWebViewCookie(): String =
        buildString {
            append("$KEY_IS_WEB_VIEW=")
            append("1")
            append("; Path=/")
        }

    companion object {
        /**
         * 커뮤니티 WebView 쿠키 키
         */
        const val KEY_IS_WEB_VIEW = "is_webview"

        /**
         * The cookie name under which the device and app JSON is sent.
         */
        const val KEY_NUDGE_COMMUNITY_WEBVIEW = "nudge_community_webview"
    }
}
