// Stand-in for part of the NTracker analytics SDK (not served by any registry): the in-tree NTracker files call it.
package com.navercorp.ntracker.ntrackersdk.network

import org.json.JSONArray
import org.json.JSONObject

/** A POST of content to urlHost + urlPath with the given header fields. */
class NTrackerNetworkRequest(
    val urlHost: String?,
    val urlPath: String?,
    val headerFields: Map<String, String>,
    val content: String?,
) {
    val url: String
        get() = urlHost.orEmpty() + urlPath.orEmpty()

    companion object {
        /** The request body for a batch of logs: {"logs": [...]}; null for an empty batch. */
        fun makeRequestContent(logs: JSONArray): String? {
            if (logs.length() == 0) return null
            return JSONObject().put("logs", logs).toString()
        }
    }
}
