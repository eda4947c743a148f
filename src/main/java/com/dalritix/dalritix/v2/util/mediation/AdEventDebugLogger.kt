/*
 * Writes a readable dump of ad event parameters to the debug log and passes the same text to
 * addNudgeLogI.
 */
package com.dalritix.dalritix.v2.util.mediation

import android.os.Bundle

import com.dalritix.dalritix.extensions.addNudgeLogI
import com.dalritix.dalritix.v2.util.CLog

internal class AdEventDebugLogger {

    fun logDebug(eventName: String, bundle: Bundle) {
        val log = buildDebugLog(eventName, bundle)
        // The tag is built as "<screen>_<location>". A missing key turns into the text "null", for
        // example "home_null".
        CLog.d(bundle.getString("screen") + "_" + bundle.getString("location"), log)
        log.addNudgeLogI()
    }

    /**
     * The output is the event name followed by one "[key : value]" line per allowed key. For
     * example "ad_click\n[screen : home]\n".
     */
    private fun buildDebugLog(eventName: String, bundle: Bundle) =
        with(StringBuilder()) {
            append("$eventName\n")
            val keys = listOf(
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
                "purpose",
                "mediation_group_id",
                "nudge_unit_id",
                "sequence",
                "inventory_id"
            )
            // Keys appear in the bundle's own order, not the list's order. A non-String value
            // prints as null because getString returns null for it.
            bundle.keySet().forEach { key ->
                if (keys.contains(key)) {
                    append("[$key : ${bundle.getString(key)}]\n")
                }
            }
            toString()
        }
}
