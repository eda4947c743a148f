/*
 * Prepares a web view to open the health care community page. Given a network status, it either
 * emits an error event, or writes two cookies for the page's host and then emits an event carrying
 * the URL to load. The cookies are written one after the other, and each write suspends until the
 * CookieManager callback fires and the store is flushed, so the load event follows both writes.
 * The first cookie holds a JSON object describing the device and app, and the second holds a fixed
 * empty JSON object.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.community

import android.net.Uri
import android.os.Build
import android.webkit.CookieManager
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.NetworkUtils
import com.dalritix.util.common.UrlUtils
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine

class HealthCareCommunityViewModel : BaseViewModel() {
    sealed interface Event {
        data class LoadWebUrl(
            val url: String
        ) : Event

        data class ShowNetworkErrorUI(
            val isNotConnected: Boolean
        ) : Event
    }

    fun loadUrlWithCookie(isNetworkStatus: NetworkUtils.NetworkStatus, cookieManager: CookieManager) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // Every status other than NONE is treated as connected and clears the error UI.
            when (isNetworkStatus) {
                NetworkUtils.NetworkStatus.NONE -> {
                    viewEvent(Event.ShowNetworkErrorUI(true))
                }
                else -> {
                    viewEvent(Event.ShowNetworkErrorUI(false))
                    val parsedUri = Uri.parse(UrlUtils.HEALTH_CARE_COMMUNITY_URL)
                    // If the URL has no host, the coroutine ends after hiding the error UI, with
                    // no cookies set and no load event.
                    val domain = parsedUri.host ?: return@launch
                    val url = parsedUri.toString()

                    setCookies(cookieManager, domain, getSerializedCookieStr())
                    setCookies(cookieManager, domain, getSerializedGeinietSpecificCookieStr())

                    viewEvent(Event.LoadWebUrl(url))
                }
            }
        }
    }

    // Suspends until the cookie has been stored and flushed by the CookieManager
    private suspend fun setCookies(cookieManager: CookieManager, domain: String, cookies: String) {
        suspendCancellableCoroutine { continuation ->
            this.launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
                // The continuation resumes only from this completion callback, so the caller waits
                // for the write and the flush.
                cookieManager.setCookie(domain, cookies) {
                    cookieManager.flush()
                    continuation.resume(Unit) {
                        CLog.e("TEST, cancel community cookie setting")
                    }
                }
            }
        }
    }

    private fun getAppVersion() = KotlinUtils.getVersionName()

    /**
     * Yields text such as nudge_community_webview={"deviceOs":"android",...}; Path=/.
     */
    private fun getSerializedCookieStr() = "$KEY_NUDGE_COMMUNITY_WEBVIEW=${getCommunityWebViewCookies()}; Path=/"

    private fun getSerializedGeinietSpecificCookieStr() = "geniet_specific=${getGeinietSpecificCookies()}; Path=/"

    private fun getGeinietSpecificCookies(): String {
        return "{}"
    }

    private fun getCommunityWebViewCookies(): String {
        return try {
            Gson().toJson(
                hashMapOf(
                    "deviceOs" to DEVICE_OS,
                    "appVersion" to getAppVersion(),
                    "osVersion" to Build.VERSION.RELEASE,
                    "serviceName" to SERVICE_NAME,
                    "appName" to APP_NAME
                )
            )
        } catch (ignore: Throwable) {
            "{}"
        }
    }

    companion object {
        const val DEVICE_OS = "android"
        const val SERVICE_NAME = "geniet"
        const val APP_NAME = "dalritix"

        const val KEY_NUDGE_COMMUNITY_WEBVIEW = "nudge_community_webview"
    }
}
