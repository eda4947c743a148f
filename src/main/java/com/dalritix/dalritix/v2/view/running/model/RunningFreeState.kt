/*
 * Holds the state of a free-run setup screen: whether a run is in progress, whether it is
 * open-ended ("infinity") or has a target, and whether that target is a distance or a time. It
 * also holds the drawables, colors, elevations and texts used to style the selected and unselected
 * options. The defaults describe the open-ended distance choice. The getters choose between
 * distance and time resources, and getTargetValue turns the stored target into display text.
 */
package com.dalritix.dalritix.v2.view.running.model

import android.graphics.drawable.Drawable
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.view.running.view.RunningUtils

/**
 * Every property is a var, so any holder of an instance can change it in place. Defaults are read
 * from app resources each time an instance is created without explicit values.
 */
data class RunningFreeState(
    var isRunning: Boolean = false,
    var type: RunningType = RunningType.FREE_DISTANCE,
    var infinityBackground: Drawable = DalriTixApp.drawable(R.drawable.shape_rect16_111111),
    var infinityTextColor: Int = DalriTixApp.color(R.color.c_ffffff),
    var infinityTitle: String = DalriTixApp.string(R.string.running_crew_infinity_distance_title),
    var infinityDescription: String = DalriTixApp.string(R.string.running_crew_infinity_distance_description),
    var infinityLottieFileName: String = "running_runner.json",
    var notInfinityBackground: Drawable = DalriTixApp.drawable(R.drawable.shape_rect16_f4f4f4),
    var notInfinityTextColor: Int = DalriTixApp.color(R.color.c_555555),
    var notInfinityTargetHint: String = DalriTixApp.string(R.string.running_crew_distance_target_hint),
    var notInfinityTargetUnit: String = DalriTixApp.string(R.string.running_crew_distance_target_unit),
    var notInfinityTargetDescription: String =
        DalriTixApp.string(R.string.running_crew_not_infinity_distance_description),
    var isInfinityMode: Boolean = true,
    var distanceTypeBackground: Drawable = DalriTixApp.drawable(R.drawable.bg_round_rectangle_r18_ffffff),
    var distanceTypeTextBackground: Drawable = DalriTixApp.drawable(R.drawable.white),
    var distanceTypeTextColor: Int = DalriTixApp.color(R.color.c_000000),
    var distanceTypeCardElevation: Int = Utils.dpToPx(5),
    var distanceTarget: Double = 0.0,
    var timeTypeBackground: Drawable = DalriTixApp.drawable(R.drawable.transparent),
    var timeTypeTextBackground: Drawable = DalriTixApp.drawable(R.drawable.transparent),
    var timeTypeTextColor: Int = DalriTixApp.color(R.color.c_777777),
    var timeTypeCardElevation: Int = 0,
    var timeTarget: Long = 0,
    var isDistanceType: Boolean = true
) {

    // This getter and the five after it branch only on their argument, not on the isDistanceType
    // property. True returns the distance resource and false the time one, so callers decide which
    // mode to render.
    fun getInfinityTitle(isDistanceType: Boolean): String {
        return if (isDistanceType) {
            DalriTixApp.string(R.string.running_crew_infinity_distance_title)
        } else {
            DalriTixApp.string(R.string.running_crew_infinity_time_title)
        }
    }

    fun getInfinityDescription(isDistanceType: Boolean): String {
        return if (isDistanceType) {
            DalriTixApp.string(R.string.running_crew_infinity_distance_description)
        } else {
            DalriTixApp.string(R.string.running_crew_infinity_time_description)
        }
    }

    // Returns an asset file name rather than a resource. The distance branch equals the default of
    // infinityLottieFileName.
    fun getInfinityLottieFileName(isDistanceType: Boolean): String {
        return if (isDistanceType) {
            "running_runner.json"
        } else {
            "running_time.json"
        }
    }

    fun getNotInfinityTargetHint(isDistanceType: Boolean): String {
        return if (isDistanceType) {
            DalriTixApp.string(R.string.running_crew_distance_target_hint)
        } else {
            DalriTixApp.string(R.string.running_crew_time_target_hint)
        }
    }

    fun getNotInfinityTargetUnit(isDistanceType: Boolean): String {
        return if (isDistanceType) {
            DalriTixApp.string(R.string.running_crew_distance_target_unit)
        } else {
            DalriTixApp.string(R.string.running_crew_time_target_unit)
        }
    }

    fun getNotInfinityTargetDescription(isDistanceType: Boolean): String {
        return if (isDistanceType) {
            DalriTixApp.string(R.string.running_crew_not_infinity_distance_description)
        } else {
            DalriTixApp.string(R.string.running_crew_not_infinity_time_description)
        }
    }

    // Uses the isDistanceType property. For distances, Double.toString is split at the dot, so
    // 5.25 gives "5" and "25", and 0.0 gives "0" and "0". Each part goes to its own RunningUtils
    // formatter, and the results are rejoined with a dot.
    fun getTargetValue(): String {
        return if (isDistanceType) {
            // Integer and fractional parts of the distance are formatted separately
            val target = distanceTarget.toString().split(".")
            "${RunningUtils.inputToNumberFormat(target[0])}." +
                    RunningUtils.inputToDecimalFormat(target[1])
        } else {
            // The time branch passes timeTarget unchanged to RunningUtils.getTimeFormat.
            RunningUtils.getTimeFormat(timeTarget)
        }
    }
}
