/*
 * Events for the run plan screen: show or hide the running FAB, or open the running activity with
 * a goal type, an optional value and an auto-start flag.
 */
package com.dalritix.dalritix.v2.view.running.view.main.plan

import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType

interface RunPlanEvent {

    object ShowRunningFab: RunPlanEvent
    object HideRunningFab: RunPlanEvent


    data class MoveToRunningActivity(val goalType: RunningType,
                                     val value: String?,
                                     val isAutoStart: Boolean = false): RunPlanEvent
}
