/*
 * Supplies the input limits for a blood sugar value and, for each time state, three lists of
 * ranges covering 1..499 without gaps. Fasting, before-meal, before-sleep and exercise states
 * share one set of ranges. After-meal states use another set with higher boundaries.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

import kotlin.ranges.IntRange

object BloodSugarUtil {
    /**
     * Three digits is enough to reach the upper bound of 499.
     */
    const val BLOOD_SUGAR_MAX_LENGTH = 3
    val BLOOD_SUGAR_RANGE = 1..499

    /**
     * Each branch splits 1..499 into three consecutive groups; for example, 85 lies in the second
     * list (80..89) for a fasting state but in the first list (70..89) after a meal. Because the
     * when has no else, any state not listed fails to compile.
     */
    fun getRanges(
        state: HealthCareTimeState
    ): Triple<List<IntRange>, List<IntRange>, List<IntRange>> {
        return when (state) {
            HealthCareTimeState.EMPTY_STOMACH,
            HealthCareTimeState.BEFORE_BREAKFAST,
            HealthCareTimeState.BEFORE_LUNCH,
            HealthCareTimeState.BEFORE_DINNER,
            HealthCareTimeState.BEFORE_SNACK_1,
            HealthCareTimeState.BEFORE_SNACK_2,
            HealthCareTimeState.BEFORE_SNACK_3,
            HealthCareTimeState.BEFORE_SLEEP,
            HealthCareTimeState.BEFORE_EXERCISE_1,
            HealthCareTimeState.AFTER_EXERCISE_1,
            HealthCareTimeState.BEFORE_EXERCISE_2,
            HealthCareTimeState.AFTER_EXERCISE_2,
            HealthCareTimeState.BEFORE_EXERCISE_3,
            HealthCareTimeState.AFTER_EXERCISE_3 -> {
                Triple(
                    listOf(1..29, 30..49, 50..69),
                    listOf(70..79, 80..89, 90..99),
                    listOf(100..124, 125..249, 250..374, 375..499),
                )
            }
            // Here the second group ends at 140 inclusive, so 141 starts the third group, compared
            // with 100 in the fasting set.
            HealthCareTimeState.AFTER_BREAKFAST,
            HealthCareTimeState.AFTER_LUNCH,
            HealthCareTimeState.AFTER_DINNER,
            HealthCareTimeState.AFTER_SNACK_1,
            HealthCareTimeState.AFTER_SNACK_2,
            HealthCareTimeState.AFTER_SNACK_3 -> {
                Triple(
                    listOf(1..39, 40..69, 70..89),
                    listOf(90..109, 110..129, 130..140),
                    listOf(141..179, 180..279, 280..379, 380..499),
                )
            }
        }
    }
}
