/*
 * Builds a Limit from a running-limit API response, starting from zero defaults and filling only
 * the groups the response contains.
 */
package com.dalritix.dalritix.v2.data.model.runningCrew

import com.dalritix.dalritix.v2.data.api.runningCrew.response.RunningLimitResponse

data class Limit(
    var freeRunningMinutes: Long = 0,
    var freeRunningDistance: Float = 0f,
    var distanceRunningMinutes: Long = 0,
    var distanceMin: Float = 0f,
    var distanceMax: Float = 0f,
    var timeMin: Float = 0f,
    var timeMax: Float = 0f,
    var planTimeMin: Float = 0f,
    var planTimeMax: Float = 0f
) {

    companion object {
        fun toLimit(response: RunningLimitResponse?): Limit? {
            // Returns null when either the response or its result is null, so callers cannot tell
            // those two cases apart.
            val result = response?.result ?: return null

            val limit = Limit()
            // Any group that is null leaves its fields at 0. For example, if only distance is
            // present, then distanceMin and distanceMax are set and every other field stays 0.
            result.freeRunning?.let {
                limit.freeRunningMinutes = it.minutes
                limit.freeRunningDistance = it.distance
            }
            // This group supplies only minutes. It has no distance value.
            result.distanceRunning?.let { limit.distanceRunningMinutes = it.minutes }
            result.distance?.let {
                limit.distanceMin = it.min
                limit.distanceMax = it.max
            }
            result.time?.let {
                limit.timeMin = it.min
                limit.timeMax = it.max
            }
            result.planTime?.let {
                limit.planTimeMin = it.min
                limit.planTimeMax = it.max
            }
            return limit
        }
    }

}
