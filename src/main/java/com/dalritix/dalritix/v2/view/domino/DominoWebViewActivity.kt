/*
 * Base activity for domino web pages. On creation it registers a back-press handler and may log an
 * analytics open event. Subclasses call loadUrlWithCookie, which clears the WebView cookie store,
 * writes the cookies from getWebViewCookie, and only then loads the page. The page drives native
 * navigation through dominoBridge, whose callbacks open the moneple screen, a news browser or a
 * deeplink, restart the domino main screen, or flag stock lists for reloading. The back key is
 * either forwarded to the page as a JavaScript call or walks the WebView history before finishing.
 */
package com.dalritix.dalritix.v2.view.domino

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.CookieManager
import androidx.activity.OnBackPressedCallback
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.extensions.toInt
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.util.UniqueIdManager
import com.dalritix.dalritix.v2.base.activity.BindWebActivity
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.domino.moneple.DominoMonepleWebViewActivity
import com.dalritix.dalritix.view.zum.ZumWebViewActivity
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import com.dalritix.preference.LineNewsSSP
import com.dalritix.preference.SSP
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 도미노 웹 페이지를 띄우는 기본 WebView 액티비티입니다.
 * 웹 브릿지 연결, 쿠키 설정 후 URL 로드, 뒤로가기 처리를 담당합니다.
 * */

abstract class DominoWebViewActivity<B : ViewDataBinding> : BindWebActivity<B>(), StatusBarLayout, HandleEdgeToEdgeWithColor {
    /**
     * Read once when the activity object is constructed, so the token cookie carries this captured
     * value even if the stored token changes later.
     */
    protected val accessToken = UserRepositoryImpl.getInstance().accessToken

    /**
     * Method references are passed by position, so reordering these arguments changes which native
     * action each bridge callback runs.
     */
    protected val dominoBridge = DominoBridge(
        ::openMoneple,
        ::openSupple,
        ::moveToDominoDeeplink,
        ::openHomeWithCloseWebView,
        ::invalidateStockApiCache
    )

    override fun setWebChromeClient(): BaseWebChromeClient {
        return DominoWebChromeClient(this)
    }

    /**
     * Open so subclasses can supply their own client in place of the default DominoWebViewClient.
     */
    protected open val dominoWebViewClient: BaseWebViewClient = DominoWebViewClient()

    override val statusBarColorResId: Int = R.color.white

    override val isStatusBarLight: Boolean = true

    /**
     * Legacy system-bar styling reuses initStatusBarLayout, so both paths end with a white status
     * bar.
     */
    override val applyLegacySystemBarStyle: () -> Unit = ::initStatusBarLayout

    /**
     * The back callback is registered with this activity as its lifecycle owner, so it stops
     * receiving events once the activity is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initBackPressed()
        sendDominoOpenEvent()
    }

    /**
     * Re-read from the intent on each back press. A missing extra yields false, so back navigation
     * stays native by default.
     */
    protected val isHandleBackOnWeb: Boolean
        get() = intent.getBooleanExtra(EXTRA_IS_HANDLE_BACK_ON_WEB, false)

    override fun initStatusBarLayout() {
        setStatusBarColorWhite(this, window)
    }

    /**
     * loadUrl runs only after setCookie resumes, which is after every cookie callback has fired.
     * If the lifecycle scope is cancelled first, the page is never loaded.
     */
    fun loadUrlWithCookie(url: String) {
        lifecycleScope.launch {
            setCookie(url, getWebViewCookie())
            loadUrl(url)
        }
    }

    /**
     * The extra defaults to true, so intents that omit it log the event. The first logged open
     * reads the stored flag as true, and every later one reads false because the flag is stored as
     * false afterwards.
     */
    private fun sendDominoOpenEvent() {
        // EXTRA_IS_SEND_DOMINO_OPEN_EVENT 값이 true일 때만 최초 진입 여부와 함께 FA 이벤트 수집
        if (intent.getBooleanExtra(EXTRA_IS_SEND_DOMINO_OPEN_EVENT, true)) {
            val isFirstOpen = SSP.getBoolean("DOMINO_IS_FIRST_OPEN", true)
            FirebaseEventUtils.event("domino_event", FirebaseEventUtils.createParams("homescreen_domino_open", "first_open" to isFirstOpen.toInt()))

            intent.removeExtra(EXTRA_IS_SEND_DOMINO_OPEN_EVENT)
            SSP.edit().putBoolean("DOMINO_IS_FIRST_OPEN", false).apply()
        }
    }

    /**
     * finishAffinity closes this task's activities before the main screen starts. The extra stops
     * that screen from logging another open event.
     */
    private fun openHomeWithCloseWebView() {
        finishAffinity()
        startActivity(Intent(this, DominoMainActivity::class.java).apply {
            putExtra(EXTRA_IS_SEND_DOMINO_OPEN_EVENT, false)
        })
    }

    /**
     * Only the stored value "inApp" opens the in-app news viewer. Any other value, including the
     * "default" fallback, uses the external browser. When the screen is locked, the browser opens
     * only after the keyguard is successfully dismissed.
     */
    private fun openSupple(url: String) {
        if ("inApp" == SSP.getString("NEWS_BROWSER_TYPE", "default")) {
            Intent(this, ZumWebViewActivity::class.java).run {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

                putExtra("EXTRA_APPBAR_TITLE", getString(R.string.news))
                putExtra("INTENT_REQUEST_URL", url)
                putExtra("INTENT_NEWS_ICON", true)
                putExtra("EXTRA_IS_LEAVE_WITH_HOME", true)

                startActivity(this)
            }
        } else {
            val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
            if (keyguardManager != null && keyguardManager.isKeyguardLocked) {
                DalriTixApp.string(R.string.search_drawer_attendance_keyguard).toToast(this)
                keyguardManager.requestDismissKeyguard(this, object : KeyguardManager.KeyguardDismissCallback() {
                    override fun onDismissSucceeded() {
                        super.onDismissSucceeded()
                        OutLink.startDefaultBrowser(this@DominoWebViewActivity, Uri.parse(url)) {
                            DalriTixApp.string(R.string.error_not_found_browser).toToast(this@DominoWebViewActivity)
                        }
                    }
                })
            } else {
                OutLink.startDefaultBrowser(this, Uri.parse(url)) {
                    DalriTixApp.string(R.string.error_not_found_browser).toToast(this)
                }
            }
        }
    }

    /**
     * The moneple screen opens on top of this one with open-event logging turned off.
     */
    private fun openMoneple(url: String) {
        startActivity(Intent(this, DominoMonepleWebViewActivity::class.java).apply {
            putExtra(EXTRA_URL, url)
            putExtra(EXTRA_IS_SEND_DOMINO_OPEN_EVENT, false)
        })
    }

    /**
     * Implicit view intent: whichever installed handler matches the URI's scheme and host receives
     * it.
     */
    private fun moveToDominoDeeplink(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
        })
    }

    private fun invalidateStockApiCache() {
        LineNewsSSP.edit().remove(
            "LINE_STOCK_ID_RANDOM_LIST_CACHE_DATA",
            "LINE_STOCK_ID_TOTAL_LIST_CACHE_DATA"
        )

        // These flags tell the home tab, the drawer and the lock screen to reload their stock
        // lists.
        LineNewsSSP.edit()
            .putBoolean("HOME_STOCK_LIST_RElOAD", true) //홈탭 주식 갱신.
            .putBoolean("DRAWER_STOCK_LIST_RElOAD", true) //잠금화면(경량) 주식 갱신.
            .putBoolean("LOCKSCREEN_STOCK_LIST_RElOAD", true)
            .apply();
    }

    /**
     * Clears the cookie store and then sets each cookie. A shared counter is compared with the
     * list size in each completion callback. With the five default cookies, the coroutine resumes
     * after the fifth callback. Callbacks are counted whatever their success result.
     */
    suspend fun setCookie(url: String, cookieData: List<String>) = suspendCancellableCoroutine<Unit> { continuation ->
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)

        var cookieSettingCompletedCount = 0

        cookieManager.removeAllCookies(null)
        cookieManager.flush()

        // 세팅할 쿠키가 없으면 콜백이 오지 않으므로 바로 재개
        if (cookieData.isEmpty()) {
            continuation.resume(Unit)
            return@suspendCancellableCoroutine
        }

        cookieData.forEach {
            cookieManager.setCookie(url, it) {
                if (++cookieSettingCompletedCount == cookieData.size) {
                    // 쿠키세팅 끝나면 마지막으로 한번 더 플러쉬
                    cookieManager.flush()

                    continuation.resume(Unit)
                }
            }
        }
    }

    /**
     * Open for subclasses. The token cookie is HttpOnly and Secure, so page scripts cannot read
     * it. If the id map has no entry for the key, the template writes the text "null".
     */
    protected open fun getWebViewCookie() = listOf(
        "dalritixAccessToken=${accessToken}; HttpOnly; Secure; SameSite=Lax;",
        "dalritixUserAppVersion=${KotlinUtils.getVersionName()};",
        "dalritixDevice=android;",
        "dalritixDeviceId=${UniqueIdManager().uniqueIds["UniqueIdManager_KEY_1"]};",
        "dalritixDeviceModel=${Build.MODEL};",
    )

    /**
     * Example: with the extra unset and two history entries, back goes to the previous page. Once
     * there is no more history, back finishes the activity.
     */
    private fun initBackPressed() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isHandleBackOnWeb) {
                    invokeJavaScript("javascript:window.__DALRITIX_APP__.", "onNativeBackPressed();")
                } else {
                    if(webView.canGoBack()) {
                        webView.goBack()
                    }else{
                        finish()
                    }
                }
            }
        })
    }

    /**
     * Intent extra keys that other activities also use when they start domino screens.
     */
    companion object {
        const val EXTRA_URL = "EXTRA_URL"
        const val EXTRA_IS_SEND_DOMINO_OPEN_EVENT = "EXTRA_IS_SEND_DOMINO_OPEN_EVENT"
        const val EXTRA_IS_HANDLE_BACK_ON_WEB = "EXTRA_IS_HANDLE_BACK_ON_WEB"
    }
}
