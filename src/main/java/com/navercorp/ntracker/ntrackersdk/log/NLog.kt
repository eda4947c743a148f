/*
 * Builds one JSON log record from an event map plus context and device data, and numbers it from a
 * counter shared across the process. Reading jsonObject fills in service, tool, user and
 * environment sections. It then wraps the event in an evts array, tagged with an id made from the
 * session id and the sequence. serialize turns that result into UTF-8 bytes. Each instance draws
 * its sequence once and caches it, while the companion counter is shared by every instance and
 * restarts after MAX_LOG_INDEX.
 */
package com.navercorp.ntracker.ntrackersdk.log

import com.navercorp.ntracker.ntrackersdk.NTrackerContext
import com.navercorp.ntracker.ntrackersdk.NTrackerPhase
import com.navercorp.ntracker.ntrackersdk.util.NetworkUtil
import java.nio.charset.Charset
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The optional appID, corp and service override the context's values for this record only, and
 * tags is written as svc_tags only when it is present.
 */
internal class NLog(
    private val nTrackerContext: NTrackerContext,
    private var event: Map<String, Any?>,
    private val tags: Map<String, String>? = null,
    val immediate: Boolean = true,
    private val isHeartbeat: Boolean = false,
    private val appID: String? = null,
    private val corp: String? = null,
    private val service: String? = null) {

    /**
     * Captured at construction, so send_ts and evt_ts carry the creation time however late the
     * JSON is built.
     */
    private val timestamp = System.currentTimeMillis()
    /**
     * -1 marks a sequence that has not yet been drawn from the shared counter.
     */
    private var sequence = -1


    /**
     * Synchronized on the instance, so two threads reading the same record cannot both draw a
     * sequence for it.
     */
    @get:Synchronized
    val jsonObject: JSONObject?
        get() {
            val logJson = JSONObject()
            var generatedSeq = false
            try {
                val context = nTrackerContext.appContext
                val deviceInfo = nTrackerContext.deviceInfo

                logJson.put("corp", corp ?: nTrackerContext.nLogCorp)
                logJson.put("svc", service ?: nTrackerContext.nLogService)
                logJson.put("location", if (nTrackerContext.phase === NTrackerPhase.RELEASE) "korea_real/korea" else "korea_test/korea")

                if (tags != null) {
                    logJson.put("svc_tags", JSONObject(tags))
                }

                logJson.put("tool", TOOL_INFO)

                // Timestamps are never reported below 2222222222
                logJson.put("send_ts", Math.max(timestamp, 2222222222L))
                val type = event["type"] as? String
                val isPerformance = type != null && type.startsWith("perf_")
                // Passes false for heartbeats and for event types starting with perf_, and true
                // for every other event.
                val adId = nTrackerContext.getUserInfo(!isHeartbeat && !isPerformance)
                logJson.put("usr", JSONObject(adId))

                val map: Map<String, Any?> = mapOf(
                    "os_type" to "android",
                    "os_ver" to deviceInfo.platformVersion,
                    "device_type" to deviceInfo.screenSizeType,
                    "device_model" to deviceInfo.model,
                    "device_locale" to deviceInfo.locale,
                    "device_sr" to deviceInfo.displayResolution,
                    "app_id" to (appID ?: nTrackerContext.appID),
                    "app_ver" to deviceInfo.appVersionName,
                    "timezone" to TimeZone.getDefault().id,
                    "mcc_mnc" to deviceInfo.mccMnc,
                    "network_type" to NetworkUtil.getNetworkType(context),
                    "init_ts" to deviceInfo.initTS,
                    "platform_type" to "app"
                )
                logJson.put("env", JSONObject(map))

                // Drawn only on the first read, and later reads reuse it, so the same record keeps
                // its nlog_id.
                if (sequence < 0) {
                    generatedSeq = true
                    sequence = nlogIndex.incrementAndGet()
                }

                // Heartbeats use the bare session id, though they still consume a number above.
                // Other events append the sequence padded to six digits, so session s1 with
                // sequence 42 gives s1.000042.
                val nlogId = if (isHeartbeat) {
                    nTrackerContext.sessionId
                } else {
                    "${nTrackerContext.sessionId}.${sequence.toString().padStart(6, '0')}"
                }
                val evts = JSONArray()
                // Map plus applies the right-hand keys last, so any nlog_id or evt_ts already in
                // the event is overwritten.
                evts.put(JSONObject(event + mapOf("nlog_id" to nlogId, "evt_ts" to Math.max(timestamp, 2222222222L))))
                logJson.put("evts", evts)
            } catch (e: JSONException) {
                // Gives the drawn number back to the counter so a failed build does not use it up.
                // Other exception types propagate without this undo.
                if (generatedSeq) {
                    nlogIndex.decrementAndGet()
                }
                return null
            }
            // The shared sequence wraps back to zero once it reaches MAX_LOG_INDEX
            if (nlogIndex.get() >= MAX_LOG_INDEX) {
                nlogIndex.set(0)
            }
            return logJson
        }

    /**
     * Rebuilds the JSON on every call and yields null whenever the build returns null.
     */
    fun serialize(): ByteArray? {
        return jsonObject?.toString()?.toByteArray(Charset.forName("utf-8"))
    }

    companion object {
        /**
         * Shared by every NLog in the process, and the first incrementAndGet yields 1.
         */
        private val nlogIndex = AtomicInteger()

        /**
         * Traced on one thread, the counter hands out 1 through 99999, and then the reset makes
         * the next draw 1 again.
         */
        internal const val MAX_LOG_INDEX = 99999

        val TOOL_INFO = JSONObject(
            mapOf(
                "name" to "nlog-sdk",
                "ver" to "2.1.2-SNAPSHOT"
            )
        )
    }
}
