/*
 * Holds the editable state of a running goal: its type, target strings split into distance and
 * time fields, and a text color. The guide and unit strings switch on the type, and the input
 * limits are read from RunningUtils.
 */
package com.dalritix.dalritix.v2.view.running.model

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.view.running.view.RunningUtils

data class GoalSettingState(
    var type: RunningType = RunningType.DISTANCE,
    var target: String = "0",
    var initialTarget: String = "0",
    var kilometer: String = "0",
    var meter: String = "0",
    var hour: String = "00",
    var minutes: String = "00",
    var seconds: String = "00",
    var targetTextColor: Int = DalriTixApp.color(R.color.c_111111)
) {
    /**
     * This getter calls RunningUtils on every read and never caches the value.
     */
    private val distanceMaxLimit: Int
        get() = RunningUtils.getDistanceInputMaxLimit()

    private val timeMaxLimit: Long
        get() = RunningUtils.getTimeInputMaxLimit()

    /**
     * Integer division truncates, so a limit of 42500 shows 42, and a time limit of 36000000 shows
     * 10.
     */
    fun getTargetGuide(): String = if (type == RunningType.DISTANCE) {
        String.format(
            DalriTixApp.string(R.string.running_crew_distance_target_guide),
            distanceMaxLimit / 1000
        )
    } else {
        String.format(
            DalriTixApp.string(R.string.running_crew_time_target_guide),
            timeMaxLimit / 1000 / 60 / 60
        )
    }

    fun isDistanceType(): Boolean = type == RunningType.DISTANCE
    fun isTimeType(): Boolean = type == RunningType.TIME

    /**
     * Any type other than DISTANCE, not only TIME, gets the time unit.
     */
    fun getUnit(): String = if (type == RunningType.DISTANCE) {
        DalriTixApp.string(R.string.running_crew_distance_target_unit)!!
    } else {
        DalriTixApp.string(R.string.running_crew_time_target_unit)!!
    }
}
