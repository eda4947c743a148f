/*
 * Exposes methods that a web page's JavaScript can call to trigger navigation in the app, each
 * delegating to a callback passed to the constructor. The string arguments are converted with
 * toMapArguments, and their "tabkey" and "url" entries are handed to those callbacks. Analytics
 * events go unchanged to a delegate.
 */
package com.dalritix.dalritix.v2.view.healthCare.guide

import android.webkit.JavascriptInterface
import com.dalritix.dalritix.v2.base.webview.bridge.FirebaseEventBridge
import com.dalritix.dalritix.v2.base.webview.bridge.FirebaseEventBridgeDelegate
import com.dalritix.dalritix.v2.extension.toMapArguments
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.util.common.UrlUtils

/**
 * 헬스케어 가이드 브릿지 실제 구현 클래스
 */
class HealthCareGuideBridgeImpl(
    private val moveToRunningCrewMain:() -> Unit,
    private val linkToHealthcareView:(tabKey : String?, url : String?) -> Unit,
    private val moveToHealthcareDetail:(url: String?) -> Unit,
    private val moveToCashHomtWeb: (tabKey: String?, url: String?) -> Unit
) : FirebaseEventBridge
{
    // Receives every fireBaseEvent call; this bridge adds no handling of its own.
    private val delegate = FirebaseEventBridgeDelegate()

    /**
     * 런닝 크루 메인 화면으로 이동
     */
    @JavascriptInterface
    fun moveToRunningCrewMain()
    {
        CLog.i("moveToRunningCrewMain")
        // JavascriptInterface methods run on a WebView background thread, so each callback is
        // invoked on that thread.
        moveToRunningCrewMain.invoke()
    }

    @JavascriptInterface
    fun linkToHealthcareView(data:String?)
    {
        CLog.i("linkToHealthcareView, data: $data")
        // If data or the converted map is null, the callback is skipped entirely; missing or
        // non-String keys are passed as null.
        data?.let {
            val map = it.toMapArguments()
            map?.let {

                val tabKey = it["tabkey"] as? String
                val url = it["url"] as? String

                linkToHealthcareView.invoke(tabKey, url)
            }
        }
    }

    /**
     * 헬스케어 상세페이지로 이동
     */
    @JavascriptInterface
    fun moveToHealthcareDetail(data: String?)
    {
        val map = data?.toMapArguments()
        val url = map?.get("url") as? String

        url?.let {
            // The url is appended to HEALTH_CARE_WEBVIEW_URL, so "x" becomes that base followed by
            // "x".
            val movePointUrl = UrlUtils.HEALTH_CARE_WEBVIEW_URL + it
            moveToHealthcareDetail.invoke(movePointUrl)
        } ?: run {
            moveToHealthcareDetail.invoke(null)
        }
    }

    @JavascriptInterface
    fun moveToCashhomtWeb(data: String?)
    {
        CLog.i("moveToCashhomtWeb, data: $data")
        // Same null handling as linkToHealthcareView.
        data?.let {
            val map = it.toMapArguments()
            map?.let {
                val tabKey = it["tabkey"] as? String
                val url = it["url"] as? String

                moveToCashHomtWeb.invoke(tabKey, url)
            }
        }
    }

    @JavascriptInterface
    override fun fireBaseEvent(name: String, jsonParams: String)
    {
        delegate.fireBaseEvent(name, jsonParams)
    }
}
