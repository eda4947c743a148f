/*
 * Exposes Android methods to a web page through JavascriptInterface, so page script can ask the
 * native screen to navigate, open popups or log analytics. Each method logs its call, turns the
 * optional string payload into a map with toMapArguments, reads a few keys as loosely typed
 * values, and hands them to one of the callbacks passed into the constructor. The class holds no
 * state of its own besides those callbacks and the analytics delegate, so the order of calls does
 * not matter. The WebView runs these methods on its own bridge thread, not the main thread, so
 * each callback starts on that thread.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.home

import android.webkit.JavascriptInterface
import com.dalritix.dalritix.v2.base.webview.bridge.FirebaseEventBridge
import com.dalritix.dalritix.v2.base.webview.bridge.FirebaseEventBridgeDelegate
import com.dalritix.dalritix.v2.extension.toMapArguments
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.util.common.UrlUtils
import com.google.gson.internal.LinkedTreeMap

/**
 * 홈화면 webview bridge 구현
 */
class HealthCareBridgeImpl(
    private var moveToHealthcareView: (tabKey: String?, url: String?) -> Unit,
    private var moveToHealthcareDetail: (String?) -> Unit,
    private var moveToRunningCrewMain: () -> Unit,
    private var moveToRunningPlan: (id: Int?, tabKey: String?, subId: Int?, subTabKey: String?) -> Unit,
    private var openGenietApp: (url: String?) -> Unit,
    private var moveToRunningCrewChallengeIntro: (String?) -> Unit,
    private var moveToGenietCommunity: (String?) -> Unit,
    private val openHealthcareRecordPopup: (date: String?, type: String?) -> Unit,
    private val moveToCashHomtWeb: (tabKey: String?, url: String?) -> Unit,
    private val moveToExerciseDetail: (String?) -> Unit,
    private val openDaBannerUrl: (String?) -> Unit,
    private val navigateToRoute: (String) -> Unit,
    private var openGenietCommunityView: (String?) -> Unit
) : FirebaseEventBridge {
    /**
     * Analytics events from the page are forwarded unchanged to this delegate.
     */
    private val delegate = FirebaseEventBridgeDelegate()

    @JavascriptInterface
    fun moveToHealthcareView(data: String?) {
        CLog.i("openHealthcareRecordPopup, data: $data")

        // If data is null or no map can be built from it, the callback is skipped entirely, unlike
        // moveToHealthcareDetail, which still fires with null.
        data?.let {
            data.toMapArguments()?.let {
                moveToHealthcareView.invoke(
                    it["tabkey"] as? String,
                    it["url"] as? String
                )
            }
        }
    }

    @JavascriptInterface
    fun moveToHealthcareDetail(data: String?) {
        CLog.i("moveToHealthcareDetail, data: $data")

        // A missing key or a value that is not a String yields null here.
        val url = (data?.toMapArguments())?.get("url") as? String
        // A relative path is made absolute on the health-care web host, e.g. "a/b" becomes
        // HEALTH_CARE_WEBVIEW_URL + "a/b"; without a path the callback still runs with null.
        if (url != null) {
            moveToHealthcareDetail.invoke("${UrlUtils.HEALTH_CARE_WEBVIEW_URL}$url")
        } else {
            moveToHealthcareDetail.invoke(null)
        }
    }

    @JavascriptInterface
    fun moveToRunningCrewMain() {
        CLog.i("moveToRunningCrewMain")

        moveToRunningCrewMain.invoke()
    }

    @JavascriptInterface
    fun moveToRunningPlan(data: String?) {
        CLog.i("moveToRunningPlan, data: $data")

        val map = data?.toMapArguments()
        // Any Number is accepted and truncated, so 3.0 or 3.7 both give 3.
        val id = (map?.get("id") as? Number)?.toInt()
        val tabKey = map?.get("typeDetail") as? String

        // The optional sub object is read only when it is a LinkedTreeMap; otherwise subId and
        // subTabKey are both null.
        val subMap = (map?.get("sub") as?LinkedTreeMap<*, *>)
        val subId = (subMap?.get("id") as? Number)?.toInt()
        val subTabKey = subMap?.get("typeDetail") as? String

        // Always invoked, even when every argument is null.
        moveToRunningPlan.invoke(id, tabKey, subId, subTabKey)
    }

    @JavascriptInterface
    fun openGenietApp(data: String?) {
        CLog.i("openGenietApp, data: $data")

        // Missing data, a missing url, or a non-String url all reach the callback as null.
        openGenietApp.invoke(((data?.toMapArguments())?.get("url") as? String))
    }
    @JavascriptInterface
    fun moveToRunningCrewChallengeIntro(data: String?) {
        CLog.i("moveToRunningCrewChallengeIntro, data: $data")

        moveToRunningCrewChallengeIntro.invoke(((data?.toMapArguments())?.get("url") as? String))
    }

    @JavascriptInterface
    fun moveToGenietCommunity(data: String?) {
        CLog.i("moveToGenietCommunity, data: $data")

        moveToGenietCommunity.invoke(((data?.toMapArguments())?.get("url") as? String))
    }

    @JavascriptInterface
    fun openHealthcareRecordPopup(data: String?) {
        CLog.i("openHealthcareRecordPopup, data: $data")

        // Skipped when data is null or cannot be mapped; date and type may each still be null.
        data?.let {
            data.toMapArguments()?.let {
                openHealthcareRecordPopup.invoke(
                    it["date"] as? String,
                    it["type"] as? String
                )
            }
        }
    }

    @JavascriptInterface
    fun moveToCashhomtWeb(data: String?) {
        CLog.i("moveToCashhomtWeb, data: $data")

        data?.let {
            // Note the page reads "tabkey" in lower case, matching moveToHealthcareView.
            data.toMapArguments()?.let {
                moveToCashHomtWeb.invoke(
                    it["tabkey"] as? String,
                    it["url"] as? String
                )
            }
        }
    }

    @JavascriptInterface
    fun moveToExerciseDetail(data: String?) {
        CLog.i("moveToExerciseDetail, data: $data")

        moveToExerciseDetail.invoke(((data?.toMapArguments())?.get("url") as? String))
    }

    @JavascriptInterface
    fun openDaBannerUrl(data: String?) {
        CLog.i("openDaBannerUrl, data: $data")

        data?.let {
            data.toMapArguments()?.let {
                val url = it["url"] as? String
                // Null or empty urls are dropped, so the callback only ever receives a non-empty
                // String.
                if (!url.isNullOrEmpty()) {
                    openDaBannerUrl.invoke(url)
                }
            }
        }
    }

    @JavascriptInterface
    fun navigateToRoute(data: String?) {
        CLog.i("navigateToRoute, data: $data")

        data?.let {
            data.toMapArguments()?.let {
                val scheme = it["scheme"] as? String
                // Only a non-empty scheme is forwarded, which lets the callback take a non-null
                // String.
                if (!scheme.isNullOrEmpty()) {
                    navigateToRoute.invoke(scheme)
                }
            }
        }
    }

    @JavascriptInterface
    fun openGenietCommunityView(data: String?) {
        CLog.i("openGenietCommunityView, data: $data")

        // Unlike openDaBannerUrl, a null or empty url is still passed through.
        val url = (data?.toMapArguments())?.get("url") as? String
        openGenietCommunityView.invoke(
            url
        )
    }

    @JavascriptInterface
    override fun fireBaseEvent(name: String, jsonParams: String) {
        delegate.fireBaseEvent(name, jsonParams)
    }
}
