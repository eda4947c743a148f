/*
 * Lets page JavaScript read app values and send URLs or deep links back to the host. Getters read
 * SSP preferences or ask the host's EventListener for the user id, and the callbacks forward to
 * that same listener.
 */
package com.dalritix.dalritix.view.cashdoc.webview

import android.webkit.JavascriptInterface
import com.dalritix.preference.SSP
import org.json.JSONObject

class CashdocBridge(private val eventListener: EventListener) {

    interface EventListener {
        fun onReceiveUrl(url: String?)
        fun onUserId(): String?
        fun onMoveToCashdocApp(dynamicLink: String) {}
    }

    companion object {
        const val BRIDGE_NAME = "__DALRITIX_APP__"
    }

    @JavascriptInterface
    fun sendUrl(url: String?) {
        eventListener.onReceiveUrl(url)
    }

    @JavascriptInterface
    fun getNewHospitalSubscription(): String {
        // An empty stored value is replaced with OFF, written back, and returned, so the first
        // call seeds the preference.
        return SSP.getString("YEOGIYA_HOSPITAL_TOPIC_SUBSCRIBE", "").let {
            if (it.isEmpty()) CashdocDetailWebActivity.TopicState.OFF.state
                .apply { SSP.edit().putString("YEOGIYA_HOSPITAL_TOPIC_SUBSCRIBE", this).apply() } else it
        }
    }

    @JavascriptInterface
    fun getAppVersion(): String {
        return "2.1.3"
    }

    @JavascriptInterface
    fun getUserId(): String? {
        return eventListener.onUserId()
    }

    @JavascriptInterface
    fun getPersonalInfo(): String {
        // A stored 11-char birthday like 19900101123 is cut to its first 8 chars (19900101), an
        // 8-char value passes unchanged, and anything shorter gives an empty age.
        val age = SSP.getString("BIRTHDAY", "").takeIf { it.length > 0 }?.run {
            if (length > 8) SSP.getString("BIRTHDAY", "").run {
                substring(IntRange(0, 7))
            } else {
                if (length == 8) this else ""
            }
        } ?: ""
        return JSONObject(
            mapOf(
                "age" to age,
                "gender" to SSP.getString("GENDER", ""),
                "location" to SSP.getString("CITY", "")
            )
        ).toString()
    }
    @JavascriptInterface
    fun moveToCashdoc(link: String) {
        eventListener.onMoveToCashdocApp(link)
    }
}
