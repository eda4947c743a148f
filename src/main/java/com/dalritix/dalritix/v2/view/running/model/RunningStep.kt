/*
 * Names the stages of a run, parsed from and rendered as the exact constant names.
 */
package com.dalritix.dalritix.v2.view.running.model

enum class RunningStep {
    RUNNING_START,
    TIME_RUNNING_MIDDLE,
    DISTANCE_RUNNING_MIDDLE,
    RUNNING_MIDDLE,
    RUNNING_PAUSE,
    TIME_RUNNING_FINISHED,
    DISTANCE_RUNNING_FINISHED,
    RUNNING_STOP,
    RUNNING_ALMOST;

    companion object {
        /**
         * Null, or a name matching no constant (including one with different case), yields null
         * instead of throwing.
         */
        fun toRunningStep(value: String?) =
            try { value?.let { valueOf(it) } } catch (e: IllegalArgumentException) { null }
    }

    operator fun invoke() = name
    override fun toString() = name
}
