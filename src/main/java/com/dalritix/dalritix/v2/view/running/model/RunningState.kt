/*
 * Holds what a running screen shows: ready-formatted strings, plus resource ids for the section
 * target format and background, and lock and start-button flags; its helpers derive checks from
 * type and curSectionTitle.
 */
package com.dalritix.dalritix.v2.view.running.model

import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType

data class RunningState (
    var type: RunningType = RunningType.FREE_DISTANCE,
    var curSectionTitle: String = "",
    var curSectionTarget: Int = R.string.running_crew_minutes_format,
    var sectionBackgroundRes: Int = R.drawable.transparent,
    var target: String = "",
    var targetValue: String = "0",
    var targetUnit: String = "km",
    var totalTime: String = "00:00:00",
    var totalTimeUnit: String = "소요 시간",
    var calorie: String = "0kcal",
    var calorieUnit: String = "소비 칼로리",
    var avgPace: String = "00:00",
    var avgPaceUnit: String = "평균 페이스",
    var isLock: Boolean = false,
    var isClickableForStartBtn: Boolean = true,
) {
    fun isPlanType() : Boolean {
        return RunningType.isPlanType(type)
    }
    fun isSectionTitleVisible() : Boolean {
        // An empty title, which is the default, means the section title is hidden.
        return curSectionTitle.isNotEmpty()
    }
    fun isDistanceType() : Boolean {
        // Only the two distance types return true; every other type gives false.
        return arrayOf(RunningType.FREE_DISTANCE, RunningType.DISTANCE).contains(type)
    }
}
