// Stand-in for part of the NTracker analytics SDK (not served by any registry), beside the in-tree files it works with.
package com.navercorp.ntracker.ntrackersdk.system

import android.content.Context
import com.navercorp.ntracker.ntrackersdk.NTrackerContext
import com.navercorp.ntracker.ntrackersdk.log.NLog
import com.navercorp.ntracker.ntrackersdk.network.NTrackerNetworkClient
import com.navercorp.ntracker.ntrackersdk.network.NTrackerNetworkRequest
import com.navercorp.ntracker.ntrackersdk.util.GLog
import org.json.JSONArray

/**
 * Posts batches of event logs to urlHost + urlPath through the network client. Batches sent
 * before start() are dropped; a failed post is logged, not retried.
 */
internal class EventDelivery(
    private val appContext: Context?,
    private val urlHost: String?,
    private val urlPath: String?,
    private val networkClient: NTrackerNetworkClient?,
) {
    @Volatile
    private var started = false

    fun start() {
        started = true
    }

    fun send(logs: List<NLog>) {
        if (!started) return
        val jsonArray = JSONArray()
        logs.forEach { log -> log.jsonObject?.let { jsonArray.put(it) } }
        val content = NTrackerNetworkRequest.makeRequestContent(jsonArray) ?: return
        val request = NTrackerNetworkRequest(urlHost, urlPath, NTrackerContext.instance.httpHeader(), content)
        val response = networkClient?.post(request)
        if (response == null || !response.isSuccess) {
            GLog.e(TAG, "event send failed : " + (response?.statusString ?: "no response"))
        }
    }

    companion object {
        private const val TAG = "EventDelivery"
    }
}
