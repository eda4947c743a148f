/*
 * A run starts either from a plan, identified by nullable plan and sub-plan ids, or freely with a
 * running type.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running

import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType

sealed interface RunningStartEvent {
    data class Plan(
        val planId: Int?,
        val subPlanId: Int?,
    ) : RunningStartEvent

    data class Free(
        val type: RunningType,
    ) : RunningStartEvent
}
