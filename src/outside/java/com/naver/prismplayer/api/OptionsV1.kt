package com.naver.prismplayer.api

import com.naver.prismplayer.utils.JsonUtils
import org.json.JSONArray
import org.json.JSONObject

class OptionsV1(
    val playback: Playback,
    val playbackOverride: List<PlaybackParameterOverride> = listOf(),
    val log: Log? = null,
    val live: Live? = null,
    val abTest: JSONObject? = null,
    val security: Security? = null,
    val dvaMetaPolicy: DvaMetaPolicy? = null
) {

    class PlaybackParameters(
        val initialBitrate: Long = -1,
        val initialResolution: Int = -1,
        val maxResolution: Int = 1080,
        val defaultResolution: Int = 480
    )

    class Playback(
        val wifi: PlaybackParameters,
        val cellular: PlaybackParameters,
        val connectionTimeoutMs: Long = 8000L,
        val readTimeoutMs: Long = 8000L,
        val p2pEnabled: Boolean = true,
        val p2pDenyList: List<JSONObject> = listOf()
    )

    class Log(
        val observableUser: List<String> = listOf(),
        val bufferingThreshold: List<BufferingThreshold> = listOf(),
        val neloQoe: Boolean = false,
        val deviceInfoLog: Boolean = false,
        val errorLogDenyList: List<String> = listOf()
    )

    class BufferingThreshold(
        val serviceId: Int? = null,
        val bufferingCount: Int = 0
    )

    class Live(
        val callIntervalAtStarting: Int = 2
    )

    class PlaybackParameterOverride(
        val serviceId: Int = 0,
        val serviceName: String? = null,
        val initialBitrate: Long? = null,
        val initialResolution: Int? = null,
        val maxResolution: Int? = null,
        val defaultResolution: Int? = null
    )

    class AbTest(
        val ull: List<LowLatency> = listOf()
    ) {

        class LowLatency(
            val serviceId: Int = 0,
            val serviceName: String? = null,
            val group: List<Group> = listOf()
        ) {

            class Group(
                val idList: IntArray?,
                val liveLatency: String,
                val warnInterval: Long?,
                val bufferingCount: Int?,
                val bufferingDuration: Long?
            )
        }
    }

    class Security(
        val screenRecorders: List<String> = listOf()
    )

    data class DvaMetaPolicy(
        val metaBaseUrl: String? = null,
        val awaitTimeSeconds: Long? = null
    )

    companion object {

        private val DEFAULT_PARAMS = PlaybackParameters()
        /**
         * Both wifi and cellular share one PlaybackParameters instance, which is fine because all
         * of its fields are read-only.
         */
        private val DEFAULT_PLAYBACK = Playback(DEFAULT_PARAMS, DEFAULT_PARAMS)
        private val DEFAULT_LOG = Log()
        private val DEFAULT_LIVE = Live()

        private fun parsePlaybackParams(obj: JSONObject?): PlaybackParameters {
            obj ?: return DEFAULT_PARAMS
            return PlaybackParameters(
                obj.optLong("initial_bitrate", DEFAULT_PARAMS.initialBitrate),
                obj.optInt("initial_resolution", DEFAULT_PARAMS.initialResolution),
                obj.optInt("max_resolution", DEFAULT_PARAMS.maxResolution),
                obj.optInt("default_resolution", DEFAULT_PARAMS.defaultResolution)
            )
        }

        /**
         * With a null obj every field takes its default. Missing wifi or cellular falls back to
         * the shared DEFAULT_PARAMS instance.
         */
        private fun parsePlayback(obj: JSONObject?): Playback {
            val wifi = parsePlaybackParams(obj?.let { JsonUtils.objectOrNull(it, "wifi") })
            val cellular = parsePlaybackParams(obj?.let { JsonUtils.objectOrNull(it, "cellular") })
            val connectionTimeoutMs = obj?.let { JsonUtils.longOrNull(it, "/android/connection_timeout_ms") }
                ?: DEFAULT_PLAYBACK.connectionTimeoutMs
            val readTimeoutMs = obj?.let { JsonUtils.longOrNull(it, "/android/read_timeout_ms") }
                ?: DEFAULT_PLAYBACK.readTimeoutMs
            val p2pEnabled = obj?.let { JsonUtils.booleanOrNull(it, "/android/p2p/enabled") } ?: DEFAULT_PLAYBACK.p2pEnabled
            val p2pDenyList = obj?.let { JsonUtils.objectListOrNull(it, "/android/p2p/denylist") } ?: listOf()

            return Playback(wifi, cellular, connectionTimeoutMs, readTimeoutMs, p2pEnabled, p2pDenyList)
        }

        private fun parseBufferingThreshold(obj: JSONObject?): BufferingThreshold? {
            // A null serviceId means the entry had no service_id, or had -1. Such entries are
            // still kept, and a missing buffering count becomes 0.
            obj ?: return null
            // 1. check validity
            val serviceId: Int? = obj.optInt("service_id", -1).let { if (it != -1) it else null }

            // 2. parse buffering count
            val bufferingCount = obj.optInt("buffering", 0)

            return BufferingThreshold(serviceId, bufferingCount)
        }

        /**
         * Returns null rather than DEFAULT_LOG when the log object is absent, so callers must
         * handle a null log.
         */
        private fun parseLog(obj: JSONObject?): Log? {
            obj ?: return null
            val observableUser = JsonUtils.stringListOrNull(obj, "observable_user") ?: listOf()
            val bufferingThreshold = JsonUtils.arrayOrNull(obj, "buffering_threshold")?.let { arr ->
                ArrayList<BufferingThreshold>(arr.length()).also { list ->
                    for (i in 0 until arr.length()) {
                        // Non-object elements are skipped. Any object element always produces a
                        // threshold, so element order is preserved.
                        parseBufferingThreshold(arr[i] as? JSONObject)?.let { list.add(it) }
                    }
                }
            } ?: listOf()

            val neloQoe = JsonUtils.booleanOrNull(obj, "/android/nelo_qoe") ?: DEFAULT_LOG.neloQoe
            val deviceInfoLog = JsonUtils.booleanOrNull(obj, "/android/enable_device_info_log") ?: DEFAULT_LOG.deviceInfoLog
            val errorLogDenyList = JsonUtils.stringListOrNull(obj, "/android/error_log_deny_list") ?: listOf()

            return Log(observableUser, bufferingThreshold, neloQoe, deviceInfoLog, errorLogDenyList)
        }

        /**
         * The default of 2 applies only when the live object itself is absent. If the object is
         * present but lacks call_interval_at_starting, optInt yields 0, so the result is never
         * null.
         */
        private fun parseLive(obj: JSONObject?): Live {
            return Live(
                obj?.optInt("call_interval_at_starting") ?: DEFAULT_LIVE.callIntervalAtStarting
            )
        }

        private fun parseParamsOverride(obj: JSONObject): PlaybackParameterOverride? {
            // A missing service_id reads as -1 here, so overrides without one, or with -1, are
            // dropped.
            val serviceId = obj.optInt("service_id", -1).let { if (it != -1) it else return null }
            return PlaybackParameterOverride(
                serviceId,
                JsonUtils.stringOrNull(obj, "service_name"),
                JsonUtils.longOrNull(obj, "initial_bitrate"),
                JsonUtils.intOrNull(obj, "initial_resolution"),
                JsonUtils.intOrNull(obj, "max_resolution"),
                JsonUtils.intOrNull(obj, "default_resolution")
            )
        }

        /**
         * Non-object elements and overrides without a service_id are skipped; the rest keep their
         * array order.
         */
        private fun parseParamsOverrides(array: JSONArray?): List<PlaybackParameterOverride> {
            if (array == null) {
                return listOf()
            }

            return ArrayList<PlaybackParameterOverride>(array.length()).also { list ->
                for (i in 0 until array.length()) {
                    (array[i] as? JSONObject)?.let { parseParamsOverride(it) }?.let { list.add(it) }
                }
            }
        }

        private fun parseGroup(obj: JSONObject): AbTest.LowLatency.Group? {
            val idList = JsonUtils.arrayOrNull(obj, "group_id")?.let { arr ->
                ArrayList<Int>(arr.length()).also { list ->
                    for (i in 0 until arr.length()) {
                        // Only elements stored as Int are kept. Longs, strings and nulls are
                        // skipped, and a list left empty becomes null rather than an empty array.
                        val id = arr.get(i) as? Int ?: continue
                        list.add(id)
                    }
                }.toIntArray().takeIf { it.isNotEmpty() }
            }
            // live_latency is the one required field; without it the group is dropped.
            val liveLatency = JsonUtils.stringOrNull(obj, "live_latency") ?: return null
            // Zero, negative or missing values become null, e.g. warn_interval 0 gives null and
            // 1500 gives 1500.
            val warnInterval = obj.optLong("warn_interval", 0L).let { if (it > 0) it else null }
            val bufferingCount = obj.optInt("buffering_count", 0).let { if (it > 0) it else null }
            val bufferingDuration = obj.optLong("buffering_duration", 0L).let { if (it > 0) it else null }

            return AbTest.LowLatency.Group(idList, liveLatency, warnInterval, bufferingCount, bufferingDuration)
        }

        private fun parseLowLatency(obj: JSONObject): AbTest.LowLatency? {
            // getInt throws when service_id is missing or not numeric. runCatching turns that, or
            // any other failure while building groups, into null, so the caller drops the whole
            // entry.
            return runCatching {
                AbTest.LowLatency(
                    obj.getInt("service_id"),
                    JsonUtils.stringOrNull(obj, "service_name"),
                    JsonUtils.arrayOrNull(obj, "group")?.let { arr ->
                        ArrayList<AbTest.LowLatency.Group>(arr.length()).also { list ->
                            for (i in 0 until arr.length()) {
                                (arr[i] as? JSONObject)?.let { parseGroup(it) }?.let { list.add(it) }
                            }
                        }
                    } ?: listOf()
                )
            }.getOrNull()
        }

        private fun parseAbTest(obj: JSONObject?): AbTest {
            return AbTest(obj?.let { JsonUtils.arrayOrNull(it, "ull") }?.let { arr ->
                ArrayList<AbTest.LowLatency>(arr.length()).also { list ->
                    for (i in 0 until arr.length()) {
                        (arr[i] as? JSONObject)?.let { parseLowLatency(it) }?.let { list.add(it) }
                    }
                }
            } ?: listOf())
        }

        /**
         * Returns null both when obj is null and when screen_recorder is missing or not an array,
         * because the inner return exits the function. An empty array still yields a Security with
         * an empty list.
         */
        private fun parseSecurity(obj: JSONObject?): Security? {
            obj ?: return null
            return Security(
                JsonUtils.arrayOrNull(obj, "screen_recorder")?.let { arr ->
                    ArrayList<String>(arr.length()).also { list ->
                        for (i in 0 until arr.length()) {
                            (arr[i] as? String)?.let { list.add(it) }
                        }
                    }
                } ?: return null
            )
        }

        private fun parseDvaMetaPolicy(obj: JSONObject?): DvaMetaPolicy? {
            obj?: return null
            return DvaMetaPolicy(
                JsonUtils.stringOrNull(obj, "metaBaseUrl"),
                JsonUtils.longOrNull(obj, "awaitTimeSeconds")
            )
        }

        /**
         * Only playback is guaranteed non-null. The ab_test object is stored as raw JSON, and
         * parseLive always supplies a Live value.
         */
        fun parse(json: JSONObject): OptionsV1 {
            return OptionsV1(
                parsePlayback(JsonUtils.objectOrNull(json, "playback_parameter")),
                parseParamsOverrides(JsonUtils.arrayOrNull(json, "playback_parameter_override")),
                parseLog(JsonUtils.objectOrNull(json, "log")),
                parseLive(JsonUtils.objectOrNull(json, "live")),
            JsonUtils.objectOrNull(json, "/ab_test/android"),
            parseSecurity(JsonUtils.objectOrNull(json, "/security_parameter/android")),
            parseDvaMetaPolicy(JsonUtils.objectOrNull(json, "/misc/android/dvaMetaPolicy"))
        )
    }
}
}
