/*
 * Models each running mode as a singleton object. Its operator invoke() returns the object's
 * uppercase wire code, and the object also carries Korean display labels and goal data. The
 * companion turns codes back into objects and sorts them into free modes (FREE_DISTANCE,
 * FREE_TIME), goal modes (DISTANCE, TIME) and plan modes. toString() also returns the code, so an
 * object can stand in wherever the code string is expected. Parsing never throws: null or unknown
 * text becomes FREE_DISTANCE.
 */
package com.dalritix.dalritix.v2.data.model.runningCrew

sealed class RunningType {
    object FREE_DISTANCE : RunningType() {
        override val category = "무제한 러닝"
        override val typeName = "거리 무제한 러닝"
        override val isDetailPlan = false
        override fun invoke() = "FREE_DISTANCE"
    }

    object FREE_TIME : RunningType() {
        override val category = "무제한 러닝"
        override val typeName = "시간 무제한 러닝"
        override val isDetailPlan = false
        override fun invoke() = "FREE_TIME"
    }

    object DISTANCE : RunningType() {
        override val category = "목표 러닝"
        override val typeName = "거리 목표 러닝"
        override val isDetailPlan = false
        override fun invoke() = "DISTANCE"
    }

    object TIME : RunningType() {
        override val category = "목표 러닝"
        override val typeName = "시간 목표 러닝"
        override val isDetailPlan = false
        override fun invoke() = "TIME"
    }

    /**
     * Groups the plan modes so an `is PLAN` check matches them. isPlanType does not check for
     * PLAN; it counts as a plan any object outside the four free and goal modes.
     */
    sealed class PLAN : RunningType() {
        object PURPOSE_STRESS : PLAN() {
            override val category = "스트레스 해소 러닝"
            override val typeName = "스트레스 해소 러닝"
            override val isDetailPlan = false
            override fun invoke() = "PURPOSE_STRESS"
        }

        object PURPOSE_FITNESS : PLAN() {
            override val category = "체력증진 러닝"
            override val typeName = "체력증진 러닝"
            override val isDetailPlan = false
            override fun invoke() = "PURPOSE_FITNESS"
        }

        object PURPOSE_DIET : PLAN() {
            override val category = "다이어트 러닝"
            override val typeName = "다이어트 러닝"
            override val isDetailPlan = false
            override fun invoke() = "PURPOSE_DIET"
        }

        object TIME_MORNING : PLAN() {
            override val category = "아침 러닝"
            override val typeName = "아침 러닝"
            override val isDetailPlan = false
            override fun invoke() = "TIME_MORNING"
        }

        object TIME_AFTERNOON : PLAN() {
            override val category = "점심 러닝"
            override val typeName = "점심 러닝"
            override val isDetailPlan = false
            override fun invoke() = "TIME_AFTERNOON"
        }

        object TIME_NIGHT : PLAN() {
            override val category = "야간 러닝"
            override val typeName = "야간 러닝"
            override val isDetailPlan = false
            override fun invoke() = "TIME_NIGHT"
        }

        object STEP_WALK_FAST : PLAN() {
            override val category = "매일 걷기 습관"
            override val typeName = "빠르게 걷기"
            /**
             * Only the STEP_ objects set isDetailPlan to true.
             */
            override val isDetailPlan = true

            override fun invoke() = "STEP_WALK_FAST"
        }

        object STEP_WALK_SLOW : PLAN() {
            override val category = "매일 걷기 습관"
            override val typeName = "느리게 걷기"
            override val isDetailPlan = true

            override fun invoke() = "STEP_WALK_SLOW"
        }

        object STEP_RUN_LONG : PLAN() {
            override val category = "러닝 실력 향상"
            override val typeName = "장거리 러닝"
            override val isDetailPlan = true
            /**
             * goalValue is set only on the STEP_RUN_ objects; all others keep the base default of
             * 0.
             */
            override val goalValue = 30
            override fun invoke() = "STEP_RUN_LONG"
        }

        object STEP_RUN_MIDDLE : PLAN() {
            override val category = "러닝 실력 향상"
            override val typeName = "중거리 러닝"
            override val isDetailPlan = true
            override val goalValue = 15
            override fun invoke() = "STEP_RUN_MIDDLE"
        }

        object STEP_RUN_SHORT_5_MIN : PLAN() {
            override val category = "러닝 실력 향상"
            override val typeName = "단거리 러닝"
            override val isDetailPlan = true
            override val goalValue = 5
            /**
             * Replaces the base detail, which is just typeName, with a string such as "5분 단거리 러닝".
             * Both short runs share a typeName, so detail is what tells them apart.
             */
            override val detail = "${goalValue}분 $typeName"
            override fun invoke() = "STEP_RUN_SHORT_5_MIN"
        }

        object STEP_RUN_SHORT_3_MIN : PLAN() {
            override val category = "러닝 실력 향상"
            override val typeName = "단거리 러닝"
            override val isDetailPlan = true
            override val goalValue = 3
            override val detail = "${goalValue}분 $typeName"
            override fun invoke() = "STEP_RUN_SHORT_3_MIN"
        }
    }

    open val category = ""
    open operator fun invoke() = ""
    open val typeName = ""
    /**
     * This is a getter rather than a stored value, so it reads the typeName each object overrides
     * instead of the base empty string.
     */
    open val detail get() = typeName
    open val isDetailPlan = false
    open val goalValue = 0

    /**
     * String templates and logs therefore emit the wire value; for example "$TIME" gives "TIME".
     */
    override fun toString() = invoke()

    companion object {
        // Uppercases the text first, so "time_night" resolves to PLAN.TIME_NIGHT. Null, empty or
        // unknown text falls through to FREE_DISTANCE. Each branch compares against the object's
        // own invoke() code, so the codes must stay unique.
        fun toRunningType(text: String?): RunningType {
            return when (text?.uppercase()) {
                PLAN.PURPOSE_FITNESS() -> PLAN.PURPOSE_FITNESS
                FREE_TIME() -> FREE_TIME
                PLAN.TIME_NIGHT() -> PLAN.TIME_NIGHT
                PLAN.STEP_RUN_LONG() -> PLAN.STEP_RUN_LONG
                PLAN.STEP_WALK_FAST() -> PLAN.STEP_WALK_FAST
                PLAN.STEP_WALK_SLOW() -> PLAN.STEP_WALK_SLOW
                PLAN.STEP_RUN_SHORT_3_MIN() -> PLAN.STEP_RUN_SHORT_3_MIN
                PLAN.STEP_RUN_SHORT_5_MIN() -> PLAN.STEP_RUN_SHORT_5_MIN
                TIME() -> TIME
                PLAN.TIME_AFTERNOON() -> PLAN.TIME_AFTERNOON
                PLAN.PURPOSE_DIET() -> PLAN.PURPOSE_DIET
                DISTANCE() -> DISTANCE
                PLAN.TIME_MORNING() -> PLAN.TIME_MORNING
                PLAN.PURPOSE_STRESS() -> PLAN.PURPOSE_STRESS
                PLAN.STEP_RUN_MIDDLE() -> PLAN.STEP_RUN_MIDDLE
                else -> FREE_DISTANCE
            }
        }

        // A "PLAN" entry carries its specific code in typeDetail, so {type="PLAN",
        // typeDetail="STEP_RUN_LONG"} gives PLAN.STEP_RUN_LONG. A null typeDetail gives
        // FREE_DISTANCE. The "PLAN" match here is case-sensitive.
        fun toRunningType(target: Type): RunningType = when (target.type) {
            "PLAN" -> toRunningType(target.typeDetail)

            else -> toRunningType(target.type)
        }

        // TIME and DISTANCE give "ACHIEVED" or "FAIL" according to isGoalAchieve. Free modes give
        // "FREE", and every other object gives "PLAN" with the flag ignored.
        fun getState(type: RunningType, isGoalAchieve: Boolean) = when {
            type in arrayOf(TIME, DISTANCE) -> if (isGoalAchieve) "ACHIEVED" else "FAIL"
            type is FREE_TIME || type is FREE_DISTANCE -> "FREE"
            else -> "PLAN"
        }

        // The string is parsed first, so unknown text is treated as FREE_DISTANCE and yields
        // "FREE".
        fun getState(type: String, isGoalAchieve: Boolean) = getState(toRunningType(type), isGoalAchieve)

        fun isInfinityType(type: RunningType) = type in arrayOf(FREE_DISTANCE, FREE_TIME)

        // Compares the raw string without uppercasing, so "free_time" returns false even though
        // toRunningType accepts it.
        fun isInfinityType(type: String) = type in arrayOf(FREE_DISTANCE(), FREE_TIME())

        // Null or unknown text parses to FREE_DISTANCE, so it never counts as a plan.
        fun isPlanType(type: String) = toRunningType(type) !in arrayOf(FREE_DISTANCE, FREE_TIME, DISTANCE, TIME)

        fun isPlanType(type: RunningType) = type !in arrayOf(FREE_DISTANCE, FREE_TIME, DISTANCE, TIME)
    }

}
