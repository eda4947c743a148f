/*
 * Base configuration that a host app subclasses to identify itself and to handle work the viewer
 * delegates. That work includes web views, in-app schemes, login, cookies, notifications,
 * picture-in-picture and share or cart URLs. Most hooks default to no-ops, false or null.
 * serviceAppName, tr, getWebBrowserCookie and the other abstract members must be supplied. init
 * stores the application context, fetches the web view user agent and then calls
 * onLiveViewerCreate. setServiceAppInfo also stores the context and reads the host's version name.
 */
package com.navercorp.android.selective.livecommerceviewer.config

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings.Secure
import android.util.Pair
import androidx.fragment.app.Fragment
import com.navercorp.android.selective.livecommerceviewer.tools.AndroidVersion
import com.navercorp.android.selective.livecommerceviewer.tools.nelo.ShoppingLiveViewerNeloHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.webviewprovider.ShoppingLiveViewerOnModalWebViewEventListener

@Suppress("unused")
abstract class ShoppingLiveViewerSdkConfigs {

    open val userId: String
        get() = ""

    open val naverLoginCookie: String
        get() = ""

    /**
     * Set by init or setServiceAppInfo. Until one of them runs, uniqueDeviceId is an empty string.
     */
    private var appContext: Context? = null

    /**
     * Read fresh on each access from Settings.Secure ANDROID_ID through the stored context.
     */
    val uniqueDeviceId: String
        get() = appContext?.let { Secure.getString(it.contentResolver, Secure.ANDROID_ID) } ?: ""

    var serviceAppVersionName: String = ""
        private set

    /**
     * Set by subclasses. It stays null until a subclass assigns it.
     */
    protected var currentActivityState: ShoppingLiveActivityState? = null
    open val serviceAppAceName: String = "liveviewer.android"

    open fun getDeviceToken(): String? {
        return null
    }
    open val usePipPermissionDialog: Boolean = true

    open val isModalWebViewDefaultHeaderType = true
    /**
     * Every assignment also calls ShoppingLiveViewerNeloHelper.setUserAgent, so the helper sees
     * the new value right after it is stored.
     */
    var webViewUserAgent: String = ""
        private set(value) {
            field = value
            ShoppingLiveViewerNeloHelper.setUserAgent()
        }

    /**
     * True only for ON_PAUSE. Both null (never set) and ON_START give false.
     */
    val isLiveViewerOnPause: Boolean
        get() = currentActivityState == ShoppingLiveActivityState.ON_PAUSE

    /**
     * Compared against the subclass's serviceAppName, so an app named newshopping makes both
     * isNaverApp and isShoppingLiveApp false.
     */
    val isNaverApp: Boolean
        get() = serviceAppName == ServiceAppType.NAVER.appName

    val isShoppingLiveApp: Boolean
        get() = serviceAppName == ServiceAppType.SHOPPINGLIVE.appName

    fun onLoggedIn(isLoggedIn: Boolean) {
        if (isLoggedIn) {
            ShoppingLiveViewerSdkManager.onLogin()
        } else {
            ShoppingLiveViewerSdkManager.onLogout()
        }
    }

    /**
     * Android 13 and later use the PackageInfoFlags overload of getPackageInfo. Older versions use
     * the int-flag overload, which is marked deprecated.
     */
    fun setServiceAppInfo(application: Application) {
        appContext = application.applicationContext
        if (AndroidVersion.isAndroid13OrLater()) {
            serviceAppVersionName = application.packageManager
                .getPackageInfo(application.packageName, PackageManager.PackageInfoFlags.of(0)).versionName
        } else {
            @Suppress("DEPRECATION")
            serviceAppVersionName = application.packageManager.getPackageInfo(application.packageName, 0).versionName
        }
    }

    fun toSdkConfigInfoString(): String {
        return "serviceAppName=$serviceAppName, serviceAppLcsName=$serviceAppLcsName" +
            ", serviceAppAceName=$serviceAppAceName, serviceAppVersionName=$serviceAppVersionName"
    }

    /**
     * The context is stored before the two overridable calls, so uniqueDeviceId already works
     * inside getWebViewUserAgent and onLiveViewerCreate.
     */
    open fun init(context: Context) {
        appContext = context.applicationContext
        webViewUserAgent = getWebViewUserAgent(context)
        onLiveViewerCreate(context)
    }

    open fun getWebViewUserAgent(context: Context): String {
        return ""
    }

    open fun onLiveViewerStart(activity: Activity) {}

    open fun onLiveViewerStop(activity: Activity) {}

    open fun finish() {}

    open fun showWebView(context: Context, url: String) {}

    open fun onLiveViewerCreate(context: Context) {}

    open fun executeInAppScheme(context: Context, url: String): Boolean {
        return false
    }

    open fun showModalWebView(context: Context, url: String, isExpandedType: Boolean) {}

    open val isStartPipPossible: Boolean = true

    /**
     * Relays modal visibility to the registered listener. When no listener is set, nothing
     * happens.
     */
    fun onModalWebViewAppeared(isShow: Boolean) {
        if (isShow) {
            onModalWebViewEventListener?.onShow()
        } else {
            onModalWebViewEventListener?.onHide()
        }
    }

    /**
     * 모달웹뷰가 화면에 출력 중인지 리턴한다.
     */
    open val isModalWebViewShowing: Boolean = false
    var onModalWebViewEventListener: ShoppingLiveViewerOnModalWebViewEventListener? = null
    open fun closeModalWebView() {}

    open fun isOSNotificationActive(context: Context): Boolean {
        return false
    }

    open fun refreshPushChannelSettingIfNeeded(context: Context) {}

    open fun moveDeviceNaverNotificationSetting(context: Context) {}

    open fun needToShowNaverAppNotificationSettingDialog(context: Context): Boolean {
        return false
    }

    @Suppress("SameParameterValue")
    open fun setWebBrowserCookie(url: String, expireDuration: Long, cookie: Pair<String, String>, path: String, domain: String) {}

    abstract fun getWebBrowserCookie(domain: String, name: String): String

    abstract val tr: String

    abstract val serviceAppName: String

    abstract val serviceAppLcsName: String

    abstract val viewerServiceId: String

    open fun onPageSelected(liveId: Long) {}

    open fun onPipStarted() {}

    open fun onPipFinished() {}

    open fun onPipPlayBtnClicked() {}

    open fun onPipRemoved() {}

    open fun isNaverLoggedIn(): Boolean {
        return false
    }

    abstract fun loginNaver(fragment: Fragment)

    /**
     * These external URL getters return null by default, meaning the subclass supplies no external
     * cart or share URL.
     */
    open val externalCartUrl: String?
        get() {
            return null
        }

    open val externalLiveShareUrlStringFormat: String?
        get() {
            return null
        }

    open val externalReplayShareUrlStringFormat: String?
        get() {
            return null
        }

    open val externalShortClipShareUrlStringFormat: String?
        get() {
            return null
        }
}
