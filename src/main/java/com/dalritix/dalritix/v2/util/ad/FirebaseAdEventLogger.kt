/*
 * Sends ad events to Firebase and formats debug logs. logEvent starts from a fresh bundle of
 * project, screen and location and lays the caller's params over it, so the caller wins on a
 * shared key. logEventWithoutDefaultBundle sends params unchanged. executeDebugLog renders an
 * event as text and writes it to CLog tagged screen_location.
 */
package com.dalritix.dalritix.v2.util.ad

import android.os.Bundle
import androidx.core.os.bundleOf
import com.dalritix.dalritix.extensions.addNudgeLogI
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils

class FirebaseAdEventLogger(
    private val project: String,
    private val screen: String,
    private val location: String,
) : AdEventLogger {
    /**
     * A getter, so every call returns a new bundle and logEvent's putAll never alters later
     * events.
     */
    override val defaultBundle: Bundle
        get() = bundleOf(
            "project" to project,
            "screen" to screen,
            "location" to location,
        )

    override fun logEvent(eventName: String, params: Bundle) {
        val bundle = defaultBundle.apply {
            putAll(params)
        }

        return FirebaseEventUtils.event(eventName, bundle)
    }

    override fun logEventWithoutDefaultBundle(eventName: String, params: Bundle) {
        return FirebaseEventUtils.event(eventName, params)
    }

    /**
     * The tag is screen and location joined by an underscore, for example HOME_TOP.
     */
    override fun executeDebugLog(eventName: String, bundle: Bundle) {
        val debugLog = buildDebugLog(eventName, bundle)

        CLog.d("${screen}_$location", debugLog)
        debugLog.addNudgeLogI()
    }

    private fun buildDebugLog(eventName: String, bundle: Bundle): String {
        val sb = StringBuilder()
        sb.append("$eventName\n")
        val keyList = listOf(
            "project",
            "supplier",
            "screen",
            "location",
            "unit_id",
            "format",
            "size",
            "failed_code",
            "failed_message",
            "request_id",
            "loaded",
            "touch_action",
            "from",
            "ad_group",
            "purpose",
            "request_source",
            "keyguard_status",
            "med_network",
            "precision",
            "price",
            "status",
            "coinboxid",
            "event_name",
            "isDebug",
            "isTester",
            "isOnMinimal",
            "isTouchDownCalled",
            "touchDownTimestamp",
            "touchDownAdName",
            "isClickV2Called",
            "clickV2Timestamp",
            "clickV2AdName",
            "clickTimestamp",
            "onTouchEventListener",
            "mPrivateFlags",
            "actionsMomentoNativeViewDispatch",
            "actionsAdFrameLayoutDispatch",
            "actionsAdFrameLayoutIntercept",
            "event_label",
            "response_time_ms",
            "timeout",
            "ad_network",
        )
        // Keys follow the bundle's own order, not keyList's, and keys outside keyList are dropped.
        // A String value prints as is; otherwise getLong is read, which yields 0 for keys holding
        // other types. For example, ad_request_banner with supplier ADPIE and an unlisted key foo
        // gives "ad_request_banner\n[supplier : ADPIE]\n".
        bundle.keySet().filter { it in keyList }.forEach {
            (bundle.getString(it) ?: bundle.getLong(it)).let { value ->
                sb.append("[$it : $value]\n")
            }
        }
        return sb.toString()
    }
}
