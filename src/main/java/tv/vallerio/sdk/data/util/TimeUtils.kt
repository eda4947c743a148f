/*
 * Keeps the latest server timestamp and timed metadata as shared state, replaced by the update
 * methods. The getters turn them into remaining times for EventTimeUtils. Until an update arrives,
 * serverTimes falls back to the device clock and timedMetadata to 0.
 */
package tv.vallerio.sdk.data.util

import java.util.Date
import kotlin.jvm.JvmStatic
import tv.vallerio.sdk.data.util.model.ServerTime
import tv.vallerio.sdk.data.util.model.TimedMetadata

object TimeUtils {
    @JvmStatic
    fun updateServerTime(serverTimestamp: Long) {
        currentServerTime = ServerTime(serverTimestamp)
    }

    @JvmStatic
    fun updateTimedMetadata(timedMetadata: TimedMetadata?) {
        currentTimedMetadata = timedMetadata
    }

    fun convertLocalTimeStampToServerTimeStamp(localTimestamp: Long): Long {
        return localTimestamp - serverTimesDifferences
    }

    /**
     * Returns -1 when timed metadata is unavailable. Otherwise, for example, server 10000 minus
     * media 9400 gives 600.
     */
    @JvmStatic
    val differenceTimeBetweenServerTimeAndMediaTime: Long
        // serverTime - mediaTime
        get() {
            val serverTime = serverTimes
            val mediaTime = timedMetadata
            return if (mediaTime > 0) {
                serverTime - mediaTime
            } else {
                -1
            }
        }

    @JvmStatic
    val timedMetadata: Long
        get() = when {
            currentTimedMetadata?.isAvailableTimedMetadata() == true ->
                currentTimedMetadata?.serverTimestamp ?: 0L
            else ->
                0
        }

    @JvmStatic
    fun getDueTimeRemains(dueTime: Date?): Long {
        return if (dueTime == null) {
            0L
        } else {
            dueTime.time - serverTimes
        }
    }

    @JvmStatic
    fun getPopTimeRemains(popTime: Date?): Long {
        val timedMetadataTimestamp = timedMetadata
        return if (popTime == null || timedMetadataTimestamp <= 0) {
            0L
        } else {
            popTime.time - timedMetadataTimestamp
        }
    }

    private val serverTimesDifferences: Long
        get() = with(currentServerTime) {
            this?.differences ?: 0L
        }

    @JvmStatic
    val serverTimes: Long
        get() = with(currentServerTime) {
            this?.serverTimestamp ?: System.currentTimeMillis()
        }

    /**
     * Both start null and are only ever replaced whole by updateServerTime and
     * updateTimedMetadata.
     */
    private var currentServerTime: ServerTime? = null
    private var currentTimedMetadata: TimedMetadata? = null
}
