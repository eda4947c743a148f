/*
 * Four running goal kinds, converted to and from an ordinal integer or a name string, plus a
 * result label for a run.
 */
package com.dalritix.dalritix.view.runningCrew

enum class RunningGoalType() {
    FREE_TIME,
    FREE_DISTANCE,
    TIME,
    DISTANCE;

    /**
     * Returns the ordinal, so TIME() gives 2; intToRunningGoalType reverses this mapping.
     */
    operator fun invoke() = this.ordinal

    override fun toString(): String {
        return when (this) {
            FREE_TIME -> "FREE_TIME"
            FREE_DISTANCE -> "FREE_DISTANCE"
            TIME -> "TIME"
            DISTANCE -> "DISTANCE"
        }
    }

    companion object {
        /**
         * Any value outside 0–2, negatives included, becomes DISTANCE, whereas
         * textToRunningGoalType falls back to FREE_TIME for unknown text.
         */
        fun intToRunningGoalType(value: Int): RunningGoalType {
            return when (value) {
                0 -> FREE_TIME
                1 -> FREE_DISTANCE
                2 -> TIME
                else -> DISTANCE
            }
        }

        fun textToRunningGoalType(text: String): RunningGoalType {
            return when (text) {
                "FREE_TIME" -> FREE_TIME
                "FREE_DISTANCE" -> FREE_DISTANCE
                "TIME" -> TIME
                "DISTANCE" -> DISTANCE
                else -> FREE_TIME
            }
        }

        /**
         * Only TIME and DISTANCE report ACHIEVED or FAIL; both free kinds return FREE whatever the
         * flag says.
         */
        fun getState(type: RunningGoalType, isGoalAchieve: Boolean): String {
            return when(type) {
                DISTANCE, TIME -> {
                    if(isGoalAchieve) "ACHIEVED" else "FAIL"
                }
                else -> "FREE"
            }
        }
    }
}
