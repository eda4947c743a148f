package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

enum class HealthCareTimeState(val state: String) {
    EMPTY_STOMACH("emptyStomach"), // 공복
    BEFORE_BREAKFAST("beforeBreakfast"), // 아침 식전
    AFTER_BREAKFAST("afterBreakfast"), // 아침 식후
    BEFORE_LUNCH("beforeLunch"), // 점심 식전
    AFTER_LUNCH("afterLunch"), // 점심 식후
    BEFORE_DINNER("beforeDinner"), // 저녁 식전
    AFTER_DINNER("afterDinner"), // 저녁 식후
    BEFORE_SNACK_1("beforeSnack1"), // 간식 식전
    AFTER_SNACK_1("afterSnack1"), // 간식 식후
    BEFORE_SNACK_2("beforeSnack2"), // 간식 식전
    AFTER_SNACK_2("afterSnack2"), // 간식 식후
    BEFORE_SNACK_3("beforeSnack3"), // 간식 식전
    AFTER_SNACK_3("afterSnack3"), // 간식 식후
    BEFORE_EXERCISE_1("beforeExercise1"), // 운동 전
    AFTER_EXERCISE_1("afterExercise1"), // 운동 후
    BEFORE_EXERCISE_2("beforeExercise2"), // 운동 전
    AFTER_EXERCISE_2("afterExercise2"), // 운동 후
    BEFORE_EXERCISE_3("beforeExercise3"), // 운동 전
    AFTER_EXERCISE_3("afterExercise3"), // 운동 후
    BEFORE_SLEEP("beforeSleep"); // 취침 전

    companion object {
        fun getValueOrNull(index: Int): HealthCareTimeState? {
            // Indexes follow declaration order, so reordering the entries changes what a stored
            // index means. An out-of-range index gives null.
            return HealthCareTimeState.values().getOrNull(index)
        }

        fun getDefaultValue(hour: Int): HealthCareTimeState {
            // Hours 22 and up, and negative hours, fall through to BEFORE_SLEEP.
            return when (hour) {
                in 0..4 -> EMPTY_STOMACH
                in 5..7 -> BEFORE_BREAKFAST
                in 8..10 -> AFTER_BREAKFAST
                in 11..11 -> BEFORE_LUNCH
                in 12..16 -> AFTER_LUNCH
                in 17..18 -> BEFORE_DINNER
                in 19..21 -> AFTER_DINNER
                else -> BEFORE_SLEEP
            }
        }

        fun getValueByString(string: String?): HealthCareTimeState? {
            // Matches the constant name with underscores removed and case ignored, so
            // "beforeSnack1" gives BEFORE_SNACK_1. A null input never matches.
            return HealthCareTimeState.values().find { it.name.replace("_", "").uppercase() == string?.uppercase() }
        }

        fun toStateByString(value: String): HealthCareTimeState {
            // Matches `state` exactly and case-sensitively. Unknown values fall back to
            // EMPTY_STOMACH instead of null.
            return entries.firstOrNull { it.state == value } ?: EMPTY_STOMACH
        }
    }
}
