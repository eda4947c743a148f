/*
 * Exposes methods that page JavaScript can call. Each method turns its string argument into a map
 * with toMapArguments and passes selected string values to a callback supplied through the
 * constructor. Analytics calls are forwarded to a shared delegate.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.record

import android.webkit.JavascriptInterface
import com.dalritix.dalritix.v2.base.webview.bridge.FirebaseEventBridge
import com.dalritix.dalritix.v2.base.webview.bridge.FirebaseEventBridgeDelegate
import com.dalritix.dalritix.v2.extension.toMapArguments
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.util.common.UrlUtils

class HealthCareRecordBridgeImpl(
    private var moveToHealthcareView: (tabkey: String?, url: String?) -> Unit,
    private val openHealthcareRecordPopup: (date: String?, type: String?) -> Unit,
    private var moveToHealthcareDetail: (url: String?) -> Unit
) : FirebaseEventBridge {

    private val firebaseEventDelegate = FirebaseEventBridgeDelegate()

    @JavascriptInterface
    fun moveToHealthcareView(data: String?) {
        CLog.i("moveToHealthcareView, data: $data")
        val map = data?.toMapArguments()
        if (map != null) {
            // Values that are not strings become null through the safe casts. If data is null or
            // no map results, the callback is not invoked at all.
            moveToHealthcareView.invoke(map.get("tabkey") as? String, map.get("url") as? String)
        }

    }

    @JavascriptInterface
    fun openHealthcareRecordPopup(data: String?) {
        CLog.i("openHealthcareRecordPopup, data: $data")
        val map = data?.toMapArguments()
        if (map != null) {
            openHealthcareRecordPopup.invoke(
                map.get("date") as? String,
                map.get("type") as? String
            )
        }
    }


    @JavascriptInterface
    fun moveToHealthcareDetail(data: String?) {
        CLog.i("moveToHealthcareDetail, data: $data")
        val map = data?.toMapArguments()

        // Unlike the other two methods, this one always invokes its callback, passing null when
        // the url entry is absent or is not a string.
        val url = map?.get("url") as? String

        return if (url != null) {
            // The page sends a relative path that is appended to the base URL, so "/x" becomes
            // HEALTH_CARE_WEBVIEW_URL followed by "/x".
            val detailUrl = UrlUtils.HEALTH_CARE_WEBVIEW_URL + url
            moveToHealthcareDetail.invoke(detailUrl)
        } else {
            moveToHealthcareDetail.invoke(null)
        }
    }


    /**
     * 공통 로그 수집
     */
    @JavascriptInterface
    override fun fireBaseEvent(name: String, jsonParams: String) {
        firebaseEventDelegate.fireBaseEvent(name, jsonParams)
    }

}
