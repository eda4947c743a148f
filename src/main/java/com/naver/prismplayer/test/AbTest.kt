/*
 * Holds this device's A/B test assignment. The group comes from player preferences, or is a random
 * 0–99 value saved there on first use. It also holds per-service low-latency and traffic entries
 * parsed from a JSON config. init picks, for each service, the group entry whose "group_id" covers
 * the device's group, falling back to an entry with no ids. It then swaps the stored lists under a
 * lock. Lookups by service id and name read those lists under the same lock, and the Media
 * overloads turn the result into Group A, B or OFF.
 */
package com.naver.prismplayer.test

import com.naver.prismplayer.Media
import com.naver.prismplayer.constant.ServiceId
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.getOrNull
import com.naver.prismplayer.utils.intOrNull
import com.naver.prismplayer.utils.jsonIntOf
import com.naver.prismplayer.utils.longOrNull
import com.naver.prismplayer.utils.objectListOrNull
import com.naver.prismplayer.utils.stringOrNull
import org.json.JSONArray
import org.json.JSONObject
import kotlin.random.Random

object AbTest {
    /**
     * Guards groupId and both test lists; init writes them and every getter reads them only while
     * holding it.
     */
    private val lock = Any()

    /**
     * Stays -1 until an init call completes.
     */
    private var groupId: Int = -1

    private val lowLatencyTest = mutableListOf<LowLatency>()
    private val trafficTest = mutableListOf<Traffic>()

    @JvmStatic
    val group: Int
        get() = synchronized(lock) {
            groupId
        }

    /**
     * Reuses the group saved in preferences. Only when none is saved does it draw
     * Random.nextInt(100), a value from 0 to 99, and store it, so later launches keep the same
     * group.
     */
    fun init(data: JSONObject) {
        init(
            data,
            PrismPlayer.configuration.preference.group ?: Random.nextInt(100).also { groupId ->
                PrismPlayer.configuration.preference.group = groupId
            }
        )
    }

    internal fun initForTest(data: String, groupId: Int) {
        init(JSONObject(data), groupId)
    }

    /**
     * For each "ull" or "traffic" entry, it takes the first "group" object whose id set contains
     * groupId. Failing that, it takes the first whose set is empty, meaning a missing or unusable
     * group_id. Entries with neither are dropped. For example, groupId 42 with groups [{start 0,
     * end 49}, {}] takes the first group, and groupId 70 takes the second.
     */
    private fun init(data: JSONObject, groupId: Int) {
        val lowLatencyList = data.objectListOrNull("ull")?.mapNotNull {
            val lowLatency = it.objectListOrNull("group")
                ?.run {
                    firstOrNull { groupIdSet(it).contains(groupId) }
                        ?: firstOrNull { groupIdSet(it).isEmpty() }
                }
            if (lowLatency == null) {
                null
            } else {
                // getInt throws JSONException when service_id is missing or not an int; that
                // escapes init before the lock block, so nothing is stored.
                LowLatency(
                    it.getInt("service_id"),
                    it.stringOrNull("service_name"),
                    lowLatency.stringOrNull("live_latency") == "low",
                    lowLatency.longOrNull("warn_interval") ?: 0L,
                    lowLatency.intOrNull("buffering_count") ?: 0,
                    lowLatency.longOrNull("buffering_duration") ?: 0L
                )
            }
        }
        val trafficList = data.objectListOrNull("traffic")?.mapNotNull {
            val traffic = it.objectListOrNull("group")
                ?.run {
                    firstOrNull { groupIdSet(it).contains(groupId) }
                        ?: firstOrNull { groupIdSet(it).isEmpty() }
                }
            if (traffic == null) {
                null
            } else {
                Traffic(
                    it.getInt("service_id"),
                    it.stringOrNull("service_name")
                )
            }
        }
        Logger.i(
            "AbTest",
            "group: $groupId, lowLatency: ${lowLatencyList?.size}, traffic: ${trafficList?.size}"
        )
        // A list that came back null keeps the previously stored entries; a non-null list replaces
        // them wholesale, so an empty one clears them.
        synchronized(lock) {
            this.groupId = groupId
            if (lowLatencyList != null) {
                lowLatencyTest.clear()
                lowLatencyTest.addAll(lowLatencyList)
            }
            if (trafficList != null) {
                trafficTest.clear()
                trafficTest.addAll(trafficList)
            }
        }
    }

    // Prefers an exact service name match, then an entry of the same service without a name.
    private fun <T: TestModel> find(items: Iterable<T>, serviceId: Int, serviceName: String?): T? {
        // With a null serviceName, only unnamed entries match. Name comparison ignores case, so
        // "News" picks an entry named "news" before an unnamed one for the same service.
        return if (serviceName == null) {
            items.firstOrNull {
                ServiceId.equals(it.serviceId, serviceId) && it.serviceName.isNullOrEmpty()
            }
        } else {
            items.firstOrNull {
                ServiceId.equals(it.serviceId, serviceId) && serviceName.equals(it.serviceName, true)
            } ?: items.firstOrNull {
                ServiceId.equals(it.serviceId, serviceId) && it.serviceName.isNullOrEmpty()
            }
        }
    }

    fun lowLatency(serviceId: Int, serviceName: String? = null): LowLatency? =
        synchronized(lock) {
            find(lowLatencyTest, serviceId, serviceName)
        }

    /**
     * OFF when the media has no low-latency stream or no entry matches; otherwise A when the entry
     * is active and B when it is not.
     */
    fun lowLatency(media: Media, serviceId: Int = PrismPlayer.configuration.serviceId): Group {
        val lowLatency = lowLatency(serviceId, media.mediaMeta.serviceName)
        return if (!media.hasLowLatencyStream) {
            Group.OFF
        } else if (lowLatency == null) {
            Group.OFF
        } else if (lowLatency.active) {
            Group.A
        } else {
            Group.B
        }
    }

    fun bandwidthThrottling(serviceId: Int, serviceName: String? = null): Traffic? =
        synchronized(lock) {
            find(trafficTest, serviceId, serviceName)
        }

    /**
     * Non-live media is always OFF. For live media, a matching entry gives A and no entry gives B,
     * unlike lowLatency, where no entry means OFF.
     */
    fun bandwidthThrottling(media: Media, serviceId: Int = PrismPlayer.configuration.serviceId): Group {
        val traffic = bandwidthThrottling(serviceId, media.mediaMeta.serviceName)
        return if (!media.isLive) {
            Group.OFF
        } else if (traffic == null) {
            Group.B
        } else {
            Group.A
        }
    }

    // "group_id" may be a {start, end} range, an array of ids or a single id.
    private fun groupIdSet(json: JSONObject): Set<Int> {
        val groupId = json.getOrNull("group_id") ?: return emptySet()
        when (groupId) {
            is JSONObject -> {
                val start = groupId.intOrNull("start")
                val end = groupId.intOrNull("end")
                // A missing bound or start greater than end falls through to an empty set; {start
                // 10, end 12} gives {10, 11, 12}.
                if (start != null && end != null && start <= end) {
                    return IntRange(start, end).toSet()
                }
            }
            is JSONArray -> {
                val groupIds = ArrayList<Int>(groupId.length()).apply {
                    for (i in 0 until groupId.length()) {
                        // Elements jsonIntOf cannot turn into an Int are skipped rather than
                        // failing the whole array.
                        jsonIntOf(groupId.get(i))?.let(::add)
                    }
                }
                return groupIds.toSet()
            }
            else -> {
                val id = jsonIntOf(groupId)
                if (id != null) {
                    return setOf(id)
                }
            }
        }
        return emptySet()
    }

    /**
     * Common base so find can match either entry kind by serviceId and serviceName.
     */
    open class TestModel(
        val serviceId: Int = 0,
        val serviceName: String? = null
    )

    class LowLatency(
        serviceId: Int,
        serviceName: String?,
        val active: Boolean,
        val warnInterval: Long = 0L,
        val bufferingCountThreshold: Int = 0,
        val bufferingDurationThreshold: Long = 0L
    ) : TestModel(serviceId, serviceName)

    class Traffic(
        serviceId: Int,
        serviceName: String?
    ) : TestModel(serviceId, serviceName)

    enum class Group {
        A,
        B,
        OFF
    }
}
