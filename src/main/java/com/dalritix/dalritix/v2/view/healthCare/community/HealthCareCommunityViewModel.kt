/*
 * Sets two JSON-valued cookies on the page's host, then tells the view to load the page. The page
 * URL comes from saved state. Device and app details are serialized with Gson into one cookie, and
 * a second cookie holds a fixed value. Each CookieManager write is awaited and flushed before the
 * load event is sent.
 */
package com.dalritix.dalritix.v2.view.healthCare.community

import android.os.Build
import android.webkit.CookieManager
import androidx.lifecycle.SavedStateHandle
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.util.CLog
import com.google.gson.Gson
import java.net.URL
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine

class HealthCareCommunityViewModel(savedStateHandle: SavedStateHandle) : BaseViewModel() {
	sealed interface Event {
		data object CheckRequiredWebUrl : Event
		data class LoadUrlWithCookie(val url: String) : Event
	}

	/**
	 * If this is null or empty, CheckRequiredWebUrl is sent and no cookies are set.
	 */
	private val url = savedStateHandle.get<String>("EXTRA_PAGE_URL")

	private val appVersion
		private get() = KotlinUtils.getVersionName()

	fun loadUrlWithCookie(cookieManager: CookieManager) {
		launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
			if (url.isNullOrEmpty()) {
				viewEvent(Event.CheckRequiredWebUrl)
				return@launch
			}
			// Cookies are keyed by host only, with no scheme or path; an unparsable URL throws
			// here.
			val domain = URL(url).host
			setCookies(cookieManager, domain, getSerializedCookieStr())
			setCookies(cookieManager, domain, getSerializedGeinietSpecificCookieStr())
			viewEvent(Event.LoadUrlWithCookie(url))
		}
	}

	/**
	 * Suspends until the setCookie callback has flushed the store, so both writes finish in order
	 * before LoadUrlWithCookie is sent.
	 */
	private suspend fun setCookies(cookieManager: CookieManager, domain: String, cookies: String) =
		suspendCancellableCoroutine<Unit> { continuation ->
			launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
				cookieManager.setCookie(domain, cookies) {
					cookieManager.flush()
					continuation.resume(Unit) {
						CLog.e("TEST, cancel community cookie setting")
					}
				}
			}
		}

	private fun getSerializedCookieStr() = "$KEY_NUDGE_COMMUNITY_WEBVIEW=${getCommunityWebViewCookies()}; Path=/"

	private fun getSerializedGeinietSpecificCookieStr() = "geniet_specific=${getGeinietSpecificCookies()}; Path=/"

	/**
	 * Retrieves a set of cookies to be used for geniet service.
	 * This implementation returns an empty JSON string as a placeholder.
	 */
	private fun getGeinietSpecificCookies(): String {
		return "{}"
	}

	private fun getCommunityWebViewCookies(): String {
		// A failure while building or serializing the map yields "{}", so the cookie is still
		// written.
		return runCatching {
			val cookie = hashMapOf(
				"deviceOs" to DEVICE_OS,
				"appVersion" to appVersion,
				"osVersion" to Build.VERSION.RELEASE,
				"serviceName" to SERVICE_NAME,
				"appName" to APP_NAME
			)
			return Gson().toJson(cookie)
		}.getOrElse {
			return "{}"
		}
	}

	companion object {
		const val KEY_NUDGE_COMMUNITY_WEBVIEW = "nudge_community_webview"

		const val SERVICE_NAME = "geniet"
		const val APP_NAME = "dalritix"
		const val DEVICE_OS = "android"
	}
}
