/*
 * Defines a closed set of event types for a running screen, each carrying only the values that
 * event needs, such as plan sections, record ids or goal details.
 */
package com.dalritix.dalritix.v2.view.running.view.running

import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import org.joda.time.DateTime

/**
 * Being sealed, every implementation must sit in this package and module, so a when over these
 * events can be exhaustive without an else branch.
 */
sealed interface RunningViewEvent {

    data class SatelliteIcon(
        val satelliteResourceId: Int
    )

    data class ChangeSectionGauge(
        val sectionIdx: Int,
        val sections: List<RunningPlan.Section>
    ): RunningViewEvent

    data class PlanSectionGageVisible(
        val isPlanType: Boolean
    ): RunningViewEvent

    data class PlanSectionProgress(
        val sectionIdx: Int,
        val currentMillis: Long
    ): RunningViewEvent

    data class ShowRunningGoalAchievePopup(
        val recordId: Int,
        val goalType: RunningType,
        val goalValue: Float,
        val goalMessage: String,
        val achieveDate: DateTime?,
    ): RunningViewEvent

    data class MoveToRecordActivity(
        val recordId: Int,
        val isGoalAchieve: Boolean
    ): RunningViewEvent

    /**
     * Events with no payload are singleton objects, so one shared instance serves every emission.
     */
    object RecordCreateFailed: RunningViewEvent

    data class Toast(val message: String): RunningViewEvent

    object StartRunningPopup: RunningViewEvent

    data class ShowRunningMap(
        val type: String,
        val value: String,
        val isStartBtn: Boolean
    ): RunningViewEvent

    object PermissionDeniedRunningClose: RunningViewEvent

    data class ScreenLock(
        val isScreenLockOn: Boolean
    ): RunningViewEvent

    object BackPressed: RunningViewEvent

}
