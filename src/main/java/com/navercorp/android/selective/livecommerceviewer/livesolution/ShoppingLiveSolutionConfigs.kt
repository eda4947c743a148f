/*
 * Provides a base SDK configuration for hosts that embed the viewer. It fixes several config
 * values, derives the login cookie from the WebView cookie store and forwards viewer events to
 * listeners that the host sets. The SDK calls the on* methods, and each one logs and forwards to
 * shoppingLiveEventListener or shoppingLiveStatusListener when that listener is non-null. Login
 * opens in one of two ways: loginNaver posts a ShowModalWebView event on the EventBus with a fixed
 * login address, and startExternalWebViewLogin either hands the URL to the service app's web view
 * or posts the same kind of event. The login state is not cached; it is recomputed from
 * CookieManager each time it is asked for.
 */
package com.navercorp.android.selective.livecommerceviewer.livesolution

import android.webkit.CookieManager
import androidx.fragment.app.Fragment
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigs
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.EventBus
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.Events
import com.navercorp.android.selective.livecommerceviewer.tools.extension.encodeParamValue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hasText
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ShoppingLiveViewerDateUtil
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewHeaderType
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewType
import java.util.Date

abstract class ShoppingLiveSolutionConfigs : ShoppingLiveViewerSdkConfigs() {
    private val TAG = "ShoppingLiveSolutionConfigs"

    /**
     * Subclasses may override this with a login page address; startExternalWebViewLogin takes its
     * URL as a parameter rather than reading this property.
     */
    open val loginWebViewUrl: String? = null

    override val viewerServiceId: String = ""

    override val tr: String = ""

    override val serviceAppLcsName: String = "shoppinglivesolutionaos"

    override val isModalWebViewDefaultHeaderType: Boolean = true

    /**
     * Recomputed on every read. The cookie string is split on ';', each piece is trimmed, and only
     * pieces starting with NID_ or nid_ are kept, each followed by ';'. For example "NID_AUT=a;
     * x=b; NID_SES=c" gives "NID_AUT=a;NID_SES=c;". A null cookie string, or one with no matching
     * piece, yields an empty string.
     */
    override val naverLoginCookie: String get() {
        val cookieInfo = getLoginCookieSafely()
        ShoppingLiveViewerLogger.i(
            TAG,
            "loadUrl() > 웹뷰 쿠키 값: \ncookieInfo.first=${cookieInfo.first} \ncookieInfo.second.length=${cookieInfo.second?.length} "
        )
        return cookieInfo.second?.split(";")?.let { cookieList ->
            cookieList.fold(StringBuilder()) { acc, cookieInfo ->
                cookieInfo.trim().let {
                    if (it.startsWith("NID_") || it.startsWith("nid_")) acc.append("$it;")
                }
                acc
            }.toString().also { naverLoginCookie ->
                ShoppingLiveViewerLogger.i(
                    TAG,
                    "loadUrl() > 웹뷰 쿠키 값: \nurl=${cookieInfo.first}, \n네이버 로그인 쿠키값, naverLoginCookie.length=${naverLoginCookie.length}"
                )
            }
        } ?: ""
    }

    override fun getWebBrowserCookie(domain: String, name: String): String {
        return ""
    }

    /**
     * Reads the cookie store once for logging, then again through naverLoginCookie. The answer is
     * hasText of that filtered string, so only cookies with the NID_ or nid_ prefix decide it.
     */
    override fun isNaverLoggedIn(): Boolean {
        val cookieInfo = getLoginCookieSafely()
        ShoppingLiveViewerLogger.i(
            TAG, "isNaverLoggedIn() > 웹뷰 쿠키 값: cookieInfo.first=${cookieInfo.first}, \ncookieInfo.second.length=${cookieInfo.second?.length}"
        )
        return naverLoginCookie.hasText()
    }

    // NID_JKL 또는 NID_SES 쿠키가 없으면 "naver.com" 도메인의 쿠키를 사용
    private fun getLoginCookieSafely(): Pair<String, String?> {
        // First looks up cookies for the address that includes a scheme; CookieManager.getCookie
        // returns null when nothing is stored for it.
        var cookieInfo = Pair("https://naver.com", CookieManager.getInstance().getCookie("https://naver.com"))
        if (cookieInfo.second?.contains("NID_JKL") == true || cookieInfo.second?.contains("NID_SES") == true) {
        } else {
            // Falls back to the bare domain form when the first lookup contains neither NID_JKL
            // nor NID_SES, and returns that result even if it lacks both too. The first element
            // only records which key was used, for the log lines.
            cookieInfo = Pair("naver.com", CookieManager.getInstance().getCookie("naver.com"))
        }
        return cookieInfo
    }

    /**
     * Starts login by posting a ShowModalWebView event on the EventBus rather than showing a view
     * directly; the login address carries a percent-encoded return URL.
     */
    override fun loginNaver(fragment: Fragment) {
        Events.ShowModalWebView(
            modalWebViewRequestInfo = ShoppingLiveViewerModalWebViewRequestInfo(
                ShoppingLiveViewerModalWebViewType.ExpandedViewType,
                ShoppingLiveViewerModalWebViewHeaderType.create(),
                url = "https://nid.naver.com/nidlogin.login?svctype=262144&mode=form&url=https%3A%2F%2Fm.naver.com"
            )
        ).run { EventBus.post(this) }
    }

    /**
     * The parameter shadows the loginWebViewUrl property. Whichever path is taken, it opens the
     * result of encodeParamValue with the key returnUrl.
     */
    fun startExternalWebViewLogin(loginWebViewUrl: String) {
        val finalUrl = loginWebViewUrl.encodeParamValue("returnUrl")
        // The choice between the service app web view and the modal is read through
        // ShoppingLiveViewerSdkConfigsManager.
        if (ShoppingLiveViewerSdkConfigsManager.useServiceAppWebViewForLogin()) {
            ShoppingLiveViewerSdkUiConfigsManager.onServiceAppWebViewOpenRequested(finalUrl)
        } else {
            Events.ShowModalWebView(
                modalWebViewRequestInfo = ShoppingLiveViewerModalWebViewRequestInfo(
                    ShoppingLiveViewerModalWebViewType.ExpandedViewType,
                    ShoppingLiveViewerModalWebViewHeaderType.create(),
                    url = finalUrl
                )
            ).run { EventBus.post(this) }
        }
    }

    /**
     * Both listeners are set by the host. Each forwarding method below calls them with a safe
     * call, so with a null listener the event is only logged.
     */
    open var shoppingLiveEventListener: ShoppingLiveEventListener? = null

    open var shoppingLiveStatusListener: ShoppingLiveStatusListener? = null

    open val useServiceAppWebViewForLogin: Boolean = false

    open val useServiceAppWebViewForProductDetail: Boolean = false

    /**
     * - watchingTimeCallbackIntervalMilliseconds: 리워드 호출되는 시간(단위: mills)
     *  - 기본은 60000밀리초로 설정해놓음
     */
    open val watchingTimeCallbackIntervalMilliseconds: Long = 60 * 1000

    fun onLoginRequested(broadcastUrl: String) {
        ShoppingLiveViewerLogger.i(
            TAG, "ShoppingLiveViewerSdkConfigsManager > startLogin() : isExternalAuthAccountType()=${ShoppingLiveViewerSdkConfigsManager.isExternalAuthAccountType()}, broadcastUrl=${broadcastUrl}, viewerInfo=${ShoppingLiveViewerSdkConfigsManager.viewerRequestInfo?.getViewerInfoString()}"
        )
        // Forwards the broadcast URL unchanged; login itself is left to the host's listener.
        shoppingLiveEventListener?.onLoginRequested(broadcastUrl)
    }

    /**
     * @param watchingTimeMillisecond 밀리초 단위
     */
    fun onWatchingTimeMillisecondsReceived(watchingTimeMillisecond: Long) {
        ShoppingLiveViewerLogger.i(
            TAG, "$TAG > checkSatisfyingWatchingRewardIfSolution() : watchingTime -- watchingTimeCallbackIntervalMilliseconds=${watchingTimeCallbackIntervalMilliseconds}, watchingTimeMillisecond=${watchingTimeMillisecond}, currentTime=${ShoppingLiveViewerDateUtil.formatIsoDateTime(Date())}"
        )
        shoppingLiveEventListener?.onWatchingTimeMillisecondsReceived(watchingTimeMillisecond)
    }

    fun onBroadcastChanged(
        previousBroadcastId: Long,
        previousViewerType: String,
        currentBroadcastId: Long,
        currentViewerType: String
    ) {
        // The timestamp is taken before the listener runs but logged after it, so it marks when
        // the change was reported rather than when the listener finished.
        val currentTimeMillis = System.currentTimeMillis()
        shoppingLiveStatusListener?.onBroadcastChanged(
            previousBroadcastId,
            previousViewerType,
            currentBroadcastId,
            currentViewerType
        )
        ShoppingLiveViewerLogger.i(
            TAG, "ShoppingLiveSolutionConfigs > onBroadcastChanged : previousBroadcastId=${previousBroadcastId}, previousViewerType=${previousViewerType} currentBroadcastId=${currentBroadcastId}, currentTimeMillis=${currentTimeMillis},currentViewerType=${currentViewerType}"
        )
    }

    fun onViewerFinished(
        broadcastId: Long,
        status: String?,
        viewerType: String
    ) {
        val currentTimeMillis = System.currentTimeMillis()
        // The listener receives viewerType before status, an order that differs from this method's
        // parameters.
        shoppingLiveStatusListener?.onViewerFinished(broadcastId, viewerType, status)
        ShoppingLiveViewerLogger.i(
            TAG, "ShoppingLiveSolutionConfigs > onViewerFinished : liveId=${broadcastId}, SolutionLiveStatusString=${status}, currentTimeMillis=${currentTimeMillis}, viewerType=${viewerType}"
        )
    }

    fun onViewerStarted(
        broadcastId: Long,
        viewerType: String
    ) {
        val currentTimeMillis = System.currentTimeMillis()
        // The listener is called before the log line, so a listener that throws skips the log.
        shoppingLiveStatusListener?.onViewerStarted(broadcastId, viewerType)
        ShoppingLiveViewerLogger.i(
            TAG, "ShoppingLiveSolutionConfigs > onViewerStarted : liveId=${broadcastId}, currentTimeMillis=${currentTimeMillis}, viewerType=${viewerType}"
        )
    }
}
