/*
 * Receives calls from the analysis web page's JavaScript and turns each string payload into
 * arguments for the Kotlin callbacks passed to the constructor. Each bridge method logs the raw
 * payload and parses it with toMapArguments. It then reads specific keys as strings and hands them
 * to the callback with the matching name. Firebase event calls go to a delegate instead.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.analysis

import android.webkit.JavascriptInterface
import com.dalritix.dalritix.v2.base.webview.bridge.FirebaseEventBridge
import com.dalritix.dalritix.v2.base.webview.bridge.FirebaseEventBridgeDelegate
import com.dalritix.dalritix.v2.extension.toMapArguments
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.util.common.UrlUtils

/**
 * 웹뷰 통신 구현
 */
class HealthCareAnalysisBridgeImpl(
    private var moveToHealthcareView: (String?, String?) -> Unit,
    private val openHealthcareRecordPopup: (String?, String?) -> Unit,
    private var showEyesBodyImage: (String?) -> Unit,
    private var moveToHealthcareDetail: (String?) -> Unit,
) : FirebaseEventBridge {
    /**
     * Owned by this bridge; the only work fireBaseEvent does is pass its arguments here.
     */
    private val delegate = FirebaseEventBridgeDelegate()

    @JavascriptInterface
    fun moveToHealthcareView(data: String?) {
        CLog.i("moveToHealthcareView, data: $data")
        // If data is null or parsing returns null, the callback is not called at all. A missing or
        // non-string "tabkey" or "url" is passed on as null instead.
        data?.toMapArguments()?.let { arguments ->
            moveToHealthcareView.invoke(arguments["tabkey"] as? String, arguments["url"] as? String)
        }
    }

    @JavascriptInterface
    fun openHealthcareRecordPopup(data: String?) {
        CLog.i("openHealthcareRecordPopup, data: $data")
        // Same rule: no call without a parsed map, and null for any missing or non-string "date"
        // or "type".
        data?.toMapArguments()?.let { arguments ->
            openHealthcareRecordPopup.invoke(arguments["date"] as? String, arguments["type"] as? String)
        }
    }

    @JavascriptInterface
    fun showEyesBodyImage(data: String?) {
        CLog.i("showEyesBodyImage, data: $data")
        data?.toMapArguments()?.let { arguments ->
            // invoke the callback property, not this bridge method
            showEyesBodyImage.invoke(arguments["url"] as? String)
        }
    }

    @JavascriptInterface
    fun moveToHealthcareDetail(data: String?) {
        CLog.i("moveToHealthcareDetail, data: $data")
        // Unlike the methods above, this one always calls its callback. It passes null when data,
        // the parsed map or a string "url" is missing.
        val url = data?.toMapArguments()?.get("url") as? String
        if (url != null) {
            // Plain concatenation with no separator added, so the page must send a path that fits
            // directly after the base constant.
            val newUrl = UrlUtils.HEALTH_CARE_WEBVIEW_URL + url
            moveToHealthcareDetail.invoke(newUrl)
        } else {
            moveToHealthcareDetail.invoke(null)
        }
    }

    /**
     * The annotation is needed on this override too, or JavaScript could not call it.
     */
    @JavascriptInterface
    override fun fireBaseEvent(name: String, jsonParams: String) = delegate.fireBaseEvent(name, jsonParams)
}
