/*
 * Closed set of events. Because the interface is sealed, a when over RunFreeEvent can cover every
 * case without an else branch.
 */
package com.dalritix.dalritix.v2.view.running.view.main.free

import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType

sealed interface RunFreeEvent {
    object StartFreeRunning : RunFreeEvent
    object ShowChangeTimePopup : RunFreeEvent

    data class Toast(var message: String): RunFreeEvent

    data class AlreadyRunningExists(var goalSeq: Int, var type: RunningType, var value: String?):
        RunFreeEvent
    data class MoveToGoalSetting(
        val type: RunningType,
        val value: String,
    ) : RunFreeEvent
    /**
     * Unlike MoveToGoalSetting, value here may be null, and isAutoStart stays false unless passed.
     */
    data class MoveToRunningActivity(
        val goalType: RunningType,
        val value: String?,
        val isAutoStart: Boolean = false
    ) : RunFreeEvent
    object MoveToAudioSettingActivity : RunFreeEvent
    object CurrentRunningExists : RunFreeEvent
}
