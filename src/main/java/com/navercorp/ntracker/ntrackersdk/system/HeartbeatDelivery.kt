/*
 * Posts a heartbeat log to the configured host and path. External builds send it once on a new
 * thread; other builds send it every 60 seconds from a Timer. Each send runs through
 * sendHeartbeat, which increments the shared heartbeat count in NTrackerContext, wraps one
 * Heartbeat NLog in a JSON array and hands the request content to sendRequest. stop cancels the
 * timer. A successful response body is stored as sampling info; failures are only logged.
 */
package com.navercorp.ntracker.ntrackersdk.system

import android.content.Context
import android.text.TextUtils
import com.navercorp.ntracker.ntrackersdk.NTrackerContext
import com.navercorp.ntracker.ntrackersdk.log.NLog
import com.navercorp.ntracker.ntrackersdk.log.NLogLifecycle
import com.navercorp.ntracker.ntrackersdk.network.NTrackerNetworkClient
import com.navercorp.ntracker.ntrackersdk.network.NTrackerNetworkRequest
import com.navercorp.ntracker.ntrackersdk.util.GLog
import com.navercorp.ntracker.ntrackersdk.util.SharedPreferenceManager
import org.json.JSONArray
import java.util.Timer
import java.util.TimerTask

/**
 * Every constructor value may be null; when networkClient is null, no post happens and the attempt
 * is logged as a failure.
 */
class HeartbeatDelivery(private val appContext: Context?, private val urlHost: String?, private val urlPath: String?, private val networkClient: NTrackerNetworkClient?) {
    private var heartbeatSequence = 0
    /**
     * Period in milliseconds between timer ticks; the first tick fires 100 ms after start.
     */
    private val HEARTBEAT_INTERVAL: Long = 60000
    private var timer: Timer? = null

    companion object {
        private const val TAG = "HeartbeatDelivery"
    }

    fun start() {
        // External builds keep no timer, which is why stop returns early for them.
        if (NTrackerContext.instance.isExternalBuild) {
            Thread { sendHeartbeat() }.start()
        } else {
            GLog.d(TAG, "start heartbeat")
            // Timer runs its tasks on its own background thread, so the blocking post never runs
            // on the caller's thread; fixed-rate scheduling fires late ticks back to back if a
            // send overruns the interval.
            timer = Timer()
            timer!!.scheduleAtFixedRate(object: TimerTask() {
                override fun run() {
                    sendHeartbeat()
                }
            }, 100, HEARTBEAT_INTERVAL)
        }
    }

    fun stop() {
        if (NTrackerContext.instance.isExternalBuild) return
        GLog.d(TAG, "stop heartbeat")
        timer?.cancel()
        timer = null
        heartbeatSequence = 0
    }

    private fun sendHeartbeat() {
        NTrackerContext.instance.incrementHeartbeatCount()
        val jsonArray = JSONArray().also {
            val nLog = NLog(NTrackerContext.instance, NLogLifecycle.Heartbeat.data,
                null, true, true)
            it.put(nLog.jsonObject)
        }
        val content = NTrackerNetworkRequest.makeRequestContent(jsonArray)
        GLog.d(TAG, "send heartbeat request: $content")
        // toMutableMap hands the request its own copy of the context's header map.
        sendRequest(NTrackerContext.instance.httpHeader().toMutableMap(), content)
    }

    private fun sendRequest(headerFields: MutableMap<String, String>, content: String?) {
        // TextUtils.isEmpty treats null and an empty string alike, so no request is built when
        // makeRequestContent produced nothing.
        if (TextUtils.isEmpty(content)) {
            GLog.e(TAG, "heartbeat send failed : no data")
            return
        }
        val networkRequest = NTrackerNetworkRequest(urlHost, urlPath, headerFields, content)
        val response = networkClient?.post(networkRequest)
        if (response != null && response.isSuccess) {
            GLog.d(TAG, "heartbeat send success!")
            // Only a successful response with a non-null body updates the stored sampling info;
            // failures leave it as it was.
            response.body?.let { SharedPreferenceManager.setSamplingInfo(it) }
        } else {
            val message = if (response != null) "heartbeat send failed : " + response.statusString
            else "heartbeat send failed"
            GLog.e(TAG, message)
        }
    }
}
