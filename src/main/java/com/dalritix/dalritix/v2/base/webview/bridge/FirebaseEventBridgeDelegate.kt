/*
 * Turns a page's event call into an analytics event. The JSON text is parsed, each member is
 * copied into a Bundle by its type, and FirebaseEventUtils.event is called with the name and that
 * bundle.
 */
package com.dalritix.dalritix.v2.base.webview.bridge

import android.os.Bundle
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import org.json.JSONObject

/**
 * Logs the page's event: jsonParams is a JSON object whose members become the event's parameters.
 */
class FirebaseEventBridgeDelegate : FirebaseEventBridge {

    override fun fireBaseEvent(name: String, jsonParams: String) {
        val params = Bundle()
        try {
            // Blank text becomes an empty object, so the event is still sent, just without
            // parameters.
            val json = JSONObject(jsonParams.ifBlank { "{}" })
            json.keys().forEach { key ->
                when (val value = json.get(key)) {
                    is Int -> params.putInt(key, value)
                    is Long -> params.putLong(key, value)
                    is Double -> params.putDouble(key, value)
                    is Boolean -> params.putBoolean(key, value)
                    else -> params.putString(key, value.toString())
                }
            }
        } catch (e: Exception) {
            // Bad JSON is only logged. Members copied before the failure stay in the bundle, and
            // the event below is still sent.
            CLog.e(e.message)
        }
        FirebaseEventUtils.event(name, params)
    }
}
