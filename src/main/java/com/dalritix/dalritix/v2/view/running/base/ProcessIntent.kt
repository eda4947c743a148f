/*
 * Sealed set of messages carrying GPS satellite count, location with total distance, elapsed
 * milliseconds, audio position, section and goal events, and service stop status, so a when over
 * them can be exhaustive.
 */
package com.dalritix.dalritix.v2.view.running.base

import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType

sealed interface ProcessIntent {
    data class Satellite(var gpsCount: Int) : ProcessIntent
    /**
     * Both fields default, so a Location can be built empty: null location, 0.0 distance.
     */
    data class Location(
        var location: android.location.Location? = null,
        var totalDistance: Double = 0.0
    ) : ProcessIntent

    data class MidTermGoal(var goalType: RunningType) : ProcessIntent
    data class Time(var timeMilliseconds: Long = 0) : ProcessIntent
    object FeedBack : ProcessIntent

    data class CurrentSection(val sectionIdx: Int, val sectionSize: Int) : ProcessIntent
    object AlmostGoal : ProcessIntent
    data class Audio(var currentPosition: Long) : ProcessIntent
    data class ServiceStop(var status: Stop = Stop.NONE) : ProcessIntent

    data class NextSection(val isAuto: Boolean) : ProcessIntent
}
