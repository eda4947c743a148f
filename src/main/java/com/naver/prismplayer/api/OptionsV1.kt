/*
 * Turns a player options JSON object into an immutable OptionsV1 tree whose nested classes hold
 * playback, per-service override, logging, live, security and DVA meta settings. The companion's
 * public parse is the entry point: it looks up each top-level section and hands it to a private
 * parser, which falls back to defaults, null or an empty list when its section or a key is
 * missing. Shared default instances in the companion supply the fallback values. The ab_test
 * section is stored as the raw JSON object. Lookups other than the plain JSONObject opt and get
 * methods go through helpers from the utils package, some with slash-separated keys.
 */
package com.naver.prismplayer.api

import com.naver.prismplayer.utils.arrayOrNull
import com.naver.prismplayer.utils.booleanOrNull
import com.naver.prismplayer.utils.intOrNull
import com.naver.prismplayer.utils.longOrNull
import com.naver.prismplayer.utils.objectListOrNull
import com.naver.prismplayer.utils.objectOrNull
import com.naver.prismplayer.utils.stringListOrNull
import com.naver.prismplayer.utils.stringOrNull
import org.json.JSONArray
import org.json.JSONObject

/**
 * The abTest field keeps the unparsed object found under /ab_test/android, while the typed AbTest
 * class is only built by parseAbTest.
 */
class OptionsV1(
    val playback: Playback,
    val playbackOverride: List<PlaybackParameterOverride> = listOf(),
    val log: Log? = null,
    val live: Live? = null,
    val abTest: JSONObject? = null,
    val security: Security? = null,
    val dvaMetaPolicy: DvaMetaPolicy? = null
) {

    /**
     * These defaults are what parsePlaybackParams falls back to key by key, so a wifi object
     * holding only max_resolution 720 yields -1, -1, 720 and 480.
     */
    class PlaybackParameters(
        val initialBitrate: Long = -1,
        val initialResolution: Int = -1,
        val maxResolution: Int = 1080,
        val defaultResolution: Int = 480
    )

    /**
     * wifi and cellular have no defaults, and the companion's default Playback builds both from
     * the same PlaybackParameters instance.
     */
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

    /**
     * serviceId is null when service_id is missing or -1, yet such entries are still kept in the
     * log's list.
     */
    class BufferingThreshold(
        val serviceId: Int? = null,
        val bufferingCount: Int = 0
    )

    class Live(
        val callIntervalAtStarting: Int = 2
    )

    /**
     * The nullable fields stay null when their key is absent, unlike PlaybackParameters, which
     * fills in default values.
     */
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

            /**
             * Every parsed group has a liveLatency. idList is null rather than empty, and the
             * three numeric fields are null unless positive.
             */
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

        /**
         * parsePlaybackParams returns DEFAULT_PARAMS itself for a missing object, so several
         * Playback values can point at this one instance.
         */
        private val DEFAULT_PARAMS = PlaybackParameters()
        private val DEFAULT_PLAYBACK = Playback(DEFAULT_PARAMS, DEFAULT_PARAMS)
        private val DEFAULT_LOG = Log()
        private val DEFAULT_LIVE = Live()

        private fun parsePlaybackParams(obj: JSONObject?): PlaybackParameters {
            // A missing wifi or cellular object yields the default parameters, never null.
            obj ?: return DEFAULT_PARAMS
            return PlaybackParameters(
                obj.optLong("initial_bitrate", DEFAULT_PARAMS.initialBitrate),
                obj.optInt("initial_resolution", DEFAULT_PARAMS.initialResolution),
                obj.optInt("max_resolution", DEFAULT_PARAMS.maxResolution),
                obj.optInt("default_resolution", DEFAULT_PARAMS.defaultResolution)
            )
        }

        private fun parsePlayback(obj: JSONObject?): Playback {
            val wifi = parsePlaybackParams(obj?.let { it.objectOrNull("wifi") })
            val cellular = parsePlaybackParams(obj?.let { it.objectOrNull("cellular") })
            // Each timeout falls back on its own, so a section giving only connection_timeout_ms
            // 5000 ends up with 5000 and 8000.
            val connectionTimeoutMs = obj?.let { it.longOrNull("/android/connection_timeout_ms") }
                ?: DEFAULT_PLAYBACK.connectionTimeoutMs
            val readTimeoutMs = obj?.let { it.longOrNull("/android/read_timeout_ms") }
                ?: DEFAULT_PLAYBACK.readTimeoutMs
            val p2pEnabled = obj?.let { it.booleanOrNull("/android/p2p/enabled") } ?: DEFAULT_PLAYBACK.p2pEnabled
            // A missing denylist becomes an empty list, so Playback never holds null here.
            val p2pDenyList = obj?.let { it.objectListOrNull("/android/p2p/denylist") } ?: listOf()

            return Playback(wifi, cellular, connectionTimeoutMs, readTimeoutMs, p2pEnabled, p2pDenyList)
        }

        private fun parseBufferingThreshold(obj: JSONObject?): BufferingThreshold? {
            obj ?: return null
            // 1. check validity
            val serviceId: Int? = obj.optInt("service_id", -1).let { if (it != -1) it else null }

            // 2. parse buffering count
            val bufferingCount = obj.optInt("buffering", 0)

            return BufferingThreshold(serviceId, bufferingCount)
        }

        private fun parseLog(obj: JSONObject?): Log? {
            obj ?: return null
            val observableUser = obj.stringListOrNull("observable_user") ?: listOf()
            val bufferingThreshold = obj.arrayOrNull("buffering_threshold")?.let { arr ->
                ArrayList<BufferingThreshold>(arr.length()).also { list ->
                    for (i in 0 until arr.length()) {
                        // Entries that are not JSON objects become null through the cast, and
                        // parseBufferingThreshold returns null for them, so they are skipped.
                        parseBufferingThreshold(arr[i] as? JSONObject)?.let { list.add(it) }
                    }
                }
            } ?: listOf()

            // Both android flags default to false through DEFAULT_LOG when the key is absent.
            val neloQoe = obj.booleanOrNull("/android/nelo_qoe") ?: DEFAULT_LOG.neloQoe
            val deviceInfoLog = obj.booleanOrNull("/android/enable_device_info_log") ?: DEFAULT_LOG.deviceInfoLog
            val errorLogDenyList = obj.stringListOrNull("/android/error_log_deny_list") ?: listOf()

            return Log(observableUser, bufferingThreshold, neloQoe, deviceInfoLog, errorLogDenyList)
        }

        /**
         * The default of 2 applies when the live object is absent or lacks
         * call_interval_at_starting, so the result is never null.
         */
        private fun parseLive(obj: JSONObject?): Live {
            return Live(
                obj?.optInt("call_interval_at_starting", DEFAULT_LIVE.callIntervalAtStarting)
                    ?: DEFAULT_LIVE.callIntervalAtStarting
            )
        }

        private fun parseParamsOverride(obj: JSONObject): PlaybackParameterOverride? {
            // The return inside let exits parseParamsOverride, so an entry without a usable
            // service_id is dropped instead of getting the class default of 0.
            val serviceId = obj.optInt("service_id", -1).let { if (it != -1) it else return null }
            return PlaybackParameterOverride(
                serviceId,
                obj.stringOrNull("service_name"),
                obj.longOrNull("initial_bitrate"),
                obj.intOrNull("initial_resolution"),
                obj.intOrNull("max_resolution"),
                obj.intOrNull("default_resolution")
            )
        }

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
            val idList = obj.arrayOrNull("group_id")?.let { arr ->
                ArrayList<Int>(arr.length()).also { list ->
                    for (i in 0 until arr.length()) {
                        // Only elements stored as Int are kept, so strings or numbers held as Long
                        // are skipped. An array with no Int at all leaves idList null through
                        // takeIf.
                        val id = arr.get(i) as? Int ?: continue
                        list.add(id)
                    }
                }.toIntArray().takeIf { it.isNotEmpty() }
            }
            // live_latency is required, and without it the whole group is discarded.
            val liveLatency = obj.stringOrNull("live_latency") ?: return null
            // Zero, negative or missing values become null, e.g. warn_interval 0 gives null while
            // 1500 gives 1500.
            val warnInterval = obj.optLong("warn_interval", 0L).let { if (it > 0) it else null }
            val bufferingCount = obj.optInt("buffering_count", 0).let { if (it > 0) it else null }
            val bufferingDuration = obj.optLong("buffering_duration", 0L).let { if (it > 0) it else null }

            return AbTest.LowLatency.Group(idList, liveLatency, warnInterval, bufferingCount, bufferingDuration)
        }

        private fun parseLowLatency(obj: JSONObject): AbTest.LowLatency? {
            // getInt throws JSONException when service_id is missing or not numeric. runCatching
            // turns that into null, so parseAbTest skips the entry.
            return runCatching {
                AbTest.LowLatency(
                    obj.getInt("service_id"),
                    obj.stringOrNull("service_name"),
                    obj.arrayOrNull("group")?.let { arr ->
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
            // A missing object or a missing ull array yields an AbTest with an empty list, never
            // null.
            return AbTest(obj?.let { it.arrayOrNull("ull") }?.let { arr ->
                ArrayList<AbTest.LowLatency>(arr.length()).also { list ->
                    for (i in 0 until arr.length()) {
                        (arr[i] as? JSONObject)?.let { parseLowLatency(it) }?.let { list.add(it) }
                    }
                }
            } ?: listOf())
        }

        /**
         * Returns null rather than an empty Security when screen_recorder is missing, because the
         * return inside the argument exits the function. Non-string array entries are dropped.
         */
        private fun parseSecurity(obj: JSONObject?): Security? {
            obj ?: return null
            return Security(
                obj.arrayOrNull("screen_recorder")?.let { arr ->
                    ArrayList<String>(arr.length()).also { list ->
                        for (i in 0 until arr.length()) {
                            (arr[i] as? String)?.let { list.add(it) }
                        }
                    }
                } ?: return null
            )
        }

        private fun parseDvaMetaPolicy(obj: JSONObject?): DvaMetaPolicy? {
            // The keys read here are camelCase, unlike the snake_case keys of the other sections.
            obj?: return null
            return DvaMetaPolicy(
                obj.stringOrNull("metaBaseUrl"),
                obj.longOrNull("awaitTimeSeconds")
            )
        }

        /**
         * The arguments are positional and must stay in constructor order: playback, overrides,
         * log, live, raw ab test object, security, DVA meta policy.
         */
        fun parse(json: JSONObject): OptionsV1 {
            return OptionsV1(
                parsePlayback(json.objectOrNull("playback_parameter")),
                parseParamsOverrides(json.arrayOrNull("playback_parameter_override")),
                parseLog(json.objectOrNull("log")),
                parseLive(json.objectOrNull("live")),
            json.objectOrNull("/ab_test/android"),
            parseSecurity(json.objectOrNull("/security_parameter/android")),
            parseDvaMetaPolicy(json.objectOrNull("/misc/android/dvaMetaPolicy"))
        )
    }
}
}
